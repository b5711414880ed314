/*
 * Confirm button of the custom quality screen. It compares the user's selection with the channel's
 * active parameters to decide whether the stream type changed. It returns that flag and the
 * selection as RESULT_OK extras, then finishes the activity.
 */
package app.playback.quality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;

public class QualityConfirmListener implements View.OnClickListener {
    public final PlaybackCustomQualityActivity activity;

    public QualityConfirmListener(PlaybackCustomQualityActivity playbackCustomQualityActivity) {
        activity = playbackCustomQualityActivity;
    }


    @Override
    public void onClick(View v) {

        // Stream type changed or not.
        boolean isStreamTypeChanged = (PlaybackCustomQualityActivity.getChannel(activity)
                .getActiveParams() == null)
                || (PlaybackCustomQualityActivity.getChannel(activity).getActiveParams().getId() != PlaybackCustomQualityActivity
                .getSelection(activity).getSelectedId())
                || (PlaybackCustomQualityActivity.getChannel(activity).getActiveParams().getUnit() != PlaybackCustomQualityActivity
                .getSelection(activity).getUnit())
                || (PlaybackCustomQualityActivity.getChannel(activity).getActiveParams().getRawValue() != PlaybackCustomQualityActivity
                .getSelection(activity).getRawValue());

        // Extra keys are the contract with whoever started this activity for a result.
        Intent intent = new Intent();
        intent.putExtra("convert_stream_type_changed",
                isStreamTypeChanged);

        intent.putExtra("convert_show_channel_compress", PlaybackCustomQualityActivity
                .getSelection(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
