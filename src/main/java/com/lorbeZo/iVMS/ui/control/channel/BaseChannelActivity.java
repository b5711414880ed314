/*
 * Base for channel-picking screens, which build one DeviceGroup of ChannelItems per device from
 * DeviceManagerImpl. Subclasses decide each item's checked state through isChannelAllowed.
 * loadChannels puts the groups into channelGroups and localGroups, and the counting methods read
 * localGroups and oblatixGroups. ChannelHandler runs loadChannels for any message it receives.
 * registerListeners hooks list refresh and a LocalDeviceBusiness callback, which onDestroy
 * removes. The OBLATIX login listener is created in onCreate and removed in finish.
 */
package com.lorbeZo.iVMS.ui.control.channel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.device.model.ListItemKind;
import app.settings.SystemConfig;
import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.device.impl.DeviceManagerImpl;
import app.device.cloud.OblatixAccountManager;
import app.device.config.ChannelDataCallback;
import app.device.config.LocalDeviceBusiness;
import app.api.OblatixAccountManager.OblatixLoginListener;
import app.channel.sync.BasicChannelEntry;
import app.channel.sync.ChannelDataListener;
import app.channel.sync.ChannelExpandableAdapter;
import app.channel.sync.ChannelGroup;
import app.channel.sync.ChannelItem;
import app.channel.sync.ChannelLoadTask;
import app.channel.sync.ChannelRefreshListener;
import app.channel.sync.DeviceGroup;
import app.channel.sync.OblatixLoginCallback;
import app.ui.menu.MenuControl;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.ChannelExpandableListView;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackChannelListActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannelActivity extends BaseActivity {

    public ChannelExpandableAdapter selectedChannel = null;

    public List<ChannelGroup> channelGroups = new ArrayList<ChannelGroup>();

    public ArrayList<DeviceGroup> localGroups = new ArrayList<DeviceGroup>();

    public ArrayList<DeviceGroup> oblatixGroups = new ArrayList<DeviceGroup>();

    public ChannelExpandableListView channelListView;

    public OblatixLoginListener connectionListener;

    public ChannelDataCallback dataListener;
    
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity. loadChannels therefore runs on that thread.
     */
    public Handler handler = new ChannelHandler();

    
    /**
     * The false default is replaced in onCreate by the stored hidden-device setting.
     */
    public boolean showOfflineChannels = false;

    public static Handler getHandler(BaseChannelActivity activity) {
        return activity.handler;
    }

    @SuppressLint("HandlerLeak")
    public class ChannelHandler
            extends Handler {

        @Override
                public void handleMessage(Message msg) {
            // The message content is ignored; every message triggers a reload.
            loadChannels();
        }
    }

    /**
     * Counts the checked channels across both local and OBLATIX groups.
     */
    public int countChecked() {
        int count = 0;
        for (DeviceGroup localGroup : localGroups) {
            for (ChannelItem rc : localGroup.getChannels()) {
                if (rc.isChecked()) {
                    count++;
                }
            }
        }

        for (DeviceGroup oblatixGroup : oblatixGroups) {
            for (ChannelItem rc : oblatixGroup.getChannels()) {
                if (rc.isChecked()) {
                    count++;
                }
            }
        }
        
        return count;
    }

    /**
     * Counts the checked channels everywhere except in exceptGroup. Local groups are matched by
     * device id and OBLATIX groups by serial. For any other kind the result is 0. For example, with
     * 3 checked in exceptGroup and 2 elsewhere, the result is 2.
     */
    public int countCheckedOthers(DeviceGroup exceptGroup) {
        int count = 0;
        // Only local groups can match the excluded one here, so every OBLATIX group is still
        // counted. The other branch works the same way the other way round.
        if (exceptGroup.getKind() == ListItemKind.DEVICE_LOCAL) {
            for (DeviceGroup localGroup : localGroups) {
                if (localGroup.getDeviceId() == exceptGroup.getDeviceId()) {
                    continue;
                }
                for (ChannelItem rc : localGroup.getChannels()) {
                    if (rc.isChecked()) {
                        count++;
                    }
                }
            }
            
            for (DeviceGroup oblatixGroup : oblatixGroups) {
                for (ChannelItem rc : oblatixGroup.getChannels()) {
                    if (rc.isChecked()) {
                        count++;
                    }
                }
            }
        } else if (exceptGroup.getKind() == ListItemKind.DEVICE_OBLATIX) {
            for (DeviceGroup oblatixGroup : oblatixGroups) {
                if (oblatixGroup.getSerial().equals(exceptGroup.getSerial())) {
                    continue;
                }
                
                for (ChannelItem rc : oblatixGroup.getChannels()) {
                    if (rc.isChecked()) {
                        count++;
                    }
                }
            }
            
            for (DeviceGroup localGroup : localGroups) {
                for (ChannelItem rc : localGroup.getChannels()) {
                    if (rc.isChecked()) {
                        count++;
                    }
                }
            }
        }
        
        return count;
    }

    /**
     * needChannelType is 1 from ChannelListActivity and 2 from PlaybackChannelListActivity. For
     * example, a device with channels of types 1, 3 and 1 gives three items when the type is 1,
     * but only two when it is 2.
     */
    public DeviceGroup buildGroup(VpnProfile virtualServer, int needChannelType) {
        
        ArrayList<ChannelItem> remoteChannels = new ArrayList<ChannelItem>();

        for (LocalChannel localChannel : virtualServer.getChannels()) {
            // channels of type 3 are left out of playback lists
            if (3 == localChannel.getChannelType() &&
                    2 == needChannelType) {
                continue;
            }
            ChannelItem item = null;
            // Each item carries the device name, id and enabled flag along with its own channel
            // type, number and name.
            item = new BasicChannelEntry(virtualServer.getName(), virtualServer.getId(),
                    localChannel.getChannelType(), localChannel.getChannelNo(), localChannel.getChannelName(), virtualServer.isEnabled());
            item.setChecked(isChannelAllowed(item));
            remoteChannels.add(item);
        }
        
        // The group always has kind DEVICE_LOCAL, which is what countCheckedOthers uses to match
        // it by device id.
        return new DeviceGroup(virtualServer.getName(), virtualServer.getSerialNumber(), virtualServer.getId(),
                0, remoteChannels, ListItemKind.DEVICE_LOCAL,
                virtualServer.isEnabled());
    }
    
    public abstract boolean isChannelAllowed(ChannelItem item);

    public void loadChannels() {
        List<VpnProfile> virtualServers = DeviceManagerImpl.getInstance().getDevices();
        for (VpnProfile device : virtualServers) {
            // A hidden device is skipped unless showOfflineChannels is set, and a device reporting
            // zero or fewer channels is always skipped.
            if ((device.isHidden() && !showOfflineChannels)
                    || device.getChannelCount() <= 0) {
                continue;
            }
            DeviceGroup channelGroup = null;
            if (this instanceof ChannelListActivity) {
                channelGroup = buildGroup(device, 1);
            } else if (this instanceof PlaybackChannelListActivity) {
                channelGroup = buildGroup(device, 2);
            }
            // Each group goes into both lists, so countChecked and countCheckedOthers see it
            // through localGroups.
            channelGroups.add(channelGroup);
            localGroups.add(channelGroup);
        }
    }

    public void registerListeners() {
        channelListView.setOnRefreshCallback(new ChannelRefreshListener(this));
        // The listener is kept in dataListener so onDestroy can remove the same instance from
        // LocalDeviceBusiness.
        dataListener = new ChannelDataListener(this);
        LocalDeviceBusiness.getInstance().addCallback(dataListener);
    }

    public void fetchChannels() {
        // Uses its own ChannelDataListener, which is passed to the task and not registered with
        // LocalDeviceBusiness.
        new ChannelLoadTask(new ChannelDataListener(this)).execute(null, null, null);
    }

    @Override
    public void finish() {
        // The mask is hidden only when the menu is visible.
        if(CustomApplication.getInstance().getStreamManager().isMenuVisible()){
            MenuControl.maskLayout.setVisibility(View.GONE);
        }
        // Removes the listener that onCreate created, before the activity finishes.
        OblatixAccountManager.getInstance().removeLoginListener(connectionListener);
        super.finish();
        // 下面是左右切换
        overridePendingTransition(0,
                CustomApplication.getInstance().getStreamManager().isMenuVisible() ? R.anim.push_left_out
                        : R.anim.push_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is created here, but this class does not register it; finish removes it
        // from OblatixAccountManager.
        this.connectionListener = new OblatixLoginCallback(this);

        showOfflineChannels = SystemConfig.getInstance().isShowHiddenDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataListener is set only by registerListeners, so the check covers activities that never
        // registered one.
        if (dataListener != null) {
            LocalDeviceBusiness.getInstance().removeCallback(dataListener);
        }
    }
}
