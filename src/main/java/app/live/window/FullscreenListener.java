package app.live.window;

import com.lorbeZo.iVMS.ui.component.WindowLinearLayout;

/**
 *Forwards selection changes of a play window to its state listener.
 *
 */
@SuppressWarnings({ "PMD.OnlyOneConstructorShouldDoInitialization" })
public class FullscreenListener implements WindowLinearLayout.OnViewSelectedListener {
    
    public final PlayWindow presenter;
    
    /**
     * @param channelDisplay play window.
     */
    public FullscreenListener(PlayWindow channelDisplay) {
        presenter = channelDisplay;
    }
    
    @Override
    public void onSelectionChanged(boolean enabled) {
        // Selection changes are dropped while the window has no state listener. The window itself
        // is passed on, so one listener can serve many windows.
        if (PlayWindow.getStateListener(presenter) != null) {
            PlayWindow.getStateListener(presenter).onWindowStateChanged(presenter, enabled);
        }
    }
}
