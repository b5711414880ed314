/*
 * Robolectric test of the help screen. The screen must load the English help asset into its
 * WebView, and its left button must step back through the WebView's history before closing the
 * screen. The test builds that history on the ShadowWebView and sends an anchor link through the
 * screen's own WebViewClient.
 */
package com.lorbeZo.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lorbeZo.iVMS.AppRun;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpShowsItsPageAndBackWalksThePagesBeforeClosing() throws Exception {
        AppRun.newProcess();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        String page = "file:///android_asset/help/help_en.html";
        WebView web = help.webView;
        assertEquals(page, web.getUrl());
        // The "\\A" delimiter matches only at the very start, so next() returns the whole asset,
        // which must really be the help page.
        try (InputStream in = help.getAssets().open("help/help_en.html"); Scanner text = new Scanner(in, "UTF-8")) {
            assertTrue(text.useDelimiter("\\A").next().contains("<h3>Live View</h3>"));
        }
        // The page loads, then a link in it is followed; WebView records each load in its history.
        ShadowWebView shadow = shadowOf(web);
        shadow.pushEntryToHistory(page);
        // The link goes through the screen's own client, as a tap inside the page would.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, page + "#playback");
        shadow.pushEntryToHistory(web.getUrl());

        // With two history entries, the first press must go back once and keep the screen open,
        // and the second press must close it.
        help.leftButton.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(help.isFinishing());
        help.leftButton.performClick();
        assertTrue(help.isFinishing());
    }
}
