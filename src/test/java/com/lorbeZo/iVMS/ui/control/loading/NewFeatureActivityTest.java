/*
 * Tests the new-feature guide, a four-page pager whose Skip button is shown only on the last page.
 * When opened with the loading screen's extra, Skip clears the first-run and version-changed flags
 * and starts the main screen on live view. When opened from the About screen, Skip only closes the
 * guide. Back is checked as well: a guide opened from About leaves the disclaimer agreed, while
 * one opened with no extras clears it.
 */
package com.lorbeZo.iVMS.ui.control.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import app.device.core.AppInfo;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.config.AboutActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewFeatureActivityTest {

    /** Turns to the last page and returns the Skip button of each page, by page. */
    private static View[] turnToTheEnd(NewFeatureActivity guide) {
        // The helper assumes four pages; an index past the pager's last page would fail the
        // selectIndex check.
        View[] skips = new View[4];
        for (int page = 0; page < 4; page++) {
            // Passing false turns the page without a scroll, so the indicator can be checked after
            // a single wait of 0.
            guide.viewPager.setCurrentItem(page, false);
            AppRun.waitFor(0);
            assertEquals(page, guide.pageIndicators.selectIndex);
        }
        // Pages are found through the fragment manager and each is stored by its own index field,
        // so skips[3] is the last page's button whatever order the manager lists them in. The cast
        // expects every fragment there to be a GuideFragment.
        for (Fragment fragment : guide.getSupportFragmentManager().getFragments()) {
            NewFeatureActivity.GuideFragment page = (NewFeatureActivity.GuideFragment) fragment;
            skips[page.index] = page.getView().findViewById(R.id.newfeature_skip_button);
        }
        return skips;
    }

    @Test
    public void skipOnTheLastPageClearsItsFlagsAndGoesOnAsTheLoadingScreenWould() {
        AppRun.newProcess();
        AppInfo app = CustomApplication.getInstance().getLoginManager();
        // A fresh process starts with both flags set, so clearing them after Skip can be observed.
        assertTrue(app.isFirstRun() && app.isVersionChanged());
        Intent fromLoading = new Intent().putExtra("IS_FROM_LOADING_ACTIVITY", true);
        NewFeatureActivity guide = Robolectric.buildActivity(NewFeatureActivity.class, fromLoading).setup().get();
        View[] skips = turnToTheEnd(guide);
        assertEquals(View.INVISIBLE, skips[2].getVisibility());
        assertEquals(View.VISIBLE, skips[3].getVisibility());

        skips[3].performClick();
        assertFalse(app.isFirstRun() || app.isVersionChanged());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        // The default of -2 makes a missing extra fail this check rather than match a real
        // fragment type.
        assertEquals(BaseFragment.TYPE_LIVE_VIEW, next.getIntExtra("switch_to_fragment", -2));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void openedFromAboutSkipOnlyClosesAndBackKeepsTheAppStarted() {
        AppRun.newProcess();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.newFeatureView.performClick();
        // The guide gets exactly the intent About sent, so the extras carried by that intent
        // decide how Skip behaves.
        Intent fromAbout = shadowOf(about).getNextStartedActivity();
        NewFeatureActivity guide = Robolectric.buildActivity(NewFeatureActivity.class, fromAbout).setup().get();
        turnToTheEnd(guide)[3].performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());

        AppInfo app = CustomApplication.getInstance().getLoginManager();
        app.setDisclaimerAgreed(true);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(app.isDisclaimerAgreed());
        // This second guide is built with no intent at all. Its Back clears the agreed disclaimer,
        // unlike the guide opened from About.
        Robolectric.buildActivity(NewFeatureActivity.class).setup().get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(app.isDisclaimerAgreed());
    }
}
