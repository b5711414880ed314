/*
 * Back handler for the help screen that steps back through the web view's history while there is
 * any, and finishes the activity only when no earlier page remains.
 */
package app.ui.config.listeners;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.HelpActivity;

public class HelpBackListener implements View.OnClickListener {
    public final HelpActivity activity;

    public HelpBackListener(HelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        if (HelpActivity.getWebView(this.activity).canGoBack()) {
            HelpActivity.getWebView(this.activity).goBack();
        } else {
            this.activity.finish();
        }
    }
}
