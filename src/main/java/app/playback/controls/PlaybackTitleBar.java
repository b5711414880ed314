/*
 * Runs the playback screen's title area. It binds the portrait and landscape title views from the
 * root view, chooses which layout shows for the orientation and for delete mode, and sets the
 * title text for the selected toolbar action. The constructor's order matters: bindViews must fill
 * the view fields before setupClickListener attaches a PlaybackTitleClickListener to the right
 * button. A tap on that button comes back through the static helpers to openChannelList, which
 * starts the channel list activity for a result; startChannelList does the same with extras
 * attached.
 */
package app.playback.controls;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.model.DeviceConstants;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.Toolbar.ActionType;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.Date;

public class PlaybackTitleBar {

    public PlaybackFragment playbackFragment;

    public View rootView;
    public FrameLayout titleFrame;
    public RelativeLayout titleLayout;
    public RelativeLayout landscapeTitleLayout;
    public TextView titleText;
    public TextView landscapeTitleText;
    public TextView landscapeTimeText;
    public ImageView rightButton;

    public ImageView deleteButton;
    public View.OnClickListener clickListener;

    public PlaybackTitleBar(PlaybackFragment host, View root) {
        playbackFragment = host;
        rootView = root;

        bindViews();
        setupClickListener();
    }

    /**
     * Returns early when the fragment has no root activity, since the fragment container is needed
     * below.
     */
    public void updateTitle(ActionType selectedAction) {
        RootActivity rootActivity = playbackFragment.getRootActivity();
        if (rootActivity == null)
            return;
        FrameLayout frame = rootActivity.getFragmentContainer();

        // In portrait, each of the speed, zoom and quality actions hides the fragment container
        // and the right button and puts the action's name in the portrait title, while any other
        // action shows them again with the plain playback title. In landscape no branch returns,
        // and only the landscape title text is set.
        boolean isScreenLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();

        int textId = R.string.kPlayback;

        if (ActionType.PLAY_SPEED == selectedAction) {
            textId = R.string.kPlaybackSpeed;

            if (!isScreenLandscape) {
                frame.setVisibility(View.INVISIBLE);

                titleText.setText(textId);

                rightButton.setVisibility(View.INVISIBLE);
                return;
            }

        } else if (ActionType.ENLARGE == selectedAction) {
            textId = R.string.kDigitalZooming;

            if (!isScreenLandscape) {
                frame.setVisibility(View.INVISIBLE);

                titleText.setText(textId);

                rightButton.setVisibility(View.INVISIBLE);
                return;
            }

        } else if (ActionType.QUALITY == selectedAction) {
            textId = R.string.kImageQuality;

            if (!isScreenLandscape) {
                frame.setVisibility(View.INVISIBLE);

                titleText.setText(textId);

                rightButton.setVisibility(View.INVISIBLE);
                return;
            }
        } else {
            if (!isScreenLandscape) {
                frame.setVisibility(View.VISIBLE);
                titleText.setText(R.string.kPlayback);
                rightButton.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Example: in landscape with QUALITY selected, textId becomes kImageQuality and the
        // landscape title shows it; with any other action it shows kPlayback.
        landscapeTitleText.setText(textId);
    }

    /**
     * Uses the same DeviceConstants.DATE_FORMAT as the playback logs.
     */
    public void updateTime(Date date) {
        String time =
                DeviceConstants.DATE_FORMAT.format(date);
        landscapeTimeText.setText(time);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden frame gives up its layout space.
     */
    public void setTitleVisible(boolean visible) {
        if (visible)
            titleFrame.setVisibility(View.VISIBLE);
        else
            titleFrame.setVisibility(View.GONE);
    }

    public ImageView getDeleteButton() {
        return deleteButton;
    }

    /**
     * In landscape the portrait title layout stays hidden either way and only the delete button
     * changes; in portrait the delete button and the title layout swap, with exactly one of them
     * visible.
     */
    public void setDeleteVisible(boolean visible) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            titleLayout.setVisibility(View.GONE);
            if (visible) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            if (visible) {
                titleLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }
    }
    /**
     * true shows only the landscape title layout and false only the portrait one.
     */
    public void setLandscape(boolean visible) {
        if (visible) {
            titleLayout.setVisibility(View.GONE);
            landscapeTitleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            landscapeTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the fragment container again only in portrait, and only when none of speed, quality or
     * zoom is selected, the same three actions for which updateTitle hides it.
     */
    public void showLandscapeTitle() {
        if (!CustomApplication.getInstance().getStreamManager().isLandscape()) {
            if (!playbackFragment.getToolbarController().getToolbar()
                    .isItemSelected(ActionType.PLAY_SPEED)) {
                if (!playbackFragment.getToolbarController().getToolbar()
                        .isItemSelected(ActionType.QUALITY)) {
                    if (!playbackFragment.getToolbarController().getToolbar()
                            .isItemSelected(ActionType.ENLARGE)) {
                        RootActivity activity;
                        activity = playbackFragment.getRootActivity();
                        activity.getFragmentContainer().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The other view methods read these fields, so bindViews has to run first, as the constructor
     * ensures.
     */
    public final void bindViews() {
        titleFrame = (FrameLayout) rootView.findViewById(R.id.playback_title_frame);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.playback_title_layout);
        titleText = (TextView) rootView.findViewById(R.id.playback_title);
        rightButton = (ImageView) rootView.findViewById(R.id.playback_right_button);

        landscapeTitleLayout = (RelativeLayout) rootView.findViewById(R.id.playback_title_layout_landscape);
        landscapeTitleText   = (TextView)       rootView.findViewById(R.id.playback_title_landscape);
        landscapeTimeText    = (TextView)       rootView.findViewById(R.id.playback_time_landscape);

        deleteButton         = (ImageView)      rootView.findViewById(R.id.playback_delete_imageview);
    }

    public final void setupClickListener() {
        // Only rightButton gets this listener here.
        clickListener = new PlaybackTitleClickListener(this);
        rightButton.setOnClickListener(clickListener);
    }

    /**
     * These static helpers let PlaybackTitleClickListener reach the button and the channel-list
     * action.
     */
    public static ImageView getRightButton(PlaybackTitleBar titleBar) {
        return titleBar.rightButton;
    }

    public static void clickRightButton(PlaybackTitleBar titleBar) {
        titleBar.openChannelList();
    }

    /**
     * Request code 111 is also used by PlaybackWindowActionListener, so the fragment's result
     * handling gets both results under one code; the dialog flag is set after the activity is
     * started.
     */
    public final void openChannelList() {
        Intent intent = new Intent();
        intent.setClass(playbackFragment.getActivity(), PlaybackChannelListActivity.class);
        playbackFragment.startActivityForResult(intent, 111);
        playbackFragment.setDialogShowing(true);
        // An exit animation of 0 leaves the outgoing screen without animation.
        playbackFragment.getActivity().overridePendingTransition(R.anim.push_right_in, 0);
    }

    /**
     * Same as openChannelList, except the given extras are added to the intent.
     */
    public void startChannelList(Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(playbackFragment.getActivity(), PlaybackChannelListActivity.class);
        intent.putExtras(extras);
        playbackFragment.startActivityForResult(intent, 111);
        playbackFragment.setDialogShowing(true);
        playbackFragment.getActivity().overridePendingTransition(R.anim.push_right_in, 0);
    }

}
