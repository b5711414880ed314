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
        // The message is dropped only when neither the channel nor the playback handle matches;
        // one match is enough to react.
        if (config.getParams().getIndex() != chan&&playback.pendingError != userId)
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
