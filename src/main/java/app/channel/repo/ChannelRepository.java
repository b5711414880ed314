/*
 * Declares the storage operations for channel groups and their entries, channel info, selected
 * channels, devices and their stream configurations, with initialize taking an Android Context.
 * Query methods return ArrayLists, most changes report a boolean, and insertChannelGroup,
 * addSelectedChannel and insertDeviceWithStreams return a long.
 */
package app.channel.repo;

import android.content.Context;

import app.channel.model.ChannelEntry;
import app.channel.model.ChannelGroup;
import app.channel.model.ChannelInfo;
import app.channel.model.DeviceSettings;
import app.channel.model.SelectedChannel;
import app.channel.model.StreamConfig2;

import java.util.ArrayList;

public interface ChannelRepository {
        public boolean initialize(Context ctx);
        /**
         * Takes the group and its entry list together, so one call receives both.
         */
        public long insertChannelGroup(ChannelGroup ChannelGroup,final ArrayList<ChannelEntry> channelList);

	public boolean deleteDeviceFromGroups(long deviceId);
	public ArrayList<ChannelGroup> getChannelGroups();

        //channelInfo
	public boolean saveChannelInfo(ChannelInfo channelInfo);
	public boolean clearChannelInfos();
	public ArrayList<ChannelInfo> getChannelInfos();
    
	public boolean deleteSelectedChannel(long selectedId);
	public ArrayList<ChannelEntry> getChannelsOfGroup(long groupId);
   
	/**
	 * The selected-channel methods take and return the same types as SelectedChannelDao's update,
	 * insert, queryAll and deleteBySelectedId.
	 */
	public boolean updateSelectedChannel(SelectedChannel selectedChannel);
	public long addSelectedChannel(SelectedChannel selectedChannel);
	public boolean deleteChannelGroup(long groupId);
	public ArrayList<SelectedChannel> getSelectedChannels();
      
        // streamConfig  
	public boolean deleteDeviceWithStreams(long deviceId);
	public boolean updateStreamConfig(StreamConfig2 streamConfig);
	public ArrayList<StreamConfig2> getStreamConfigs(long deviceId);
	public boolean addStreamConfig(StreamConfig2 streamConfig);
	/**
	 * Like insertChannelGroup, receives the device and its stream list in one call.
	 */
	public long insertDeviceWithStreams(DeviceSettings dvcSettings,final ArrayList<StreamConfig2> streamConfigList);

	public boolean updateDevice(DeviceSettings dvcSettings);
	public boolean deleteSelectedChannelsOfDevice(long deviceId);
	public ArrayList<DeviceSettings> getDevices();
	public boolean clearSelectedChannels();
   
}
