/*
 * Handles taps on the four address-type rows: DDNS, IP/domain, IP server and UID. Tapping a row
 * that is not yet selected does four things. It selects that row's tag and clears the other three.
 * It reports the new type through selectRegTypeFor. It stores that type's code as the last
 * registration mode in DeviceManager. It picks one edit field to empty. Every tap ends by posting
 * DismissDialogTask to the activity's handler, so the popup closes whether or not anything
 * changed.
 */
package app.device.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

import app.device.model.DeviceConstants;
import app.settings.DeviceManager;

/**
 * Switches the device's address type
 */
public class ConnectModeClickListener implements View.OnClickListener {
    /**
     * DismissDialogTask reads this field to reach the popup.
     */
    public final LocalDeviceInfoActivity activity;

    public ConnectModeClickListener(LocalDeviceInfoActivity localDeviceInfoActivity) {
        this.activity=localDeviceInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // Holds the field to clear after the switch. It stays null when the tapped row was already
        // selected or is none of the four rows.
        EditText er = null;
        // Example: tapping the DDNS row while DDNS is already selected fails this test and every
        // later one, so nothing changes, but the popup still closes.
        if (view == LocalDeviceInfoActivity.getDdnsLayout(activity) && !LocalDeviceInfoActivity.getDdnsTag(activity).isSelected()) {
            LocalDeviceInfoActivity.getDdnsTag(activity).setSelected(true);
            LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(false);
            LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(false);
            LocalDeviceInfoActivity.getUidTag(activity).setSelected(false);
            LocalDeviceInfoActivity.selectRegTypeFor(activity, DeviceConstants.AddressType.DDNS);
            DeviceManager.getInstance().setLastRegMode(DeviceConstants.AddressType.DDNS.getCode());
            er = LocalDeviceInfoActivity.getDdnsMarkerEdit(activity);
        } else {
            if (view == LocalDeviceInfoActivity.getIpDomainLayout(activity) && !LocalDeviceInfoActivity.getIpDomainTag(activity).isSelected()) {
                LocalDeviceInfoActivity.getDdnsTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(true);
                LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(false);
                LocalDeviceInfoActivity.getUidTag(activity).setSelected(false);
                LocalDeviceInfoActivity.selectRegTypeFor(activity, DeviceConstants.AddressType.IP_DOMAIN);
                DeviceManager.getInstance().setLastRegMode(DeviceConstants.AddressType.IP_DOMAIN.getCode());
                er = LocalDeviceInfoActivity.getIpDomainAddressEdit(activity);
            } else {
                DeviceManager deviceManager;
                if (view == LocalDeviceInfoActivity.getIpServerLayout(activity) && !LocalDeviceInfoActivity.getIpServerTag(activity).isSelected()) {
                    LocalDeviceInfoActivity.getDdnsTag(activity).setSelected(false);
                    LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(false);
                    LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(true);
                    LocalDeviceInfoActivity.getUidTag(activity).setSelected(false);
                    LocalDeviceInfoActivity.selectRegTypeFor(activity, DeviceConstants.AddressType.IPSERVER);
                    deviceManager = DeviceManager.getInstance();
                    deviceManager.setLastRegMode(DeviceConstants.AddressType.IPSERVER.getCode());
                    // IP server and UID also empty the DDNS address field as well as the DDNS
                    // marker field; DDNS and IP/domain leave the address field alone.
                    LocalDeviceInfoActivity.getDdnsAddressEdit(activity).setText("");
                    er = LocalDeviceInfoActivity.getDdnsMarkerEdit(activity);
                } else {
                    if (view == LocalDeviceInfoActivity.getUidLayout(activity) && !LocalDeviceInfoActivity.getUidTag(activity).isSelected()) {
                        LocalDeviceInfoActivity.getDdnsTag(activity).setSelected(false);
                        LocalDeviceInfoActivity.getIpDomainTag(activity).setSelected(false);
                        LocalDeviceInfoActivity.getIpServerTag(activity).setSelected(false);
                        LocalDeviceInfoActivity.getUidTag(activity).setSelected(true);
                        LocalDeviceInfoActivity.selectRegTypeFor(activity, DeviceConstants.AddressType.UID);
                        deviceManager = DeviceManager.getInstance();
                        deviceManager.setLastRegMode(DeviceConstants.AddressType.UID.getCode());
                        LocalDeviceInfoActivity.getDdnsAddressEdit(activity).setText("");
                        er = LocalDeviceInfoActivity.getDdnsMarkerEdit(activity);
                    }
                }
            }
        }
        // nothing to clear when the clicked type was already selected
        if (er != null) {
            er.setText("");
        }
        // The dismissal is posted, so it runs as a later message on the handler's thread rather
        // than inside this click.
        LocalDeviceInfoActivity.getHandler(activity).post(new DismissDialogTask(this));
    }

}
