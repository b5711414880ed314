/*
 * Click listener that reports a stop for its own play window by calling onPlayerStopped on the
 * channel actions that PlayWindow holds for that window.
 */
package app.live.window;

import android.view.View;

/**
 *Click to stop the channel.
 *
 */
@SuppressWarnings({ "PMD.OnlyOneConstructorShouldDoInitialization" })
public class PresenterClickListener implements View.OnClickListener {
    
    public final PlayWindow presenter;
    
    /**
     * @param channelDisplay the calling class.
     */
    public PresenterClickListener(PlayWindow channelDisplay) {
        presenter = channelDisplay;
    }
    
    @Override
    public void onClick(View mview) {
        // The window's channel actions must already be set by the time a click arrives.
        PlayWindow.getChannelActions(presenter).onPlayerStopped(presenter);
    }
}
