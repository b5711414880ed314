/*
 * Runnable that stops every channel the memory channel manager holds, using the fragment's player
 * controller, and then starts the fragment's base refresh.
 */
package app.live.window;

import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

import app.playback.memory.MemoryChannelManager;

public class LiveViewLoadChannelsRunnable implements Runnable {
    public final LiveViewFragment fragment;

    public LiveViewLoadChannelsRunnable(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (MemoryChannel channel : MemoryChannelManager.getInstance().getMemoryChannels()) {
            LiveViewFragment.getPlayerController(fragment).stopChannel(channel);
        }

        // The refresh runs only after the loop, so by then every listed channel has been asked to
        // stop; an empty list goes straight to the refresh.
        LiveViewFragment.callBaseRefresh(fragment);
    }
}
