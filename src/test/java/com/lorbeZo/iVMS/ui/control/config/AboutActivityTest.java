/*
 * Robolectric tests of the About screen and of first-run detection. The first test reaches About
 * the way a user does, through Settings.open and the about row. It then builds the started
 * activity with Settings.next and checks its name, version text, privacy link and two hidden rows.
 * The second test checks that AppInfo objects built after the app's own startup see neither a
 * first run nor a version change until the stored version code is changed.
 */
package com.lorbeZo.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import app.device.core.AppInfo;
import app.settings.SystemConfig;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheAppAndThePackagesVersionWithThePrivacyLink() {
        RootActivity root = Settings.open();
        root.findViewById(R.id.about_layout).performClick();
        AboutActivity about = Settings.next(root, AboutActivity.class).get();
        assertEquals("iVMS", about.aboutAppNameView.getText().toString());
        assertEquals("Version 1.0(Build20191112)", about.versionTextView.getText().toString());
        // The privacy text is read as Spanned so that its URLSpan can be pulled out; links[0]
        // needs the text to carry at least one link.
        Spanned policy = (Spanned) about.privacyPolicyView.getText();
        URLSpan[] links = policy.getSpans(0, policy.length(), URLSpan.class);
        assertEquals("http://www.privacy-docs.example/docs/App_Privacy_Policy.pdf", links[0].getURL());
        assertEquals(View.GONE, about.newFeatureView.getVisibility());
        assertEquals(View.GONE, about.feedbackView.getVisibility());
    }

    @Test
    public void onlyTheFirstLaunchOfAnInstalledVersionIsAFirstRun() {
        CustomApplication app = CustomApplication.getInstance();
        // The login manager was built when the app started, which in this test process is the
        // first launch, so it reports a first run.
        assertTrue(app.getLoginManager().isFirstRun());
        // A second AppInfo on the same app acts as a restart of the installed version: the
        // assertions expect the first one to have recorded that version.
        AppInfo restarted = new AppInfo(app);
        assertFalse(restarted.isFirstRun());
        assertFalse(restarted.isVersionChanged());
        // Storing a different current version code makes the next AppInfo report a changed
        // version, yet still not a first run.
        SystemConfig.getInstance().setCurrentVersionCode(7);
        AppInfo updated = new AppInfo(app);
        assertFalse(updated.isFirstRun());
        assertTrue(updated.isVersionChanged());
    }
}
