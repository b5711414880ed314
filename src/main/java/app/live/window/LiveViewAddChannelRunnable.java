/*
 * Runnable that, when run, asks the fragment's player controller to stop the one memory channel it
 * was built with, using the fragment's static accessor for that controller.
 */
package app.live.window;

import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewAddChannelRunnable implements Runnable {
    public final LiveViewFragment fragment;
    public final MemoryChannel channel;

    public LiveViewAddChannelRunnable(final LiveViewFragment fragment, final MemoryChannel channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void run() {
        LiveViewFragment.getPlayerController(fragment).stopChannel(channel);
    }
}
