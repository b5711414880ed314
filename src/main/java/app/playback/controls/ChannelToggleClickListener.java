/*
 * Flips the show-hidden-devices switch on the playback channel list. It swaps the switch image,
 * inverts the activity's flag and saves the new value to SystemConfig. It then reloads the
 * channels and refreshes the adapter and the list header.
 */
package app.playback.controls;

import android.view.View;

import app.settings.SystemConfig;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;

public class ChannelToggleClickListener implements View.OnClickListener {
    public final PlaybackChannelListActivity activity;

    public ChannelToggleClickListener(PlaybackChannelListActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {

        // The image is chosen from isBaseFlag before the flag changes below, so a set flag shows
        // the off image.
        if (PlaybackChannelListActivity.isBaseFlag(activity)) {
            PlaybackChannelListActivity.getShowOrHideImage(activity).setImageResource(R.drawable.switch_off_btn_small);
        } else {
            PlaybackChannelListActivity.getShowOrHideImage(activity).setImageResource(R.drawable.switch_on_btn_small);
        }

        // The value saved to SystemConfig is read back after this update, and loadChannels runs
        // only after it is saved.
        PlaybackChannelListActivity.setBaseFlag(activity, !PlaybackChannelListActivity.isBaseFlagTwo(activity));
        SystemConfig.getInstance().setShowHiddenDevice(PlaybackChannelListActivity.isBaseFlagThree(activity));
        activity.loadChannels();

        // The adapter is notified and the header reset only after the reload, so the list redraws
        // from the new channel data.
        PlaybackChannelListActivity.getChannelAdapter(activity).notifyDataSetChanged();

        PlaybackChannelListActivity.getChannelListViewSeven(activity).resetHeader();
    }
}
