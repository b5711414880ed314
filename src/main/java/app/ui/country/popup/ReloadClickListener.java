/*
 * Forwards a tap to reloadAccount on the activity's countryPresenter; CountrySelectPopup's version
 * reapplies its own selectedIndex in a background task.
 */
package app.ui.country.popup;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.loading.country.SelectCountryActivity;

public class ReloadClickListener implements View.OnClickListener {
    public final SelectCountryActivity activity;

    public ReloadClickListener(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countryPresenter.reloadAccount();
    }
}
