/*
 * Looks up the device and channel from the intent extras and loads cached abilities, then keeps
 * the device's QualitySelection. Three option groups are built from that selection into an
 * expandable list. A child click goes through selectChild to applySelection, which updates the
 * selection and rebuilds every group. The static accessors give the listeners the channel, the
 * adapter, the list and the current CustomQualitySize. buildGroups needs both the adapter and the
 * selection, so onCreate calls it last.
 */
package com.lorbeZo.iVMS.ui.control.playback.quality;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import app.ability.RecordAbilityFetcher;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.stream.LocalChannel;
import app.playback.quality.CustomQualitySize;
import app.playback.quality.QualityChildClickListener;
import app.playback.quality.QualityConfirmListener;
import app.playback.quality.QualityExpandableListAdapter;
import app.playback.quality.QualityGroup;
import app.playback.quality.QualityGroupExpandListener;
import app.playback.quality.QualityOption;
import app.playback.quality.QualitySelection;
import app.playback.quality.ResultCancelListener;
import app.playback.quality.ResultCancelListenerTwo;
import app.playback.quality.model.FrameRate2;
import app.playback.quality.model.Resolution2;
import app.playback.quality.model.ResolutionEntry;

import com.lorbeZo.iVMS.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the resolution, frame rate and bitrate a playback is transcoded to. The choices come from
 * the device's playback conversion ability; the selection is kept in the device's
 * QualitySelection and returned to the caller on confirm.
 */
public class PlaybackCustomQualityActivity extends Activity {

    /**
     * The same list object is shared with the adapter. buildGroups clears and refills it, and the
     * change shows only after notifyDataSetChanged.
     */
    public List<QualityGroup> groups = new ArrayList<QualityGroup>();
    public VpnProfile device;
    public LocalChannel channel;
    public QualitySelection selection;
    public ExpandableListView qualityList;
    public QualityExpandableListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_custom_quality_activity);
        // When an extra is missing, -1 is used.
        long deviceDbId = getIntent().getLongExtra("convert_device_db_id", -1L);
        int channelId = getIntent().getIntExtra("convert_channel_id", -1);
        int channelType = getIntent().getIntExtra("convert_channel_type", -1);
        device = DeviceManagerImpl.getInstance().getDeviceById(deviceDbId);
        channel = device.findRoute(channelType, channelId);
        // The selection starts from the channel's current transcode params.
        ((RecordAbilityFetcher) RecordAbilityFetcher.getInstance()).applyCachedAbility(device, channel);
        // applySelection writes its choices into the object returned here.
        selection = device.getStats();

        adapter = new QualityExpandableListAdapter(this, groups);
        qualityList = (ExpandableListView) findViewById(R.id.quality_custom_expandablelistview);
        qualityList.setAdapter(adapter);
        qualityList.setOnGroupExpandListener(new QualityGroupExpandListener(this));
        qualityList.setOnChildClickListener(new QualityChildClickListener(this));
        findViewById(R.id.custom_quality_confirm_btn).setOnClickListener(new QualityConfirmListener(this));
        findViewById(R.id.custom_quality_cancel_btn).setOnClickListener(new ResultCancelListener(this));
        findViewById(R.id.custom_quality_top_layout).setOnClickListener(new ResultCancelListenerTwo(this));
        // This must come after the adapter and the selection are set, because buildGroups uses
        // both.
        buildGroups();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Rebuilds the resolution, frame rate and bitrate groups from the selection. Frame rates and
     * bitrates are those of the selected resolution.
     */
    public final void buildGroups() {
        groups.clear();
        ResolutionEntry stream = selection.getSelectedStream();
        ArrayList<QualityOption> options = new ArrayList<QualityOption>();
        // One option per entry in device order, marked selected when its id equals the selected
        // stream's id.
        for (ResolutionEntry entry : device.getConfigState().getCertificates()) {
            QualityOption option = new QualityOption(QualityGroup.QualityType.RESOLUTION, entry.getId(), entry.getName());
            option.setSelected(entry.getId() == stream.getId());
            options.add(option);
        }
        groups.add(new QualityGroup(getString(R.string.kResolution), stream.getName(), QualityGroup.QualityType.RESOLUTION, options));

        options = new ArrayList<QualityOption>();
        // Frame rate options come only from the selected stream and are matched against
        // getSelectedBitrate by id.
        for (FrameRate2 frameRate : stream.getFrameRates()) {
            QualityOption option = new QualityOption(QualityGroup.QualityType.FRAMERATE, frameRate.getId(), frameRate.getLabel());
            option.setSelected(frameRate.getId() == selection.getSelectedBitrate().getId());
            options.add(option);
        }
        groups.add(new QualityGroup(getString(R.string.kFrameRate), selection.getSelectedBitrate().getLabel(), QualityGroup.QualityType.FRAMERATE, options));

        options = new ArrayList<QualityOption>();
        // A stream without this array yields an empty third group, yet its header still shows the
        // selection's label.
        if (stream.getResolutions() != null) {
            for (Resolution2 bitrate : stream.getResolutions()) {
                // These options are identified and matched by width.
                QualityOption option = new QualityOption(QualityGroup.QualityType.BITRATE, bitrate.getWidth(), bitrate.getLabel());
                option.setSelected(bitrate.getWidth() == selection.getSelectedResolution().getWidth());
                options.add(option);
            }
        }
        groups.add(new QualityGroup(getString(R.string.kBitrate), selection.getSelectedResolution().getLabel(), QualityGroup.QualityType.BITRATE, options));
        // Notified once, after all three groups are rebuilt.
        adapter.notifyDataSetChanged();
    }

    /**
     * A new resolution takes its first frame rate and bitrate. Every rebuild collapses the groups.
     */
    public final void applySelection(int groupPosition, int childPosition) {
        // Options were added in array order, so childPosition indexes the same array that
        // buildGroups iterated.
        switch (groups.get(groupPosition).getType()) {
            case RESOLUTION:
                selection.selectedStream = device.getConfigState().getCertificates()[childPosition];
                // A new stream takes element 0 of its arrays. When the stream has no resolutions,
                // the previous selectedResolution stays.
                selection.selectedBitrate = selection.selectedStream.getFrameRates()[0];
                if (selection.selectedStream.getResolutions() != null) {
                    selection.selectedResolution = selection.selectedStream.getResolutions()[0];
                }
                break;
            case FRAMERATE:
                selection.selectedBitrate = selection.selectedStream.getFrameRates()[childPosition];
                break;
            case BITRATE:
                selection.selectedResolution = selection.selectedStream.getResolutions()[childPosition];
                break;
            default:
                // An unknown type leaves the groups untouched.
                return;
        }
        buildGroups();
        // Every group is collapsed after the rebuild.
        for (int i = 0; i < groups.size(); i++) {
            qualityList.collapseGroup(i);
        }
    }

    /**
     * The chosen values, with the custom stream type they go to in minFps: 2 for the main stream,
     * 3 for the sub stream the channel plays now.
     */
    public final CustomQualitySize buildSelection() {
        CustomQualitySize size = new CustomQualitySize();
        // An even stream index gives 2 and an odd one gives 3; for example, index 4 gives 2 and
        // index 1 gives 3.
        size.minFps = 2 + channel.getStreamIndex() % 2;
        size.selectedId = selection.getSelectedStream().getId();
        // unit carries the frame rate id, and rawValue carries the width of the third group's
        // choice.
        size.unit = selection.getSelectedBitrate().getId();
        size.rawValue = selection.getSelectedResolution().getWidth();
        size.setLabel(selection.getSelectedStream().getName());
        return size;
    }

    /**
     * These static helpers are the entry points the separate listener classes use.
     */
    public static void selectChild(PlaybackCustomQualityActivity activity, int groupPosition, int childPosition) {
        activity.applySelection(groupPosition, childPosition);
    }

    public static LocalChannel getChannel(PlaybackCustomQualityActivity activity) {
        return activity.channel;
    }

    public static CustomQualitySize getSelection(PlaybackCustomQualityActivity activity) {
        return activity.buildSelection();
    }

    public static QualityExpandableListAdapter getGroupList(PlaybackCustomQualityActivity activity) {
        return activity.adapter;
    }

    public static ExpandableListView getExpandableList(PlaybackCustomQualityActivity activity) {
        return activity.qualityList;
    }
}
