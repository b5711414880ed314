/*
 * Handles clicks on the voice-talk choice screen. The NVR and IPC options return a result flag and
 * close the screen. The top, right and cancel views close it without setting a result.
 */
package app.voicetalk.ui;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.liveview.voicetalk.VoiceTalkActivity;

public class VoiceTalkButtonListener implements View.OnClickListener {

    public final VoiceTalkActivity activity;

    public VoiceTalkButtonListener(VoiceTalkActivity voiceTalkActivity) {
        this.activity = voiceTalkActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if (view == VoiceTalkActivity.getNvrLayout(this.activity)) {
            // A flag of 0 selects talk through the NVR and 1 selects talk through the IPC. The
            // result code -1 is Activity.RESULT_OK.
            intent.putExtra("is_voicetalk_via_ipc", 0);
            this.activity.setResult(-1, intent);
        } else if (view == VoiceTalkActivity.getIpcLayout(this.activity)) {
            intent.putExtra("is_voicetalk_via_ipc", 1);
            this.activity.setResult(-1, intent);
        } else if (view != VoiceTalkActivity.getTopLayout(this.activity) && view != VoiceTalkActivity.getRightLayout(this.activity) && view != VoiceTalkActivity.getCancelButton(this.activity)) {
            return;
        }
        this.activity.finish();
    }
}
