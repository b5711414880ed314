/*
 * Reopens the country picker through the activity's countryPresenter, passing the activity's
 * stored channel id so show2 marks it selected and folds the list.
 */
package app.ui.country.popup;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.loading.country.SelectCountryActivity;

public class CountryConfirmClickListener implements View.OnClickListener {
    public final SelectCountryActivity activity;

    public CountryConfirmClickListener(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countryPresenter.show2(activity.selectedIndex);
    }
}
