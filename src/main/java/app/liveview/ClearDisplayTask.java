/*
 * Runs on its own thread to unregister a player's display callback from the library, using the
 * port value that player holds when the task runs.
 */
package app.liveview;

import org.MediaPlayer.PlayM4.Player;

public class ClearDisplayTask implements Runnable
{
    public final DisplayCallback displayCallback;

    public ClearDisplayTask(DisplayCallback callback)
    {
        this.displayCallback = callback;
    }

    /**
     * 取消解码显示回调
     */
    @Override
    public void run()
    {
        Player.getInstance().setDisplayCB(displayCallback.player.port, null);
    }
}
