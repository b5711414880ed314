/*
 * Robolectric test of the local settings screen reached through Settings.open. Three rows must be
 * hidden, and the hardware decoding switch toggles the enabled flag read from SoundSettings. It
 * shows a warning toast only when the switch turns the flag on.
 */
package com.lorbeZo.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.sound.settings.SoundSettings;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalConfigFragmentTest {

    @Test
    public void hardwareDecodingIsStoredAndWarnsOnlyWhenTurnedOn() {
        RootActivity root = Settings.open();
        // The help, Wi-Fi QR and country rows must all be hidden on this screen.
        for (int hidden : new int[] {R.id.help_layout, R.id.wifi_qr_generate_layout, R.id.hik_online_country_container}) {
            assertEquals(View.GONE, root.findViewById(hidden).getVisibility());
        }
        View toggle = root.findViewById(R.id.hard_decode_switch_imageview);
        // The setting starts off in a freshly launched app.
        assertFalse(SoundSettings.getInstance().isEnabled());

        toggle.performClick();
        assertEquals(root.getString(R.string.kNotSupportCaptureAndEnlargeAndFisheye), ShadowToast.getTextOfLatestToast());
        assertTrue(SoundSettings.getInstance().isEnabled());

        // The toast record is cleared so that a count of zero proves that turning the switch off
        // warns nothing.
        ShadowToast.reset();
        toggle.performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(SoundSettings.getInstance().isEnabled());
    }
}
