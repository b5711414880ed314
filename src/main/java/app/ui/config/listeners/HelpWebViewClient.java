/*
 * Help screen web view client that loads each clicked link into the help activity's own web view.
 */
package app.ui.config.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorbeZo.iVMS.ui.control.config.HelpActivity;

public class HelpWebViewClient extends WebViewClient {
    public final HelpActivity activity;

    public HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        HelpActivity.getWebView(activity).loadUrl(paramString);
        // The base method returns false, so the web view also goes on to handle the URL itself.
        return super.shouldOverrideUrlLoading(paramWebView, paramString);
    }
}
