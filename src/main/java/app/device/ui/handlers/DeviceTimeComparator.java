package app.device.ui.handlers;

import app.device.model.DeviceConstants;
import app.device.VpnProfile;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders devices oldest first by the date text returned from getAddedTime.
 */
public class DeviceTimeComparator implements Comparator<VpnProfile> {
    @Override
    public int compare(VpnProfile a, VpnProfile b) {
        try {
            Date dateA = parseDate(a);
            Date dateB = parseDate(b);
            
            if (dateA.getTime() > dateB.getTime()) {
                return 1;
            } else if (dateA.getTime() < dateB.getTime()) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return 0;
    }

    // Devices whose date text cannot be read sort after all others.
    private static Date parseDate(VpnProfile p) {
        try {
            return DeviceConstants.DATE_FORMAT.parse(p.getAddedTime());
        } catch (Exception e) {
            e.printStackTrace();
            return new Date(Long.MAX_VALUE);
        }
    }
}
