/*
 * Handles the click on the new-feature screen. It clears the show-new-feature and first-launch
 * flags. If the screen was opened from loading, startup continues by opening country selection or
 * navigating to the main screen. Otherwise the screen just closes.
 */
package app.loading.flow;

import android.view.View;

import app.cloud.address.CloudAddressManager;
import app.device.model.ApiConstants;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.loading.NewFeatureActivity;

public class NewFeatureClickListener implements View.OnClickListener {

    public final NewFeatureActivity activity;

    public NewFeatureClickListener(NewFeatureActivity newFeatureActivity) {
        this.activity = newFeatureActivity;
    }

    @Override
    public void onClick(View view) {
        // Both flags are cleared on every click, before any branch is taken.
        CustomApplication.getInstance().getLoginManager().setShowNewFeature(false);
        CustomApplication.getInstance().getLoginManager().setFirstLaunch(false);
        if (NewFeatureActivity.isFromLoading(this.activity)) {
            // Once a country is selected, the DDNS check is skipped and setup navigation runs
            // directly.
            if (!CloudAddressManager.getInstance().isCountrySelected()) {
                // With no country selected, NO_DDNS falls through to normal navigation. The online
                // DDNS setting opens country selection and returns without navigating. Any other
                // value throws.
                switch (ApiConstants.DEFAULT_DDNS) {
                    case NO_DDNS:
                        break;
                    case HIK_ONLINE_DDNS:
                        NewFeatureActivity.openCountrySelectionFor(this.activity, NewFeatureActivity.isFromNotification(this.activity));
                        return;
                    default:
                        throw new RuntimeException("\u9009\u62e9\u56fd\u5bb6\u6d41\u7a0b\u4e0d\u6b63\u786e");
                }
            }
            AppNavigator.getInstance().navigateAfterSetup(this.activity, NewFeatureActivity.isFromNotification(this.activity));
            return;
        }
        // When the screen was not opened from loading, it closes without any navigation.
        this.activity.finish();
    }
}
