/*
 * Click listener that reports a start for its own play window by calling onPlayerStarted on the
 * channel actions that PlayWindow holds for that window.
 */
package app.live.window;

import android.view.View;

/**
 *Click to play.
 *
 */
@SuppressWarnings({ "PMD.OnlyOneConstructorShouldDoInitialization" })
public class PresenterSecondClickListener implements View.OnClickListener {
    
    public final PlayWindow presenter;
    
    /**
     * @param channelDisplay the calling class.
     */
    public PresenterSecondClickListener(PlayWindow channelDisplay) {
        presenter = channelDisplay;
    }
    
    @Override
    public void onClick(View mview) {
        // The window's channel actions must already be set by the time a click arrives.
        PlayWindow.getChannelActions(presenter).onPlayerStarted(presenter);
        
    }
}
