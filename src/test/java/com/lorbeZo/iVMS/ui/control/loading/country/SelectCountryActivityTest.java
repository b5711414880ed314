/*
 * Tests choosing a country through the same CountrySelectPopup, once on the start-up screen and
 * once from the settings area row. A pick fills the area text and enables Enter. Enter stores the
 * country value and the region's DDNS and alarm server addresses, then starts the main screen.
 * Cancelling the popup leaves Enter off, and Back clears the agreed disclaimer. In settings, the
 * switch waits for a confirm dialog and fails with an error toast while no network is active.
 */
package com.lorbeZo.iVMS.ui.control.loading.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import app.cloud.address.CloudAddressManager;
import app.error.ErrorMessageResolver;
import app.settings.SystemConfig;
import app.ui.country.popup.CountrySelectPopup;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;
import com.lorbeZo.iVMS.ui.control.config.Settings;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryActivityTest {

    /** Opens the first continent of the popup and picks its first country. */
    private static void pickFirstCountry(CountrySelectPopup popup) {
        assertTrue(popup.window.isShowing());
        // performItemClick works on flat positions: position 0 is the first group, and once that
        // group is expanded, position 1 is its first child.
        popup.listView.performItemClick(null, 0, 0);
        if (!popup.listView.isGroupExpanded(0)) {
            // The popup still takes the continent opened at the last pick for open: a second tap opens it.
            popup.listView.performItemClick(null, 0, 0);
        }
        popup.listView.performItemClick(null, 1, 0);
        // The popup closes itself once a country is picked.
        assertFalse(popup.window.isShowing());
    }

    @Test
    public void aPickedCountryIsStoredWithItsRegionServersAndEnterGoesOn() {
        AppRun.newProcess();
        CloudAddressManager.instance = null;
        Intent intent = new Intent().putExtra("is_from_notification", false);
        SelectCountryActivity screen = Robolectric.buildActivity(SelectCountryActivity.class, intent).setup().get();
        // Enter starts disabled and is enabled only after a country is picked.
        assertFalse(screen.enterButton.isEnabled());

        screen.serviceAreaLayout.performClick();
        pickFirstCountry(screen.countryPresenter);
        assertEquals("Algeria,Africa", screen.serviceAreaTextView.getText().toString());
        assertTrue(screen.enterButton.isEnabled());

        screen.enterButton.performClick();
        // Polls in 200 ms steps, at most 50 times (about 10 seconds), until the screen finishes;
        // the checks below need Enter's work done.
        for (int wait = 0; wait < 50 && !screen.isFinishing(); wait++) {
            AppRun.waitFor(200);
        }
        assertEquals(401, SystemConfig.getInstance().getCountryValue());
        assertEquals("127.0.0.1", CloudAddressManager.getInstance().getDdnsServer());
        assertEquals("127.0.0.1", CloudAddressManager.getInstance().getAlarmServer());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingThePopupWithoutAPickKeepsEnterOffAndBackEndsTheStart() {
        AppRun.newProcess();
        SelectCountryActivity screen = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        screen.serviceAreaLayout.performClick();
        // The popup's own cancel button closes it without a pick.
        screen.countryPresenter.cancelButton.performClick();
        assertFalse(screen.countryPresenter.window.isShowing());
        assertFalse(screen.enterButton.isEnabled());

        // The disclaimer is agreed first so that Back's clearing of it can be seen.
        CustomApplication.getInstance().getLoginManager().setDisclaimerAgreed(true);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(CustomApplication.getInstance().getLoginManager().isDisclaimerAgreed());
    }

    @Test
    public void theSettingsAreaRowSwitchesTheRegionAfterItsConfirmAndNeedsTheNetwork() {
        RootActivity root = Settings.open();
        // Setting a value of 7 first shows whether the failed offline attempt left the stored
        // country alone.
        SystemConfig.getInstance().setCountryValue(7);
        LocalConfigFragment settings = (LocalConfigFragment) AppRun.shown(root);
        ConnectivityManager network = (ConnectivityManager) root.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // The connected network info is kept so it can be put back before the second attempt.
        shadowOf(network).setActiveNetworkInfo(null);
        for (int attempt = 0; attempt < 2; attempt++) {
            // Toasts are reset on each attempt, so the wait below counts only this attempt's
            // toast.
            ShadowToast.reset();
            root.findViewById(R.id.hik_online_country).performClick();
            pickFirstCountry(settings.manager);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits until a toast appears (the offline failure) or the area text fills in (a
            // completed switch), in 200 ms steps, at most 50 times.
            for (int wait = 0; wait < 50 && ShadowToast.shownToastCount() == 0
                    && settings.countryTextView.getText().length() == 0; wait++) {
                AppRun.waitFor(200);
            }
            if (attempt == 0) {
                // On the offline attempt, the toast must carry the message resolved for error 5600
                // and the stored value must stay 7. The network is then restored for the second
                // attempt.
                assertEquals(ErrorMessageResolver.getInstance().getErrorMessage(5600), ShadowToast.getTextOfLatestToast());
                assertEquals(7, SystemConfig.getInstance().getCountryValue());
                shadowOf(network).setActiveNetworkInfo(connected);
            }
        }
        // After the online attempt, the value, the DDNS server and the area text match the same
        // first country picked on the start-up screen.
        assertEquals(401, SystemConfig.getInstance().getCountryValue());
        assertEquals("127.0.0.1", CloudAddressManager.getInstance().getDdnsServer());
        assertEquals("Algeria,Africa", settings.countryTextView.getText().toString());
    }
}
