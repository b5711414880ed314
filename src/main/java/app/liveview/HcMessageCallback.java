/*
 * Listens to ExceptionManager messages for an HcPlayback. For message 32784 on the playback's own
 * channel index and handle, it calls the status listener's onEnd. The binding is captured once, at
 * construction.
 */
package app.liveview;

import app.effect.binding.TimedBinding;
import app.util.ExceptionManager;

public class HcMessageCallback implements ExceptionManager.ExceptionListener{

    private final HcPlayback playback;
    private TimedBinding config;

    public HcMessageCallback(HcPlayback playback) {
        this.playback = playback;
        config = playback.getConfig();
    }

    @Override
    public void onException(int msgType, int chan, int userId) {
        if (config.getParams().getIndex() != chan||playback.streamHandle != userId)
            return;
        switch (msgType) {
            case 32784:// 回放时发现播放结束
                if (null != playback.statusListener ){
                    playback.statusListener.onEnd();
                }
                break;
        }
    }
}
