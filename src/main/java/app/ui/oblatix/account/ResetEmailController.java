/*
 * The constructor looks up the email field and Send button, attaches EmailInputWatcher and
 * SendEmailClickListener, then prefills the field and gates Send. A Send click starts a
 * ResetEmailTask, which shows a wait dialog and calls the device repository's hasSetting with the
 * email on a background thread. On success the task sets result code 2 and finishes the page.
 */
package app.ui.oblatix.account;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.account.ovrc.OvrcDeviceRepository;
import app.error.ErrorMessageResolver;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.ClearEditText;
import com.lorbeZo.iVMS.ui.control.oblatix.register.OBLATIXInputPhone;

/**
 * Drives the reset-email form on the OBLATIXInputPhone page: fills the email from the intent, gates
 * Send, and reports the result as a toast.
 */
public class ResetEmailController {
    public OBLATIXInputPhone activity;
    public View rootView;
    public Context context;
    /**
     * Value of the "Account" intent extra, read by updateSendState.
     */
    public String account;

    public ClearEditText emailEdit;
    public Button sendButton;

    public ResetEmailController(OBLATIXInputPhone page) {
        this.activity = page;
        this.rootView = activity.getInflatedView();
        this.context = activity;

        // Order matters: bindListeners and updateSendState dereference emailEdit and sendButton,
        // which initViews assigns.
        initViews(rootView);
        bindListeners();
        updateSendState();
    }

    /**
     * Static accessors used by EmailInputWatcher, SendEmailClickListener and ResetEmailTask.
     */
    public static ClearEditText getEmailEdit(ResetEmailController controller) {
        return controller.emailEdit;
    }

    public static Button getSendButton(ResetEmailController controller) {
        return controller.sendButton;
    }

    public static Context getContext(ResetEmailController controller) {
        return controller.context;
    }

    public final void updateSendState() {
        account = activity.getIntent().getStringExtra("Account");
        // A non-empty "Account" extra is copied into the field; otherwise the field keeps whatever
        // it already holds.
        if (!TextUtils.isEmpty(account)) {
            // Listeners are bound before this runs, so this setText also triggers
            // EmailInputWatcher; the check below sets the same button state either way.
            emailEdit.setText(account);
        }

        String s = emailEdit.getText().toString().trim();
        if (s.equals("")) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    /**
     * Sets the page title and the email hint, and finds both views through the activity.
     */
    public final void initViews(View parent) {

        activity.getTitleView().setText(R.string.kInputEmail);
        emailEdit = (ClearEditText) activity.findViewById(R.id.email_edit);
        emailEdit.setHint(R.string.kEmail);
        sendButton = (Button) activity.findViewById(R.id.send_reset_email);
    }

    public final void bindListeners() {
        emailEdit.addTextChangedListener(new EmailInputWatcher(this));
        sendButton.setOnClickListener(new SendEmailClickListener(this));
    }

    /**
     * An inner, non-static task, so it can reach the controller's context and activity;
     * SendEmailClickListener creates it with controller.new.
     */
    class ResetEmailTask extends AsyncTask<String, Void, Boolean> {
        public int errorCode;
        public Dialog progressDialog;

        @Override
        public Boolean doInBackground(String... params) {

            // Missing or empty params make the task return null instead of a result.
            if ((params == null) || (params.length < 1)) {
                return null;
            }

            String account = params[0];
            // hasSetting's boolean is taken as the send result. On false, the resolver's error
            // code is read at once, on this background thread, and kept for onPostExecute.
            boolean succ = OvrcDeviceRepository.getInstance().hasSetting(account);

            if (!succ) {
                errorCode = ErrorMessageResolver.getInstance().getErrorCode();
            }

            return succ;
        }

        @Override
        public void onPostExecute(Boolean result) {

            // The wait dialog created in onPreExecute is dismissed before either outcome is shown.
            progressDialog.dismiss();
            Toast toast = null;
            if (result) {
                toast = ToastUtil.createToast(getContext(ResetEmailController.this),
                        R.string.kSendResetEmailSucc, Toast.LENGTH_SHORT);
                activity.setResult(2);
                activity.finish();
            } else {
                // A stored last-error message takes precedence and is then reset to null, so it is
                // not shown again for a later failure. Without one, the message is looked up from
                // the captured error code.
                String errorMessage = ErrorMessageResolver.getInstance().getLastError();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = ErrorMessageResolver.getInstance().getErrorMessage(
                            errorCode);
                } else {
                    ErrorMessageResolver.getInstance().setLastError(null);
                }
                toast = ToastUtil.createToast(getContext(ResetEmailController.this), errorMessage,
                        Toast.LENGTH_SHORT);
            }

            toast.show();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground; the dialog it creates is dismissed in
            // onPostExecute.
            progressDialog = DialogUtils.createWaitDialog(getContext(ResetEmailController.this), false, false);
        }
    }
}
