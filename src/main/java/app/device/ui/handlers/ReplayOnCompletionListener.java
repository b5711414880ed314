/*
 * When playback ends, it seeks the player back to the start without starting it again; the stored
 * capture activity is not used.
 */
package app.device.ui.handlers;

import android.media.MediaPlayer;

import com.lorbeZo.iVMS.ui.control.devices.CaptureActivity;

public class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public final CaptureActivity activity;

    public ReplayOnCompletionListener(CaptureActivity captureActivity) {
        this.activity=captureActivity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
