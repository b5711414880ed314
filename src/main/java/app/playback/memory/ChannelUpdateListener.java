/*
 * When a reported channel is disabled, drops the matching kind 0 entry from the given
 * MemoryChannelManager's list.
 */
package app.playback.memory;

import app.device.api.DeviceManager;
import app.device.stream.LocalChannel;

public class ChannelUpdateListener implements DeviceManager.ChannelAddedListener {
    private final MemoryChannelManager manager;

    public ChannelUpdateListener(final MemoryChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChannelUpdated(LocalChannel selectedChannel) {
        // Null channels and enabled channels are ignored.
        if (null != selectedChannel) {
            if (!selectedChannel.isEnabled()) {
                MemoryChannelManager.dispatchRemove(manager, selectedChannel);
            }
        }

    }
}
