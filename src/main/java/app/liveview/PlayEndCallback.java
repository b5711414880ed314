/*
 * Bridges the library's end-of-file callback to the player's CompletionListener. openStream2
 * registers it only for TimedBinding or ScheduledBinding sources.
 */
package app.liveview;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class PlayEndCallback implements PlayerCallBack.PlayerPlayEndCB
{
    public final BasePlayer player;

    /**
     * 构造函数
     *
     * @param player 所属播放器
     */
    public PlayEndCallback(BasePlayer player)
    {
        this.player = player;
    }

    /**
     * 播放结束时通知监听
     */
    @Override
    public void onPlayEnd(int nPort)
    {
        // Reads the field once so that the null check and the call use the same listener.
        PlayerControl.CompletionListener listener = player.playEndListener;
        if (listener != null)
        {
            listener.onComplete();
        }
    }
}
