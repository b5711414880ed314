/*
 * Library display callback for one player: its first delivery marks a frame as ready, releases
 * startLatch so the waitForFrame methods return true, and then unregisters itself through
 * ClearDisplayTask on a new thread.
 */
package app.liveview;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class DisplayCallback implements PlayerCallBack.PlayerDisplayCB
{
    public final BasePlayer player;

    /**
     * 构造函数
     *
     * @param player 所属播放器
     */
    public DisplayCallback(BasePlayer player)
    {
        this.player = player;
    }

    /**
     * 解码显示回调：标记已收到帧并唤醒等待线程，随后在新线程中取消该回调
     */
    @Override
    public void onDisplay(int port, byte[] pBuf, int size, int width, int height, int time, int frameType, int reserved)
    {
        player.setFrameReady(true);
        // Checking the count keeps repeated deliveries from counting down an already open latch.
        if (player.startLatch.getCount() > 0)
        {
            player.startLatch.countDown();
        }

        // Each delivery starts another thread until the library stops calling back.
        new Thread(new ClearDisplayTask(this)).start();
    }
}
