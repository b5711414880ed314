/*
 * One click handler shared by several views of the playback channel list screen; it tells them
 * apart by comparing the clicked view with the activity's views. The base image view and the base
 * relative layout both close the screen with RESULT_OK. The start and end time rows and masks open
 * time selection, and the start button confirms. The time picker layout resets the selection. Both
 * time actions are skipped while the selection panel reports scrolling.
 */
package app.playback.controls;

import android.app.Activity;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;

public class ChannelListClickListener implements View.OnClickListener {
    public final PlaybackChannelListActivity activity;

    public ChannelListClickListener(PlaybackChannelListActivity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        if ((v != PlaybackChannelListActivity.getBaseImageView(activity))) {
            if ((v == PlaybackChannelListActivity.getTimeStartLayout(activity)) ||
                    v == PlaybackChannelListActivity.getTimeEndLayout(activity) ||
                    v == PlaybackChannelListActivity.getTimeStartMask(activity) ||
                    v == PlaybackChannelListActivity.getTimeEndMask(activity)) {
                // A tap that arrives while the wheels are scrolling is dropped. After a selection
                // the channel list jumps back to its first item.
                if (!PlaybackChannelListActivity.getSelectionPanel(activity).isScrollingActive()) {
                    PlaybackChannelListActivity.selectTimeRangeStatic(activity, v);
                    PlaybackChannelListActivity.getChannelList(activity).setSelection(0);
                }
                return;
            }

            if ((v == PlaybackChannelListActivity.getStartButton(activity))) {
                PlaybackChannelListActivity.confirmSelectionStatic(activity);
                return;
            }

            // The base relative layout skips this block and falls through to finish. Any other
            // unmatched view returns here and does nothing unless it is the time picker layout.
            if (v != PlaybackChannelListActivity.getBaseRelativeLayout(activity)) {
                if ((v == PlaybackChannelListActivity.getTimePickerLayout(activity))) {
                    if (!PlaybackChannelListActivity.getSelectionPanel(activity).isScrollingActive()) {
                        PlaybackChannelListActivity.resetTimeSelectionStatic(activity);
                    }
                }
                return;
            }
        }

        // Reached only for the base image view or the base relative layout.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
