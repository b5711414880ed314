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
  public int kind = -1;
  public long deviceId = -1L;
  public int windowIndex = -1;
  public String name = null;
  public long rowId = -1L;
  public int channelType = -1;
  public int channelNo = -1;
  
  public MemoryChannel() {}
  
  /**
   * rowId is not taken here and stays -1.
   */
  public MemoryChannel(int kind, long deviceId, String name, int channelType, int channelNo, int windowIndex)
  {
    this.kind = kind;
    this.deviceId = deviceId;
    this.name = name;
    this.channelType = channelType;
    this.channelNo = channelNo;
    this.windowIndex = windowIndex;
  }
  
  /**
   * Reads must follow the exact order of writeToParcel: kind, rowId, deviceId, channelType,
   * channelNo, name, windowIndex.
   */
  public MemoryChannel(Parcel parcel)
  {
    this.kind = parcel.readInt();
    this.rowId = parcel.readLong();
    this.deviceId = parcel.readLong();
    this.channelType = parcel.readInt();
    this.channelNo = parcel.readInt();
    this.name = parcel.readString();
    this.windowIndex = parcel.readInt();
  }
  
  /**
   * Fields are copied from the SelectedChannel slots: channelNo, channelType and deviceId from the
   * same names, name from textReserve, kind from reserve1, rowId from selectedId (the row key),
   * windowIndex from reserve2. toInfo uses the same mapping in reverse, so the two must change
   * together.
   */
  public void setInfo(SelectedChannel selectedChannel)
  {
    setChannelNo(selectedChannel.getChannelNo());
    setChannelType(selectedChannel.getChannelType());
    setDeviceId(selectedChannel.getDeviceId());
    setName(selectedChannel.getTextReserve());
    setKind(selectedChannel.getReserve1());
    setRowId(selectedChannel.getSelectedId());
    setWindowIndex(selectedChannel.getReserve2());
  }
  
  /**
   * Orders by window index alone, lowest first. Channels with equal window index compare as 0 even
   * when other fields differ; window indexes 2 and 5 give -1.
   */
  public int compareTo(MemoryChannel channel)
  {
    if (getWindowIndex() > channel.getWindowIndex()) {
      return 1;
    }
    if (getWindowIndex() == channel.getWindowIndex()) {
      return 0;
    }
    return -1;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public int getKind()
  {
    return this.kind;
  }
  
  public long getDeviceId()
  {
    return this.deviceId;
  }
  
  public int getWindowIndex()
  {
    return this.windowIndex;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public long getRowId()
  {
    return this.rowId;
  }
  
  public int getChannelType()
  {
    return this.channelType;
  }
  
  public int getChannelNo()
  {
    return this.channelNo;
  }
  
  public void setKind(int kind)
  {
    this.kind = kind;
  }
  
  public void setDeviceId(long deviceId)
  {
    this.deviceId = deviceId;
  }
  
  public void setWindowIndex(int windowIndex)
  {
    this.windowIndex = windowIndex;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setRowId(long rowId)
  {
    this.rowId = rowId;
  }
  
  public void setChannelType(int channelType)
  {
    this.channelType = channelType;
  }
  
  public void setChannelNo(int channelNo)
  {
    this.channelNo = channelNo;
  }
  
  public SelectedChannel toInfo()
  {
    SelectedChannel selectedChannel = new SelectedChannel();
    selectedChannel.setChannelNo(getChannelNo());
    selectedChannel.setChannelType(getChannelType());
    selectedChannel.setDeviceId(getDeviceId());
    selectedChannel.setTextReserve(getName());
    selectedChannel.setReserve1(getKind());
    selectedChannel.setSelectedId(getRowId());
    selectedChannel.setReserve2(getWindowIndex());
    return selectedChannel;
  }
  
  /**
   * Changing this order or adding a field needs the same change in the Parcel constructor.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.kind);
    parcel.writeLong(this.rowId);
    parcel.writeLong(this.deviceId);
    parcel.writeInt(this.channelType);
    parcel.writeInt(this.channelNo);
    parcel.writeString(this.name);
    parcel.writeInt(this.windowIndex);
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
