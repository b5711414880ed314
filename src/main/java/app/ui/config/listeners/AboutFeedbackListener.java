/*
 * Click handler that opens a chooser to send feedback mail, picking the recipient from the current
 * country value and building the subject from the product name and a localized feedback string.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.cloud.address.CloudAddressManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.config.AboutActivity;

public class AboutFeedbackListener implements View.OnClickListener {
    public final AboutActivity activity;

    public AboutFeedbackListener(AboutActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        String subject = String.format("%1$s %2$s", CustomApplication.getInstance().getLoginManager().getProductName(), activity.getString(R.string.kMailFeedback));
        // Country value 248 selects the first mailbox; every other value uses the support address.
        String email = "mailto:" + ((248 == CloudAddressManager.getInstance().getCountryValue()) ? "400@mail.example" : "support@mail.example");
        // The subject goes into the URI as is, after an (Android) prefix, and the body is left
        // empty.
        email = email + "?subject=(Android)" + subject + "&body=";

        // SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse(email));

        // The variable is reused as the chooser title, which is the localized feedback string
        // alone.
        subject = activity.getString(R.string.kMailFeedback);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
