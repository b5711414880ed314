package app.live.window;

import com.lorbeZo.iVMS.ui.component.Toolbar;

/**
 *Toolbar play state controller.
 */
@SuppressWarnings({ "PMD.CyclomaticComplexity",
    "PMD.AccessorMethodGeneration", "PMD.OnlyOneConstructorShouldDoInitialization" })
public class ToolbarController {
    
    public LiveViewControls liveViewControls;
    public Toolbar portraitToolbar;
    public Toolbar landscapeToolbar;
    
    public PlayStateListener listener;
    
    /**
     * if the play state need to be changed.
     */
    public interface PlayStateListener {
        /**
         * notify to full screen to adjust the ui.
         */
        void onFullScreen();
        
        /**
         *  notify to normal to adjust the ui.
         */
        void onNormal();
    }
    
    /**
     * full screen or normal.
     * @param fullScreen full screen or not.
     */
    public void setFullScreen(boolean fullScreen) {
        liveViewControls.setFullScreen(fullScreen);
    }
    
    /**
     * in full screen or normal.
     * @return full screen.
     */
    public boolean isFullScreen() {
        return liveViewControls.isFullScreen();
    }
    
    /**
     * Toolbar item listener that notifies the play state.
     */
    private class StopAllToolbarListener implements Toolbar.ItemListener {
        
        @Override
        public void onItemClick(Toolbar.ItemButton item) {
            // Switching to playback notifies only in full screen. Capture notifies in either
            // state. All other actions are ignored.
            if (isFullScreen() && (item.getItemData().getAction() == Toolbar.ActionType.LIVE_TO_PLAYBACK)) {
                notifyPlayState();
            } else if (item.getItemData().getAction() == Toolbar.ActionType.CAPTURE_PIC) {
                notifyPlayState();
            }
        }
    }
    
    /**
     *Set listener.
     * @param listener play state listener.
     */
    public void setListener(PlayStateListener listener) {
        this.listener = listener;
    }
    
    /**
     *Toolbar.
     * @param liveViewControls controls.
     */
    public ToolbarController(LiveViewControls liveViewControls) {
        // The toolbars are read once here, so the LiveViewControls instance must already have
        // built them.
        this.liveViewControls = liveViewControls;
        this.portraitToolbar = liveViewControls.getPortraitToolbar();
        this.landscapeToolbar = liveViewControls.getLandscapeToolbar();
        bindListeners();
    }
    
    public final void bindListeners() {
        // One listener instance serves both toolbars.
        app.live.window.StopAllToolbarListener stopAllListener = new app.live.window.StopAllToolbarListener(this);
        
        portraitToolbar.addListener(stopAllListener);
        landscapeToolbar.addListener(stopAllListener);
    }
    
    public static void stopAll(ToolbarController controller) {
        controller.notifyPlayState();
    }

    public final void notifyPlayState() {
        // setListener must have been called before a matching toolbar action arrives, or this
        // throws NullPointerException.
        if (isFullScreen()) {
            listener.onFullScreen();
        } else {
            listener.onNormal();
        }
    }
}
