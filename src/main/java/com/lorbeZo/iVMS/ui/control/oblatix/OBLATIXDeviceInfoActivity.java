/*
 * Shows one device's name and channel count from intent extras and opens live view of its channels
 * on request. openPreview finds the device in ChannelRegistry by the passed id and replaces the
 * shared memory-channel list with up to 16 of its channels, each given a window slot. It then
 * starts RootActivity with extras that ask it to switch to live view.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.ProfileInfo;
import app.push.channel.ChannelRegistry;
import app.playback.memory.MemoryChannelManager;
import app.device.api.MemoryChannelStore;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.ArrayList;

public class OBLATIXDeviceInfoActivity extends BaseActivity implements View.OnClickListener {
    public TextView nameView;
    public TextView channelView;
    public LinearLayout previewLayout;

    public long deviceId;
    public String deviceName;
    public int channelCount;

    public final void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        nameView = (TextView) findViewById(R.id.tv_oblatix_dvinfo_name);
        channelView = (TextView) findViewById(R.id.tv_oblatix_dvinfo_channel);
        previewLayout = (LinearLayout) findViewById(R.id.ll_oblatix_dvinfo_preview);
    }

    public final void loadIntentData() {
        Intent intent = getIntent();
        // Missing extras default to 0; an id of 0 that matches no registry entry makes openPreview
        // do nothing.
        deviceId = intent.getLongExtra("device_item_device_id", 0);
        deviceName = intent.getStringExtra("device_item_name");
        channelCount = intent.getIntExtra("device_item_channal_count", 0);

        // The title is set here rather than in initViews; in onCreate this method runs after
        // bindListeners.
        centerTitle.setText(R.string.kDeviceInfo);
        nameView.setText(deviceName);
        channelView.setText(String.valueOf(channelCount));
    }

    public final void bindListeners() {
        previewLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    public final void openPreview() {
        ChannelRegistry registry = ChannelRegistry.getInstance();
        ProfileInfo profile = null;
        for (ProfileInfo candidate : registry.getGroups()) {
            if (candidate.getId() == deviceId) {
                profile = candidate;
                break;
            }
        }

        // When no profile matches, the method returns before the memory channels are cleared, so
        // the previous selection is kept and nothing starts.
        if (profile == null) {
            return;
        }

        MemoryChannelStore memoryCache = MemoryChannelManager.getInstance();
        memoryCache.clearMemoryChannels();

        ArrayList<MemoryChannel> memoryChannels = new ArrayList<MemoryChannel>();
        int index = 0;
        int windowIndex = 0;
        while (index < profile.countEntries()) {
            // index and windowIndex always advance together, so the 16-window cap stops the loop
            // before the 100-entry cap. A device with 20 entries yields 16 channels in windows 0
            // to 15; one with 3 entries yields windows 0 to 2.
            if (index >= 100 || windowIndex == 16) {
                break;
            }

            // copyEntries is called again on every pass, and each entry is cast to ChannelParams,
            // so an entry of another type throws ClassCastException.
            BaseChannel channel = (ChannelParams) profile.copyEntries().get(index);
            MemoryChannel item = new MemoryChannel(1, channel.getId(),
                    channel.getName(), channel.getType(), channel.getIndex(), windowIndex);
            memoryChannels.add(item);
            index++;
            windowIndex++;
        }

        // Stores the list built above in one call, after the clear made earlier.
        memoryCache.replaceMemoryChannels(memoryChannels);

        Intent intent = new Intent();
        intent.setClass(this, RootActivity.class);
        intent.putExtra("is_need_replay_liveview", true);
        intent.putExtra("switch_to_fragment", BaseFragment.TYPE_LIVE_VIEW);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_button:
                finish();
                break;
            case R.id.ll_oblatix_dvinfo_preview:
                openPreview();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_device_info);
        initViews();
        bindListeners();
        loadIntentData();
    }
}
