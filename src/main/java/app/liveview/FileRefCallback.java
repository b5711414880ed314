/*
 * Receives the library's file-reference-done notification for a PlayM4LiveView and currently
 * ignores it.
 */
package app.liveview;

import org.MediaPlayer.PlayM4.PlayerCallBack;

public class FileRefCallback implements PlayerCallBack.PlayerFileRefCB
{
    public final PlayM4LiveView owner;

    /**
     * 构造函数
     *
     * @param owner 所属播放视图
     */
    public FileRefCallback(PlayM4LiveView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFileRefDone(int nPort)
    {

    }
}
