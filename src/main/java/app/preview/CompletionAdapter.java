/*
 * Forwards the player's completion callback to PreviewPlayer: onComplete calls
 * PreviewPlayer.notifyCompletion, which invokes the OnCompleteListener registered on that
 * PreviewPlayer, if any.
 */
package app.preview;

import app.liveview.PlayerControl;

/**
 * 播放完成监听适配器
 * 
 * <p>将 PlayerControl.CompletionListener 适配到 PreviewPlayer，
 * 用于在播放完成时通知外部。</p>
 */
public class CompletionAdapter implements PlayerControl.CompletionListener {

    public final PreviewPlayer player;

    public CompletionAdapter(PreviewPlayer previewPlayer) {
        this.player = previewPlayer;
    }

    @Override
    public void onComplete() {
        PreviewPlayer.notifyCompletion(this.player);
    }
}
