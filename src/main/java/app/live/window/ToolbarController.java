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
         * notify that stop-all is on, to restore all windows and adjust the ui.
         */
        void onRestoreAll();
        
        /**
         *  notify that stop-all is off, to stop all windows and adjust the ui.
         */
        void onStopAll();
    }
    
    /**
     * stop-all on or off.
     * @param allStopped stop-all on or not.
     */
    public void setAllStopped(boolean allStopped) {
        liveViewControls.setAllStopped(allStopped);
    }
    
    /**
     * stop-all on or off.
     * @return stop-all on.
     */
    public boolean isAllStopped() {
        return liveViewControls.isAllStopped();
    }
    
    /**
     * Toolbar item listener that notifies the play state.
     */
    private class StopAllToolbarListener implements Toolbar.ItemListener {
        
        @Override
        public void onItemClick(Toolbar.ItemButton item) {
            // Switching to playback notifies only while stop-all is on. Capture notifies in either
            // state. All other actions are ignored.
            if (isAllStopped() && (item.getItemData().getAction() == Toolbar.ActionType.LIVE_TO_PLAYBACK)) {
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
    
    public static void notifyPlayStateOf(ToolbarController controller) {
        controller.notifyPlayState();
    }

    public final void notifyPlayState() {
        // setListener must have been called before a matching toolbar action arrives, or this
        // throws NullPointerException.
        if (isAllStopped()) {
            listener.onRestoreAll();
        } else {
            listener.onStopAll();
        }
    }
}
