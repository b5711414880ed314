/*
 * Shows a popup that lets the user pick the stream type, resolution, frame rate and bitrate for
 * one channel of a device. onCreate calls initViews, which sizes the panel and reads the device,
 * channel id and channel type extras. It then binds views and listeners and loads the saved
 * settings into the qualities array, index 0 for main and 1 for sub. Finally it shows the entry
 * for the channel's current mode through applyQuality, which rebuilds the groups list in place.
 * The same list object is held by the adapter, so every rebuild redraws the expandable list. Child
 * clicks reach applySelection through updateSelection, which stores the chosen index in the active
 * stream's entry and rebuilds again. The confirm button opens a dialog whose buttons are handled
 * by separate listener classes.
 */
package com.lorbeZo.iVMS.ui.control.liveview.quality;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.impl.DeviceManagerImpl;
import app.device.stream.LocalChannel;
import app.device.stream.ResolutionCache;
import app.device.stream.StreamSelection;
import app.lifecycle.ActivityLifecycleHub;
import app.ui.liveview.quality.QualityBackListener;
import app.ui.liveview.quality.QualityCancelListener;
import app.ui.liveview.quality.QualityChildClickListener;
import app.ui.liveview.quality.QualityCloseListener;
import app.ui.liveview.quality.QualityConfirmListener;
import app.ui.liveview.quality.QualityDialogShowListener;
import app.ui.liveview.quality.QualityGroup;
import app.ui.liveview.quality.QualityGroupClickListener;
import app.ui.liveview.quality.QualityGroupExpandListener;
import app.ui.liveview.quality.QualityListAdapter;
import app.ui.liveview.quality.QualityOption;
import app.ui.liveview.quality.QualityParams;
import app.ui.menu.MenuControl;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup for choosing stream type, resolution, frame rate and bitrate for one channel. In
 * QualityParams, the stream index is 0 for main and 1 for sub.
 */
public class CustomQualityActivity extends Activity {

    /**
     * This exact list is handed to the adapter in bindViews, and buildGroups clears and refills it
     * rather than replacing it, so it must not be reassigned.
     */
    public List<QualityGroup> groups = new ArrayList<QualityGroup>();
    /**
     * Slot 1 is filled only when the resolution cache reports auto select; otherwise it stays
     * null.
     */
    public QualityParams[] qualities = new QualityParams[2];

    public View mainLayout;
    public RelativeLayout customQualityLayout;
    public ExpandableListView qualityList;
    public AlertDialog dialog;
    public QualityListAdapter adapter;
    public LocalChannel channel;
    public TextView confirmButton;
    /**
     * Any value other than 1 is treated as the main stream throughout.
     */
    public int streamIndex;

    // commonly used layout
    public RelativeLayout topLayout;
    public View rightLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_custom_pop_frame);
        initViews();

        ActivityLifecycleHub.getInstance().addActivity(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();

    }

    public final void initViews() {
        Intent intent;
        long deviceDbId;
        int channelType;
        int channelId;

        mainLayout = findViewById(R.id.main_layout);
        customQualityLayout = (RelativeLayout) findViewById(R.id.custom_quality_layout);
        // Needs mainLayout and customQualityLayout found first, since it reads their layout
        // params.
        updateLayout();
        intent = getIntent();

        deviceDbId = intent.getLongExtra("device_db_id", -1L);
        channelId = intent.getIntExtra("channel_id", -1);
        channelType = intent.getIntExtra("channel_type", -1);

        // All three extras must be zero or more. Otherwise, or when no channel is found, nothing
        // is bound and no listeners are set, so the popup stays empty.
        if (deviceDbId >= 0 && channelId >= 0 && channelType >= 0) {
            channel = DeviceManagerImpl.getInstance().getDeviceById(deviceDbId).findRoute(channelType, channelId);
            if (channel == null) {
                return;
            }
            // The order matters. bindViews creates the adapter and confirm button that
            // applyQuality and buildGroups use, and loadQualities must fill qualities before one
            // of its entries is applied.
            bindViews();
            setListeners();
            loadQualities();
            streamIndex = channel.getMode();
            applyQuality(1 == streamIndex ? qualities[1] : qualities[0]);

        }
    }

    /**
     * A STREAM click switches the active stream and redisplays that stream's stored choices. The
     * other group types write the option's position (its own index, not the child row) into the
     * active stream's entry. For example, tapping row 2 of the resolution group, whose option
     * carries index 5, sets resolution index 5 on the main entry when streamIndex is 0. The frame
     * rate and bitrate indices are kept as they were, so after a resolution change they may match
     * nothing and show no check. An unknown type returns without a rebuild.
     */
    public final void applySelection(int groupPosition, int childPosition) {
        QualityParams quality;
        QualityGroup selected = groups.get(groupPosition);
        QualityOption option;

        switch (selected.getType()) {
            case STREAM:
                // Stream options are built with position 0 for main and 1 for sub, so this yields
                // a valid streamIndex.
                streamIndex = selected.getChildren().get(childPosition).getPosition();
                quality = 1 == streamIndex ? qualities[1] : qualities[0];
                break;
            case RESOLUTION:
                option = groups.get(groupPosition).getChildren().get(childPosition);
                if (1 == streamIndex) {
                    qualities[1].setResolutionIndex(option.getPosition());
                    quality = qualities[1];
                } else {
                    qualities[0].setResolutionIndex(option.getPosition());
                    quality = qualities[0];
                }
                break;
            case FRAMERATE:
                option = groups.get(groupPosition).getChildren().get(childPosition);
                if (1 == streamIndex) {
                    qualities[1].setFrameRateIndex(option.getPosition());
                    quality = qualities[1];
                } else {
                    qualities[0].setFrameRateIndex(option.getPosition());
                    quality = qualities[0];
                }
                break;
            case BITRATE:
                option = groups.get(groupPosition).getChildren().get(childPosition);
                if (1 == streamIndex) {
                    qualities[1].setBitrateIndex(option.getPosition());
                    quality = qualities[1];
                } else {
                    qualities[0].setBitrateIndex(option.getPosition());
                    quality = qualities[0];
                }
                break;
            default:
                return;
        }

        applyQuality(quality);
    }

    /**
     * Rebuilds the groups in the fixed order stream, resolution, frame rate, bitrate, so group
     * positions 0 to 3 always map to these types when the cache exists. If the channel has no
     * resolution cache it returns with the list already cleared and the adapter not notified.
     */
    public final void buildGroups(final int streamIndex, final int resolutionIndex, final int frameRateIndex, final int bitrateIndex,
            final String nameValue) {
        groups.clear();

        ArrayList<QualityOption> options = new ArrayList<QualityOption>();
        int i;

        // stream type
        // update the group[0]
        String nameStream;
        QualityOption mainStream;
        QualityOption subStream;
        QualityGroup streamGroup;
        String stringGroupStreamText;
        ResolutionCache cache = channel.getResolutionCache();
        if (cache == null) {
            return;
        }

        final String kMainStream = getString(R.string.kMainStream);
        nameStream = kMainStream;
        mainStream = new QualityOption(QualityGroup.QualityType.STREAM, 0, kMainStream);
        // A sub stream option exists only when auto select is on; otherwise subStream stays null
        // and main is the only choice.
        if (cache.isAutoSelect()) {
            final String kSubStream = getString(R.string.kSubStream);
            subStream = new QualityOption(QualityGroup.QualityType.STREAM, 1, kSubStream);
            if (1 == streamIndex) {
                nameStream = kSubStream;
                subStream.setChecked(true);
            } else {
                mainStream.setChecked(true);
            }
        } else {
            mainStream.setChecked(true);
            subStream = null;
        }
        // Which stream options are listed: not muted with auto select gives sub only, not muted
        // without it gives main only, muted with auto select gives main and sub, and muted without
        // it gives main only.
        if (!channel.isMuted()) {
            if (!cache.isAutoSelect()) {
                options.add(mainStream);
            } else {
                options.add(subStream);
            }
        } else {
            if (!cache.isAutoSelect()) {
                options.add(mainStream);
            } else {
                options.add(mainStream);
                options.add(subStream);
            }
        }

        // update the group[0].children
        stringGroupStreamText = getString(R.string.kStreamType);
        streamGroup = new QualityGroup(stringGroupStreamText, nameStream, QualityGroup.QualityType.STREAM, options);
        options = new ArrayList<QualityOption>();

        groups.add(streamGroup);

        // resolution
        // update the group[1]
        Resolution[] mainResolutions;
        // Stays empty, and resolution stays null, when no listed resolution carries
        // resolutionIndex. The frame rate and bitrate groups are then built with no options.
        String nameResolution = "";
        Resolution resolution = null;
        Resolution[] subResolutions;
        QualityOption option;
        QualityGroup resolutionGroup;
        if (1 == streamIndex) {
            subResolutions = cache.getSubResolutions();

            for (i = 0; i < subResolutions.length; i++) {
                option = new QualityOption(QualityGroup.QualityType.RESOLUTION, subResolutions[i].getIndex(),
                        subResolutions[i].getName());
                // Matches on the resolution's own index, not its array position, so indices need
                // not be contiguous.
                if (subResolutions[i].getIndex() == resolutionIndex) {
                    option.setChecked(true);
                    nameResolution = subResolutions[i].getName();
                    resolution = subResolutions[i];
                } else {
                    option.setChecked(false);
                }
                options.add(option);
            }
        } else {
            mainResolutions = cache.getMainResolutions();

            for (i = 0; i < mainResolutions.length; i++) {
                option = new QualityOption(QualityGroup.QualityType.RESOLUTION, mainResolutions[i].getIndex(),
                        mainResolutions[i].getName());
                if (mainResolutions[i].getIndex() == resolutionIndex) {
                    option.setChecked(true);
                    nameResolution = mainResolutions[i].getName();
                    resolution = mainResolutions[i];
                } else {
                    option.setChecked(false);
                }
                options.add(option);
            }
        }

        final String kResolution = getString(R.string.kResolution);
        resolutionGroup = new QualityGroup(kResolution, nameResolution, QualityGroup.QualityType.RESOLUTION, options);
        options = new ArrayList<QualityOption>();

        groups.add(resolutionGroup);

        // Frame rates come from the selected resolution, so changing resolution changes which
        // frame rates are offered.
        String frameRateName = "";
        FrameRate[] frameRates;
        QualityGroup frameRateGroup;
        if (null != resolution) {
            frameRates = resolution.getFrameRates();
            if (null != frameRates) {
                for (i = 0; i < frameRates.length; i++) {
                    option = new QualityOption(QualityGroup.QualityType.FRAMERATE, frameRates[i].getIndex(),
                            frameRates[i].getName());
                    if (frameRates[i].getIndex() == frameRateIndex) {
                        option.setChecked(true);
                        frameRateName = option.getLabel();
                    } else {
                        option.setChecked(false);
                    }
                    options.add(option);
                }
            }
        }
        frameRateGroup = new QualityGroup(getString(R.string.kFrameRate), frameRateName, QualityGroup.QualityType.FRAMERATE, options);
        options = new ArrayList<QualityOption>();
        groups.add(frameRateGroup);

        String bitrateName = "";
        if (null != resolution) {
            Bitrate[] bitrates = resolution.getBitrates();
            if (null != bitrates) {
                for (i = 0; i < bitrates.length; i++) {
                    option = new QualityOption(QualityGroup.QualityType.BITRATE, bitrates[i].getIndex(), bitrates[i].getName());
                    if (bitrates[i].getIndex() == bitrateIndex) {
                        option.setChecked(true);
                        bitrateName = option.getLabel();
                    } else {
                        option.setChecked(false);
                    }
                    options.add(option);
                }
            }

            // fall back to the stored bitrate name when no listed bitrate matches
            if (bitrateName == null || "".equals(bitrateName))
                bitrateName = nameValue;
        }
        QualityGroup bitRateGroup = new QualityGroup(getString(R.string.kBitrate), bitrateName, QualityGroup.QualityType.BITRATE, options);
        groups.add(bitRateGroup);

        // Collapsing every group after the refresh means each selection closes the group the user
        // just expanded.
        adapter.notifyDataSetChanged();

        for (i = 0; i < groups.size(); i++) {
            qualityList.collapseGroup(i);
        }

    }

    /**
     * When auto select is on and main stream is not allowed, confirm is enabled and the choice is
     * allowed (nothing greyed) only while the sub stream (stream index 1) is selected. In all other
     * cases both are left as they were.
     */
    public final void applyQuality(final QualityParams quality) {
        // Needs the adapter and confirm button from bindViews. buildGroups below runs in every
        // case, whether or not the guard holds.
        if (null != channel && channel.getResolutionCache().isAutoSelect() && !channel.isMuted()) {
            if (1 == quality.getStreamIndex()) {
                adapter.setChoiceAllowed(true);
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(getResources().getColor(R.color.start_liveview_button_selector));
            } else {
                adapter.setChoiceAllowed(false);
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(Color.GRAY);
            }
        }
        // The label is passed as the bitrate name fallback used by buildGroups.
        buildGroups(quality.getStreamIndex(), quality.getResolutionIndex(), quality.getFrameRateIndex(), quality.getBitrateIndex(), quality.getLabel());
    }

    /**
     * Built once here and shown later by the confirm button's listener; the dialog's positive and
     * negative buttons go to their own listener classes.
     */
    public final void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.kPrompt));
        builder.setMessage(R.string.kCustomizeQuality);
        builder.setPositiveButton(R.string.kConfirm, new QualityConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new QualityCancelListener(this));
        dialog = builder.create();
    }

    /**
     * Any setting the stream selection returns as null is left unset on the new params. The label
     * comes only from the bitrate name, which buildGroups later uses as its fallback.
     */
    public final void loadQualities() {
        QualityParams quality = null;
        StreamSelection streamSelection = channel.getStreamSettings();
        quality = new QualityParams();
        quality.setStreamIndex(0);
        if (null != streamSelection.getResolution(0)) {
            quality.setResolutionIndex(streamSelection.getResolution(0).getIndex());
        }
        if (null != streamSelection.getFrameRate(0)) {
            quality.setFrameRateIndex(streamSelection.getFrameRate(0).getIndex());
        }
        if (null != streamSelection.getBitrate(0)) {
            quality.setBitrateIndex(streamSelection.getBitrate(0).getIndex());
            quality.setLabel(streamSelection.getBitrate(0).getName());
        }
        qualities[0] = quality;

        // The sub entry is created only under auto select, matching the sub option offered in
        // buildGroups.
        if (channel.getResolutionCache().isAutoSelect()) {
            quality = new QualityParams();
            quality.setStreamIndex(1);
            if (null != streamSelection.getResolution(1)) {
                quality.setResolutionIndex(streamSelection.getResolution(1).getIndex());
            }
            if (null != streamSelection.getFrameRate(1)) {
                quality.setFrameRateIndex(streamSelection.getFrameRate(1).getIndex());
            }
            if (null != streamSelection.getBitrate(1)) {
                quality.setBitrateIndex(streamSelection.getBitrate(1).getIndex());
                quality.setLabel(streamSelection.getBitrate(1).getName());
            }
            qualities[1] = quality;
        }
    }

    public final void bindViews() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        rightLayout = (View) findViewById(R.id.right_layout);
        // Receives the groups list itself, which is why buildGroups mutates that list instead of
        // creating a new one.
        adapter = new QualityListAdapter(CustomQualityActivity.this, groups);
        qualityList = (ExpandableListView) findViewById(R.id.quality_custom_expandablelistview);
        qualityList.setAdapter(adapter);
        confirmButton = (TextView) findViewById(R.id.custom_quality_confirm_btn);
        createDialog();
    }

    public final void updateLayout() {
        ViewGroup.LayoutParams mainLayoutParams = mainLayout.getLayoutParams();
        ViewGroup.LayoutParams customLayoutParams = customQualityLayout.getLayoutParams();

        // In landscape the popup goes fullscreen and its width is the display's height in pixels,
        // reused as the inner layout's height. In portrait it fills the parent and the inner
        // height comes from a dimension resource.
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainLayoutParams.width = getResources().getDisplayMetrics().heightPixels;
            mainLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            customLayoutParams.height = mainLayoutParams.width;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            customLayoutParams.height = (int) getResources().getDimension(R.dimen.custom_quality_layout_height);
        }
        mainLayout.setLayoutParams(mainLayoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateLayout();
        super.onConfigurationChanged(newConfig);
    }

    public final void setListeners() {
        qualityList.setOnGroupExpandListener(new QualityGroupExpandListener(this));
        qualityList.setOnGroupClickListener(new QualityGroupClickListener(this));
        qualityList.setOnChildClickListener(new QualityChildClickListener(this));
        confirmButton.setOnClickListener(new QualityDialogShowListener(this));
        topLayout.setOnClickListener(new QualityBackListener(this));
        rightLayout.setOnClickListener(new QualityCloseListener(this));
    }

    @Override
    public void finish() {
        int intExitAnim;
        int intEnterAnim;

        // Hides the shared mask before finishing, then picks a slide transition for landscape or a
        // popup transition for portrait.
        MenuControl.maskLayout.setVisibility(View.GONE);
        super.finish();

        // pendingTransition
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            intEnterAnim = R.anim.push_left_in;
            intExitAnim = R.anim.push_left_out;
        } else {
            intEnterAnim = R.anim.popup_show;
            intExitAnim = R.anim.popup_dismiss;
        }
        overridePendingTransition(intEnterAnim, intExitAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHub.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        // Calls super.finish directly, so any pause closes the popup without this class's
        // transition override.
        MenuControl.maskLayout.setVisibility(View.GONE);
        super.finish();
        super.onPause();
    }

    @Override
    public void onStart() {
        // Shows the shared mask with the mask_bg colour before the popup becomes visible; finish
        // and onPause hide it.
        MenuControl.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
        MenuControl.maskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    public static AlertDialog getDialog(CustomQualityActivity activity) {
        return activity.dialog;
    }

    /**
     * Entry point for the child click listener; it forwards to applySelection with the clicked
     * group and child rows.
     */
    public static void updateSelection(CustomQualityActivity activity, int groupPosition, int childPosition) {
        activity.applySelection(groupPosition, childPosition);
    }

    public static LocalChannel getChannel(CustomQualityActivity activity) {
        return activity.channel;
    }

    public static int getStreamIndex(CustomQualityActivity activity) {
        return activity.streamIndex;
    }

    public static QualityParams[] getQualities(CustomQualityActivity activity) {
        return activity.qualities;
    }

    public static QualityListAdapter getAdapter(CustomQualityActivity activity) {
        return activity.adapter;
    }

    public static ExpandableListView getQualityList(CustomQualityActivity activity) {
        return activity.qualityList;
    }

    public static List<QualityGroup> getGroups(CustomQualityActivity activity) {
        return activity.groups;
    }
}
