/*
 * Click handler on the local settings fragment that reads the current country value from
 * CloudAddressManager and passes it unchanged to show2 on the manager fetched from the fragment.
 */
package app.ui.config.listeners;

import android.view.View;

import app.cloud.address.CloudAddressManager;

import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;

public class LocalConfigCaptureListener implements View.OnClickListener {
    public final LocalConfigFragment fragment;

    public LocalConfigCaptureListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        int quality = CloudAddressManager.getInstance().getCountryValue();
        LocalConfigFragment.getManager(this.fragment).show2(quality);
    }
}
