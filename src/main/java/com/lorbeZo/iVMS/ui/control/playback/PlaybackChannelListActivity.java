/*
 * Lets the user pick channels and a start/end time for playback. onCreate reads an optional
 * single-window index from the intent, then builds the views, the listeners and the date picker,
 * loads the channel groups and pre-checks any channel handed over in the extras. Selection is kept
 * on the ChannelItem objects in channelGroups. Each change goes through
 * ChannelMatcher.updateMatchingEntries and then refreshes the start-button count and the adapter.
 * confirmSelection stores every checked channel, and playChannel stores a single one; both go to
 * PlaybackChannelManager before the activity finishes with RESULT_OK.
 */
package com.lorbeZo.iVMS.ui.control.playback;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.playback.memory.PlaybackChannelManager;
import app.ui.widget.ToastUtil;
import app.channel.sync.ChannelExpandableAdapter;
import app.channel.sync.ChannelGroup;
import app.channel.sync.ChannelItem;
import app.channel.sync.ChannelMatcher;
import app.channel.sync.ChannelStateListener;
import app.channel.sync.DeviceGroup;
import app.ui.menu.MenuControl;
import app.playback.controls.ChannelChildClickListener;
import app.playback.controls.ChannelGroupClickListener;
import app.playback.controls.ChannelListClickListener;
import app.playback.controls.ChannelToggleClickListener;
import app.playback.controls.DateTimePicker;
import app.ui.util.CalendarRange;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.entity.PlaybackMemoryChannel;
import com.lorbeZo.iVMS.ui.component.ChannelExpandableListView;
import com.lorbeZo.iVMS.ui.control.channel.BaseChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class PlaybackChannelListActivity extends BaseChannelActivity implements ChannelStateListener {

    /**
     * Date picker that selectTimeRange shows or hides. It is only created in initSelectionPanel,
     * which onCreate runs after initViews and initListeners, so it is null until then.
     */
    public DateTimePicker selectionPanel;
    public ImageView showOrHideButton;

    /**
     * Set in onCreate before initViews, because the adapter constructor and
     * updateLayoutForOrientation both read it.
     */
    public boolean singleWindowMode = false;
    public Button startButton;
    public View.OnClickListener clickListener;
    /**
     * True from onCreate until finish(). onPause and onResume only touch the playback fragment
     * while it is true.
     */
    public boolean playbackActive = false;
    public RelativeLayout rootLayout;
    public LinearLayout timePickerLayout;
    public LinearLayout timeStartLayout;
    public LinearLayout timeEndLayout;
    public TextView timeStartValue;
    public TextView timeEndValue;
    public View timeStartMask;
    public View timeEndMask;
    public View footerView;
    /**
     * Only read and written through the static accessors at the end of the class; starts at -1.
     */
    public int selectedIndex = -1;
    /**
     * Taken from the "selected_single_window_index" extra, or -1 when absent. playChannel stores
     * it as the index of the record it writes.
     */
    public int selectedSingleWindowIndex = -1;
    /**
     * Static, so it outlives this activity instance. It is set true after a successful
     * confirmSelection and is never reset in this class.
     */
    public static boolean channelsSelected;

    /**
     * Values arrive as the childPosition of onStateChanged and are passed on as the state of
     * selectGroupChannels. Values 0 and 1 clear a group and 2 fills it.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_NEXT    = 1;
    private static final int STATE_SOLO    = 2;

    /**
     * A row and its mask act as one toggle, and start and end exclude each other. For example,
     * tapping the end mask while start is open switches the panel to end mode: start is unselected
     * and end is selected. Tapping the end mask again hides the panel.
     */
    public final void selectTimeRange(View view) {

        if (view == timeStartLayout || view == timeStartMask) {

            if (timeStartLayout.isSelected() || timeStartMask.isSelected()) {
                selectionPanel.setVisibility(View.GONE);
                timeStartLayout.setSelected(false);
                timeStartMask.setSelected(false);
            } else {
                selectionPanel.applyStartMode(true);
                selectionPanel.setVisibility(View.VISIBLE);
                timeStartLayout.setSelected(true);
                timeEndLayout.setSelected(false);
                timeStartMask.setSelected(true);
                timeEndMask.setSelected(false);
            }

        } else if (view == timeEndLayout || view == timeEndMask) {

            if (timeEndLayout.isSelected() || timeEndMask.isSelected()) {
                selectionPanel.setVisibility(View.GONE);
                timeEndLayout.setSelected(false);
                timeEndMask.setSelected(false);
            } else {
                selectionPanel.applyStartMode(false);
                selectionPanel.setVisibility(View.VISIBLE);
                timeStartLayout.setSelected(false);
                timeEndLayout.setSelected(true);
                timeStartMask.setSelected(false);
                timeEndMask.setSelected(true);
            }
        }
    }

    /**
     * Any state other than 0, 1 or 2 returns at once, without refreshing the button text or the
     * adapter.
     */
    public final void selectGroupChannels(DeviceGroup group, int state) {
        switch (state) {
            case STATE_DEFAULT:
            case STATE_NEXT: {
                // Only entries that are currently selected are changed and sent to the matcher.
                // Unselected entries are left alone.
                for (ChannelItem parent : group.getEntries()) {
                    if (parent.isSelected()) {
                        parent.setSelected(false);
                        ChannelMatcher.updateMatchingEntries(parent, channelGroups);
                    }
                }

                break;
            }

            case STATE_SOLO: {
                // At most four channels can be selected for playback.
                int remaining = 4 - countCheckedOthers(group);
                int entryCount = group.getEntryCount();

                // Clamps to the group size so get(i) stays in range. For example, remaining 3 with
                // two entries selects both.
                if (remaining > entryCount) {
                    remaining = entryCount;
                }

                // Always takes entries from the front of the group, whichever ones were checked
                // before.
                for (int i = 0; i < remaining; i++) {
                    ChannelItem parent = group.getEntries().get(i);
                    parent.setSelected(true);
                    ChannelMatcher.updateMatchingEntries(parent, channelGroups);
                }

                break;
            }

            default:
                return;
        }

        updateStartButtonText();
        selectedChannel.notifyDataSetChanged();
    }

    /**
     * false shows the off switch and true shows the on switch. onStart calls it with
     * showOfflineChannels.
     */
    public final void setShowOrHideImage (boolean state) {
        if (state == false) {
            showOrHideButton.setImageResource(R.drawable.switch_off_btn_small);
        } else {
            showOrHideButton.setImageResource(R.drawable.switch_on_btn_small);
        }
    }

    /**
     * Does nothing when isMatched is false. The channel count is taken before any change in this
     * call.
     */
    @Override
    public void onStateChanged(boolean isMatched, int groupPosition, int childPosition) {
        final ChannelGroup group;

        if (isMatched) {
            group = channelGroups.get(groupPosition);
            int checked = countChecked();
            // Example: three checked plus a group of two gives 5 > 4, so the toast appears.
            // Execution still goes on, and selectGroupChannels caps how many entries get selected.
            if (!group.isAnyEntryReady() && (checked + group.getEntryCount() > 4)) {
                ToastUtil.createToast(this, getResources().getString(R.string.kSelectUpTo4Channels), 0).show();
            }
            // childPosition is passed on as the state value (0, 1 or 2), not as a child index.
            if (group instanceof DeviceGroup) {
                selectGroupChannels((DeviceGroup) group, childPosition);
            }
        }
    }

    /**
     * The three group lists are emptied before the base-class load runs. The adapter and the
     * button count are then refreshed to match.
     */
    @Override
    public void loadChannels() {
        channelGroups.clear();
        localGroups.clear();
        oblatixGroups.clear();
        super.loadChannels();
        selectedChannel.notifyDataSetChanged();
        updateStartButtonText();
    }

    /**
     * Copies type, timestamp, name, count and position from the tapped item. The stored index is
     * selectedSingleWindowIndex rather than a running counter. addOrUpdate is used here, unlike
     * the full replace done by saveSelectedChannels.
     */
    public final void playChannel(int groupPosition, int childPosition) {
        ChannelGroup group = channelGroups.get(groupPosition);
        ChannelItem channel = group.getEntries().get(childPosition);

        PlaybackMemoryChannel selected = new PlaybackMemoryChannel(
                channel.getType(),
                channel.getTimestamp(),
                channel.getName(),
                channel.getCount(),
                channel.getPosition(),
                selectedSingleWindowIndex
        );
        PlaybackChannelManager.getInstance().addOrUpdate(selected);
        setResult(RESULT_OK);
        finish();
    }

    public final void confirmSelection() {
        // With nothing checked, a toast is shown and the activity stays open.
        if (countChecked() == 0) {
            ToastUtil.createToast(this, R.string.kSelectAtLeastOneChannel, 0).show();
        } else {
            saveSelectedChannels();
            setResult(RESULT_OK);
            finish();
            // finish() only asks for the activity to close, so this assignment still runs.
            channelsSelected = true;
        }
    }

    /**
     * Returns false only when four channels are already checked and this one is not. Unchecking is
     * always allowed. For example, with four checked, tapping a checked one leaves three.
     */
    public final boolean toggleChannelSelection(int groupPosition, int childPosition) {
        ChannelItem channel = channelGroups.get(groupPosition).getEntries().get(childPosition);

        if (countChecked() >= 4 && !channel.isSelected()) {
            ToastUtil.createToast(this, getResources().getString(R.string.kSelectUpTo4Channels), 0).show();
            return false;
        } else {
            if (channel.isSelected()) {
                onStateChanged(false, groupPosition, 0);
            } else {
                onStateChanged(false, groupPosition, 2);
            }
            // The flag is flipped after onStateChanged, so that call sees the state from before
            // the tap.
            channel.setSelected(!channel.isSelected());
            ChannelMatcher.updateMatchingEntries(channel, channelGroups);
            updateStartButtonText();
            selectedChannel.notifyDataSetChanged();
            return true;
        }
    }

    @Override
    public boolean isChannelAllowed(ChannelItem channel) {
        return ChannelMatcher.existsInPlaybackChannels(channel);
    }

    /**
     * Closes the picker whichever of start or end was open, by clearing all four selected flags.
     */
    public final void resetTimeSelection() {
        selectionPanel.setVisibility(View.GONE);
        timeStartLayout.setSelected(false);
        timeEndLayout.setSelected(false);
        timeStartMask.setSelected(false);
        timeEndMask.setSelected(false);
    }

    @Override
    public void finish() {
        // Cleared before super.finish(), so the onPause that follows does not call
        // setPlaybackMode(false).
        playbackActive = false;
        super.finish();
    }

    public final void initSelectionPanel() {
        selectionPanel = new DateTimePicker(this);
    }

    /**
     * The start/end rows sit in a list header, so they scroll with the channels. Their masks come
     * from the activity layout. Order matters: updateTimeLabels and updateLayoutForOrientation use
     * timePickerLayout, footerView and startButton, so those are assigned first.
     */
    public final void initViews() {
        channelListView = (ChannelExpandableListView) findViewById(R.id.playback_channel_expandablelistview);

        View headerView = LayoutInflater.from(this).inflate(R.layout.playback_channel_list_header_view, null);
        timeStartLayout = (LinearLayout) headerView.findViewById(R.id.time_start_layout);
        timeStartValue = (TextView) headerView.findViewById(R.id.time_start_value);
        timeEndLayout = (LinearLayout) headerView.findViewById(R.id.time_end_layout);
        timeEndValue = (TextView) headerView.findViewById(R.id.time_end_value);

        TextView timeStartKey = (TextView) headerView.findViewById(R.id.time_start_key);
        timeStartKey.setText(getString(R.string.kStartTime)+":");

        TextView timeEndKey = (TextView) headerView.findViewById(R.id.time_end_key);
        timeEndKey.setText(getString(R.string.kEndTime)+":");

        channelListView.addHeaderView(headerView);

        timePickerLayout = (LinearLayout) findViewById(R.id.time_picker_layout);
        timeStartMask = findViewById(R.id.time_start_layout_mask);
        timeEndMask = findViewById(R.id.time_end_layout_mask);
        startButton = (Button) findViewById(R.id.playback_start_btn);
        // One footer instance is inflated and kept, so updateLayoutForOrientation can add and
        // remove the same view.
        footerView = LayoutInflater.from(this).inflate(R.layout.channel_list_booter_view, null, false);
        rightButton.setVisibility(View.INVISIBLE);
        updateTimeLabels();
        updateLayoutForOrientation();
        selectedChannel = new ChannelExpandableAdapter(this, channelGroups, singleWindowMode);
        // Registers this activity as the adapter's ChannelStateListener.
        selectedChannel.setSelectionListener(this);

        channelListView.setAdapter(selectedChannel);

        showOrHideButton = (ImageView) findViewById(R.id.channel_list_show_or_hide_button);
        showOrHideButton.setVisibility(View.VISIBLE);
    }

    /**
     * Local groups are stored before oblatix groups, and one index runs across both. For example, 2
     * local and 1 oblatix channel get 0, 1 and 2. Local records use type 0 with a null name, and
     * oblatix records use type 1 with the device name.
     */
    public void saveSelectedChannels() {
        ArrayList<PlaybackMemoryChannel> selectedChannels = new ArrayList<PlaybackMemoryChannel>();

        int index = 0;
        for (DeviceGroup group : localGroups) {
            for (ChannelItem child : group.getEntries()) {
                if (child.isSelected()) {
                    selectedChannels.add(new PlaybackMemoryChannel(
                            0,
                            child.getTimestamp(),
                            null,
                            child.getCount(),
                            child.getPosition(),
                            index++
                    ));
                }
            }
        }

        // The index keeps counting from where the local loop stopped.
        for (DeviceGroup group : oblatixGroups) {
            for (ChannelItem child : group.getEntries()) {
                if (child.isSelected()) {
                    selectedChannels.add(new PlaybackMemoryChannel(
                            1,
                            child.getTimestamp(),
                            group.getDeviceName(),
                            child.getCount(),
                            child.getPosition(),
                            index++
                    ));
                }
            }
        }

        // An empty selection writes nothing, so the stored channels stay as they were.
        if (selectedChannels.size() > 0) {
            PlaybackChannelManager.getInstance().replaceChannels(selectedChannels);
        }
    }

    /**
     * Must run after initViews, because every view it dereferences is assigned there. One
     * ChannelListClickListener is shared by the buttons, rows, masks, root view and picker layout.
     */
    public final void initListeners() {
        clickListener = new ChannelListClickListener(this);
        leftButton.setOnClickListener(clickListener);
        timeStartLayout.setOnClickListener(clickListener);
        timeEndLayout.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        timeStartMask.setOnClickListener(clickListener);
        timeEndMask.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        timePickerLayout.setOnClickListener(clickListener);

        channelListView.setOnGroupClickListener(new ChannelGroupClickListener(this));

        channelListView.setOnChildClickListener(new ChannelChildClickListener(this));
        showOrHideButton.setOnClickListener(new ChannelToggleClickListener(this));

        super.registerListeners();
    }

    /**
     * Three layouts. Landscape: fullscreen, menu mask shown, no footer, no title bar. Portrait
     * list mode: full size, footer, start button shown. Portrait single-window mode: select title,
     * no footer. The start button is hidden in every case except portrait list mode.
     */
    public final void updateLayoutForOrientation() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // Orientation comes from the stream manager's isLandscape, not from the new Configuration.
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {// Landscape mode.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MenuControl.maskLayout.setVisibility(View.VISIBLE);
            MenuControl.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
            // Uses the current height as the width. In landscape on a 1920x1080 screen that gives
            // 1080, so the list is as wide as the short side.
            params.width = getResources().getDisplayMetrics().heightPixels;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            channelListView.removeFooterView(footerView);
            titleBar.setVisibility(View.GONE);
        } else {// restore the window status
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            MenuControl.maskLayout.setVisibility(View.GONE);
            if (!singleWindowMode) {
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                centerTitle.setText(R.string.kListChannel);
                // Prevents a second copy of the footer when the orientation changes more than
                // once.
                if (channelListView.getFooterViewsCount() == 0) {
                    channelListView.addFooterView(footerView);
                }
                titleBar.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                // Returning here skips hiding the start button at the end.
                return;
            }
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            centerTitle.setText(R.string.kSelectChannel);
            channelListView.removeFooterView(footerView);
            titleBar.setVisibility(View.VISIBLE);
        }
        startButton.setVisibility(View.GONE);
    }

    public void updateTimeLabels() {
        // Index 0 of CalendarRange.getCalendarFields() is the start and index 1 is the end.
        String startStr = CalendarRange.formatDateTime(CalendarRange.getCalendarFields()[0]);
        timeStartValue.setText(startStr);

        String endStr = CalendarRange.formatDateTime(CalendarRange.getCalendarFields()[1]);
        timeEndValue.setText(endStr);

        timePickerLayout.invalidate();
    }

    /**
     * Produces the playback label followed by the checked count, for example "label(3)". It is
     * called after every selection change.
     */
    public void updateStartButtonText() {
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.kStartPlayback))
                .append("(")
                .append(countChecked())
                .append(")");
        startButton.setText(sb.toString());
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open picker. The next one cancels with
        // RESULT_CANCELED.
        if (selectionPanel.getVisibility() == View.VISIBLE) {
            resetTimeSelection();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is adjusted before the base class handles the change.
        updateLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.playback_channel_list_activity, null);
        setContentView(rootLayout);

        selectedSingleWindowIndex = getIntent().getIntExtra("selected_single_window_index", -1);
        // Any index of 0 or more turns on single-window mode.
        if (selectedSingleWindowIndex > -1) { // Single window selection mode.
            singleWindowMode = true;
        }
        // Steps must keep this order: the mode before initViews, initViews before initListeners,
        // and loadChannels before selectHandedOverChannel, which searches channelGroups.
        playbackActive = true;
        initViews();
        initListeners();
        initSelectionPanel();
        loadChannels();
        selectHandedOverChannel();
    }

    /**
     * A channel handed over from live view (curDevice... / curChannel... extras) starts out checked.
     * Local channels match on device DB id, OBLATIX ones on device serial.
     */
    public final void selectHandedOverChannel() {
        Bundle extras = getIntent().getExtras();
        // Without a "curChannelNo" extra there is no handed-over channel, so nothing is checked.
        if (extras == null || !extras.containsKey("curChannelNo")) {
            return;
        }
        for (ChannelGroup group : channelGroups) {
            for (ChannelItem item : group.getEntries()) {
                // Missing keys read as 0 from getLong and getInt, which then take part in the
                // comparisons.
                boolean sameDevice = item.getType() == 0 ? item.getTimestamp() == extras.getLong("curDeviceDBId")
                        : String.valueOf(item.getName()).equals(extras.getString("curDeviceSerialNo"));
                // All of the following must match: type, device, channel type and channel number.
                // Items that are already checked are skipped, and the four-channel limit is not
                // checked here.
                if (item.getType() == extras.getInt("curDeviceType") && sameDevice && !item.isSelected()
                        && item.getCount() == extras.getInt("curChannelType") && item.getPosition() == extras.getInt("curChannelNo")) {
                    item.setSelected(true);
                    ChannelMatcher.updateMatchingEntries(item, channelGroups);
                }
            }
        }
        updateStartButtonText();
        selectedChannel.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // The fragment instance is static and may be null. Its player controller leaves playback
        // mode while this activity is paused.
        if (playbackActive) {
            PlaybackFragment pf = PlaybackFragment.instance;
            if (pf != null) pf.getPlayerController().setPlaybackMode(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reverses onPause, and does so before the base class resumes.
        if (playbackActive) {
            PlaybackFragment pf = PlaybackFragment.instance;
            if (pf != null) pf.getPlayerController().setPlaybackMode(true);
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Syncs the switch image with the base class's showOfflineChannels each time the activity
        // starts.
        setShowOrHideImage(showOfflineChannels);
    }

    // Accessors for the listeners in app.playback.controls.
    public static boolean isSingleWindowMode(PlaybackChannelListActivity a) { return a.singleWindowMode; }
    public static void playChannelStatic(PlaybackChannelListActivity a, int group, int child) { a.playChannel(group, child); }
    public static boolean toggleChannelStatic(PlaybackChannelListActivity a, int group, int child) { return a.toggleChannelSelection(group, child); }
    /**
     * Returns the live channelGroups list itself. The next two accessors return the same instance.
     */
    public static List<ChannelGroup> getChannelGroups(PlaybackChannelListActivity a) { return a.channelGroups; }
    /**
     * Despite its name, this returns the same list object, not a copy.
     */
    public static List<ChannelGroup> getChannelGroupsCopy(PlaybackChannelListActivity a) { return a.channelGroups; }
    public static List<ChannelGroup> getChannelGroupsView(PlaybackChannelListActivity a) { return a.channelGroups; }
    public static int getSelectedIndex(PlaybackChannelListActivity a) { return a.selectedIndex; }
    public static void setSelectedIndex(PlaybackChannelListActivity a, int index) { a.selectedIndex = index; }
    /**
     * All accessors down to getChannelList return the same channelListView.
     */
    public static ChannelExpandableListView getChannelListView(PlaybackChannelListActivity a) { return a.channelListView; }
    public static ChannelExpandableListView getChannelListViewTwo(PlaybackChannelListActivity a) { return a.channelListView; }
    public static ChannelExpandableListView getChannelListViewThree(PlaybackChannelListActivity a) { return a.channelListView; }
    public static ChannelExpandableListView getChannelListViewFour(PlaybackChannelListActivity a) { return a.channelListView; }
    public static ChannelExpandableListView getChannelListViewFive(PlaybackChannelListActivity a) { return a.channelListView; }
    public static ChannelExpandableListView getChannelListViewSix(PlaybackChannelListActivity a) { return a.channelListView; }
    public static ChannelExpandableListView getChannelListViewSeven(PlaybackChannelListActivity a) { return a.channelListView; }
    public static ChannelExpandableListView getChannelList(PlaybackChannelListActivity a) { return a.channelListView; }
    /**
     * Exposes the base class's leftButton, which initListeners wires to the shared click listener.
     */
    public static ImageView getBaseImageView(PlaybackChannelListActivity a) { return a.leftButton; }
    /**
     * Exposes the base class's rootView, which also gets the shared click listener.
     */
    public static RelativeLayout getBaseRelativeLayout(PlaybackChannelListActivity a) { return a.rootView; }
    public static LinearLayout getTimeStartLayout(PlaybackChannelListActivity a) { return a.timeStartLayout; }
    public static LinearLayout getTimeEndLayout(PlaybackChannelListActivity a) { return a.timeEndLayout; }
    public static View getTimeStartMask(PlaybackChannelListActivity a) { return a.timeStartMask; }
    public static View getTimeEndMask(PlaybackChannelListActivity a) { return a.timeEndMask; }
    public static LinearLayout getTimePickerLayout(PlaybackChannelListActivity a) { return a.timePickerLayout; }
    public static Button getStartButton(PlaybackChannelListActivity a) { return a.startButton; }
    public static DateTimePicker getSelectionPanel(PlaybackChannelListActivity a) { return a.selectionPanel; }
    public static ImageView getShowOrHideImage(PlaybackChannelListActivity a) { return a.showOrHideButton; }
    public static ChannelExpandableAdapter getChannelAdapter(PlaybackChannelListActivity a) { return a.selectedChannel; }
    public static void selectTimeRangeStatic(PlaybackChannelListActivity a, View view) { a.selectTimeRange(view); }
    public static void confirmSelectionStatic(PlaybackChannelListActivity a) { a.confirmSelection(); }
    public static void resetTimeSelectionStatic(PlaybackChannelListActivity a) { a.resetTimeSelection(); }
    /**
     * These three accessors all return showOfflineChannels.
     */
    public static boolean isBaseFlag(PlaybackChannelListActivity a) { return a.showOfflineChannels; }
    public static boolean isBaseFlagTwo(PlaybackChannelListActivity a) { return a.showOfflineChannels; }
    public static boolean isBaseFlagThree(PlaybackChannelListActivity a) { return a.showOfflineChannels; }
    /**
     * Changes only the flag. The switch image is updated by setShowOrHideImage, not here.
     */
    public static void setBaseFlag(PlaybackChannelListActivity a, boolean show) { a.showOfflineChannels = show; }
}
