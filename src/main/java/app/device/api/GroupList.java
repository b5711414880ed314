package app.device.api;

import app.device.ProfileInfo;

import java.util.ArrayList;

/**
 * The Oblatix cloud devices (implemented by ChannelRegistry).
 */
public interface GroupList {

    ArrayList<ProfileInfo> getGroups();

    ProfileInfo getGroupByName(String name);

    boolean addGroup(ProfileInfo group);
}
