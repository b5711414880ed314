/*
 * Shows a toast through the application context. Its text joins the sub-stream string and the
 * playback no-recording error string with a comma, and it is shown with a duration argument of 0.
 */
package app.playback;

import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

public class NoRecordingToast implements Runnable {
    public final TimePlayback playback;

    public NoRecordingToast(TimePlayback timePlayback) {
        this.playback = timePlayback;
    }

    @Override
    public void run() {
        ToastUtil.showToast(CustomApplication.getInstance().getApplicationContext(), CustomApplication.getInstance().getApplicationContext().getString(R.string.kSubStream) + ", " + CustomApplication.getInstance().getApplicationContext().getString(R.string.kErrorPlaybackNoRecording), 0);
    }
}
