/*
 * Sorts profiles by title ignoring case, then breaks ties such as "cam" versus "Cam" with
 * case-sensitive order so the result is fixed.
 */
package app.device.ui.handlers;

import app.device.VpnProfile;

import java.util.Comparator;

public class DeviceNameComparator implements Comparator<VpnProfile> {
    @Override
    public int compare(VpnProfile a, VpnProfile b) {
        int result = a.getTitle().compareToIgnoreCase(b.getTitle());
        if (result == 0) {
            return a.getTitle().compareTo(b.getTitle());
        }
        return result;
    }
}
