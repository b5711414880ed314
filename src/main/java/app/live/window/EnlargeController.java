/*
 * Drives an enlarge (zoom) mode for the playing window, toggled by the ENLARGE item on both the
 * portrait and landscape toolbars through EnlargeToolbarListener. setPlayer must come before a
 * toggle, because entering puts a SurfaceZoomListener on the stored surface view, and that
 * listener forwards zoom rectangles to SessionManager.setRegion. On entry the window group's mode
 * is saved, the group is switched to mode 1 if it was above 1, and touch on the group is turned
 * off. Exit restores the saved mode, clears any zoom region and turns touch back on. The Callback
 * must be set before toggling, since it is called on entry and on exit without a null check.
 */
package app.live.window;

import app.ui.widget.ToastUtil;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.CustomSurfaceView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import app.video.session.SessionManager;

public class EnlargeController {
    public Callback callback;
    public boolean enlarged = false;
    public PlayWindow player;
    public LiveViewControls player2;
    public CustomSurfaceView surfaceView;
    public Toolbar toolbar;
    public Toolbar toolbar2;
    /**
     * Window mode to restore on exit; toggle captures it before entry, and setWindowMode can
     * overwrite it.
     */
    public int windowModeBefore;

    public interface Callback {
        void onEnter();

        void onExit();
    }

    public EnlargeController(LiveViewControls player) {
        this.player2 = player;
        this.toolbar = player.getPortraitToolbar();
        this.toolbar2 = player.getLandscapeToolbar();
        initListeners();
    }

    public static PlayWindow getPlayer(EnlargeController controller) {
        return controller.player;
    }

    public static CustomSurfaceView getSurfaceView(EnlargeController controller) {
        return controller.surfaceView;
    }

    public static void toggleOf(EnlargeController controller) {
        controller.toggle();
    }

    public void exitEnlarge() {
        // The mode is restored only while the group is still in mode 1, so a mode change made
        // elsewhere during enlarge is kept.
        if (this.player2.getWindowGroup().getWindowMode() == 1) {
            this.player2.getWindowGroup().setWindowMode(this.windowModeBefore);
        }
        if (this.surfaceView.isZoomed()) {
            SessionManager.getInstance().setRegion(this.surfaceView, false, null, null);
        }
        this.surfaceView.setOnZoomListener(null);
        changeUIBy(false);
        this.callback.onExit();
        this.player2.getWindowGroup().setIsTouchEnable(true);
    }

    public void setWindowMode(int i) {
        this.windowModeBefore = i;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The ENLARGE items are enabled whatever is passed. The player field changes only for a
     * PLAYING window, but surfaceView becomes null in every other case, and EnlargeToolbarListener
     * then ignores clicks.
     */
    public void setPlayer(PlayWindow playWindow) {
        this.toolbar.setItemEnabled(Toolbar.ActionType.ENLARGE, true);
        this.toolbar2.setItemEnabled(Toolbar.ActionType.ENLARGE, true);
        CustomSurfaceView surfaceView = null;
        if (playWindow != null && PlayWindow.PlayState.PLAYING == playWindow.getPlayState()) {
            this.player = playWindow;
            surfaceView = playWindow.getContainer().getSurfaceView();
        }
        this.surfaceView = surfaceView;
    }

    public void setEnlarged(boolean z) {
        this.enlarged = z;
    }

    public final void initListeners() {
        EnlargeToolbarListener listener = new EnlargeToolbarListener(this);
        this.toolbar.addListener(listener);
        this.toolbar2.addListener(listener);
    }

    public final void toggle() {
        if (isEnlarged()) {
            exitEnlarge();
            return;
        }
        // For a hardware-decoded stream a toast is shown and the method returns, so
        // windowModeBefore and the callback stay untouched.
        if (this.player != null && SessionManager.getInstance().isHardwareDecoding(this.player.getContainer().getSurfaceView())) {
            ToastUtil.showToast(this.player2.getContext(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
            return;
        }
        // The mode is saved before enterEnlarge changes it; for example, mode 4 is kept here, the
        // group is set to 1, and exitEnlarge puts 4 back.
        this.windowModeBefore = this.player2.getWindowGroup().getWindowMode();
        this.callback.onEnter();
        enterEnlarge();
    }

    public boolean isEnlarged() {
        return this.enlarged;
    }

    public final void enterEnlarge() {
        this.surfaceView.setOnZoomListener(new SurfaceZoomListener(this));
        if (this.player2.getWindowGroup().getWindowMode() > 1) {
            this.player2.getWindowGroup().setWindowMode(1);
        }
        changeUIBy(true);
        this.player2.getWindowGroup().setIsTouchEnable(false);
    }

    /**
     * Sets the flag and the ENLARGE selection on both toolbars together, so isEnlarged matches
     * what the toolbars show.
     */
    public final void changeUIBy(boolean z) {
        setEnlarged(z);
        this.toolbar.setItemSelected(Toolbar.ActionType.ENLARGE, z);
        this.toolbar2.setItemSelected(Toolbar.ActionType.ENLARGE, z);
    }

    public int getWindowModeBefore() {
        return this.windowModeBefore;
    }
}
