/*
 * Wires the capture-picture toolbar item to the current play window. The constructor copies the
 * context, both toolbars and the window group from LiveViewControls, then registers one
 * ToolbarItemClickListener on both toolbars. setPresenter enables the capture item and records the
 * window that a capture acts on. The static accessors let that listener and
 * StoragePermissionCallback reach this controller's presenter, context and controls, and its
 * capturePicture step.
 */
package app.live.window;

import android.content.Context;

import com.lorbeZo.iVMS.ui.component.Toolbar;

import app.ui.toolbar.ToolbarFeature;

/**
 *Capture button controller.
 *
 */
@SuppressWarnings({ "PMD.AccessorMethodGeneration", "PMD.OnlyOneConstructorShouldDoInitialization" })
public class CapturePicController extends ToolbarFeature {
    
    // Source of the context, toolbars and window group, and later of the fragment used for
    // permission requests.
    public LiveViewControls liveViewControls;
    public Toolbar portraitToolbar;
    public Toolbar landscapeToolbar;
    
    /**
     * @param liveViewControls live view controls.
     */
    public CapturePicController(LiveViewControls liveViewControls) {
        this.liveViewControls = liveViewControls;
        this.context = this.liveViewControls.getContext();
        this.portraitToolbar = liveViewControls.getPortraitToolbar();
        this.landscapeToolbar = liveViewControls.getLandscapeToolbar();
        this.windowGroup = liveViewControls.getWindowGroup();
        // Must run after both toolbar fields are set, because it registers the click listener on
        // each of them.
        initListeners();
    }

    public static PlayWindow getPresenter(CapturePicController controller) {
        return controller.presenter;
    }

    // This method and setCapturePicVisible both do the same thing: they pass the flag to the
    // inherited capturePicture.
    public static void setCapturePicEnabled(CapturePicController controller, boolean enabled) {
        controller.capturePicture(enabled);
    }

    // Reads the same field as getPresenter.
    public static PlayWindow getCurrentPresenter(CapturePicController controller) {
        return controller.presenter;
    }

    public static void setCapturePicVisible(CapturePicController controller, boolean visible) {
        controller.capturePicture(visible);
    }

    public static Context getContext(CapturePicController controller) {
        return controller.context;
    }

    public static Context getAppContext(CapturePicController controller) {
        return controller.context;
    }

    public static LiveViewControls getControls(CapturePicController controller) {
        return controller.liveViewControls;
    }

    // Enables the capture item even when the presenter is null; the click listener then checks the
    // presenter and its play state itself.
    public void setPresenter(PlayWindow presenter) {
        portraitToolbar.setItemEnabled(Toolbar.ActionType.CAPTURE_PIC, true);
        landscapeToolbar.setItemEnabled(Toolbar.ActionType.CAPTURE_PIC, true);
        this.presenter = presenter;
    }

    public final void initListeners() {
        super.initFeature();
        ToolbarItemClickListener clickListener = new ToolbarItemClickListener(
                this);
        portraitToolbar.addListener(clickListener);
        landscapeToolbar.addListener(clickListener);
    }
    
}
