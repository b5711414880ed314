package com.lorbeZo.iVMS.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.channel.model.SelectedChannel;

/**
 * Parcelable channel record that converts to and from SelectedChannel. A -1 or null field means
 * not set.
 */
public class MemoryChannel
  implements Comparable<MemoryChannel>, Parcelable
{
  public static final Parcelable.Creator<MemoryChannel> CREATOR = new ParcelCreator();
  public int channelId = -1;
  public long fileSize = -1L;
  public int level = -1;
  public String name = null;
  public long startTime = -1L;
  public int status = -1;
  public int type = -1;
  
  public MemoryChannel() {}
  
  /**
   * startTime is not taken here and stays -1.
   */
  public MemoryChannel(int channelId, long fileSize, String name, int status, int type, int level)
  {
    this.channelId = channelId;
    this.fileSize = fileSize;
    this.name = name;
    this.status = status;
    this.type = type;
    this.level = level;
  }
  
  /**
   * Reads must follow the exact order of writeToParcel: channelId, startTime, fileSize, status,
   * type, name, level.
   */
  public MemoryChannel(Parcel parcel)
  {
    this.channelId = parcel.readInt();
    this.startTime = parcel.readLong();
    this.fileSize = parcel.readLong();
    this.status = parcel.readInt();
    this.type = parcel.readInt();
    this.name = parcel.readString();
    this.level = parcel.readInt();
  }
  
  /**
   * Fields are copied between differently named SelectedChannel slots: type from channelNo, status
   * from channelType, fileSize from deviceId, name from textReserve, channelId from reserve1,
   * startTime from selectedId, level from reserve2. toInfo uses the same mapping in reverse, so
   * the two must change together.
   */
  public void setInfo(SelectedChannel selectedChannel)
  {
    setType(selectedChannel.getChannelNo());
    setStatus(selectedChannel.getChannelType());
    setFileSize(selectedChannel.getDeviceId());
    setName(selectedChannel.getTextReserve());
    setChannelId(selectedChannel.getReserve1());
    setStartTime(selectedChannel.getSelectedId());
    setLevel(selectedChannel.getReserve2());
  }
  
  /**
   * Orders by level alone, lowest first. Channels with equal level compare as 0 even when other
   * fields differ; levels 2 and 5 give -1.
   */
  public int compareTo(MemoryChannel channel)
  {
    if (getLevel() > channel.getLevel()) {
      return 1;
    }
    if (getLevel() == channel.getLevel()) {
      return 0;
    }
    return -1;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public int getChannelId()
  {
    return this.channelId;
  }
  
  public long getFileSize()
  {
    return this.fileSize;
  }
  
  public int getLevel()
  {
    return this.level;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public long getStartTime()
  {
    return this.startTime;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public void setChannelId(int channelId)
  {
    this.channelId = channelId;
  }
  
  public void setFileSize(long fileSize)
  {
    this.fileSize = fileSize;
  }
  
  public void setLevel(int level)
  {
    this.level = level;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }
  
  public void setStatus(int status)
  {
    this.status = status;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
  
  public SelectedChannel toInfo()
  {
    SelectedChannel selectedChannel = new SelectedChannel();
    selectedChannel.setChannelNo(getType());
    selectedChannel.setChannelType(getStatus());
    selectedChannel.setDeviceId(getFileSize());
    selectedChannel.setTextReserve(getName());
    selectedChannel.setReserve1(getChannelId());
    selectedChannel.setSelectedId(getStartTime());
    selectedChannel.setReserve2(getLevel());
    return selectedChannel;
  }
  
  /**
   * Changing this order or adding a field needs the same change in the Parcel constructor.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.channelId);
    parcel.writeLong(this.startTime);
    parcel.writeLong(this.fileSize);
    parcel.writeInt(this.status);
    parcel.writeInt(this.type);
    parcel.writeString(this.name);
    parcel.writeInt(this.level);
  }
  
  private static class ParcelCreator
    implements Parcelable.Creator<MemoryChannel>
  {
    public MemoryChannel createFromParcel(Parcel parcel)
    {
      return new MemoryChannel(parcel);
    }
    
    public MemoryChannel[] newArray(int size)
    {
      return new MemoryChannel[size];
    }
  }
}
