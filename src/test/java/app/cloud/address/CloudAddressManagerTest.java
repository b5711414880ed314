/*
 * Checks how a DDNS device's address is resolved in a fresh process where no service area has been
 * chosen. Resolution must return false and record error code 5401 rather than throw.
 */
package app.cloud.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.device.VpnProfile;
import app.device.model.DeviceConstants.AddressType;
import app.error.ErrorMessageResolver;

import com.lorbeZo.iVMS.PushRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudAddressManagerTest {

    @Test
    public void withNoServiceAreaChosenADdnsDeviceIsNotFoundRatherThanACrash() {
        PushRun.newProcess();
        VpnProfile shop = new VpnProfile();
        shop.setAddressType(AddressType.DDNS);
        shop.setDeviceMarker("shop");
        // The failure shows both in the return value and in the error code that
        // ErrorMessageResolver keeps.
        assertFalse(CloudAddressManager.getInstance().resolveDdnsAddress(shop));
        assertEquals(5401, ErrorMessageResolver.getInstance().getErrorCode());
    }
}
