/*
 * Relays the country picker popup's two events to static helpers on the local settings fragment.
 */
package app.ui.config.listeners;

import app.cloud.address.CloudAddressManager;
import app.ui.country.popup.CountrySelectPopup;

import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;

public class LocalConfigCallback implements CountrySelectPopup.SelectionListener {
    public final LocalConfigFragment fragment;

    public LocalConfigCallback(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On confirm, the fragment is given the country value stored in CloudAddressManager, not an
     * index passed in.
     */
    public void onConfirmed() {
        int i = CloudAddressManager.getInstance().getCountryValue();
        LocalConfigFragment.showCountryFor(this.fragment, i);
    }

    /**
     * A picked index goes unchanged to the fragment's switch helper.
     */
    public void onCountrySelected(int countryIndex) {
        LocalConfigFragment.switchChannelFor(this.fragment, countryIndex);
    }
}
