/*
 * Builds the verify-code dialog and the retry prompt. The verify dialog shows the device title and
 * a text field; its confirm button goes to VerifyClickListener and its cancel button to
 * CancelClickListener. The retry prompt shows one of two messages, and its OK button goes to
 * RetryClickListener. Neither dialog can be dismissed by the back key or an outside touch, so it
 * closes only through a button. Every shown verify dialog therefore ends in onVerified,
 * onCancelled or a retry.
 */
package app.device.verify;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.device.ProfileInfo;

import com.lorbeZo.iVMS.R;

public class VerifyDialogs {

    /**
     * Package-private; only RetryClickListener and RetryVerifyCallback in this package use it.
     */
    interface RetryCallback{
        void onRetry();
    }

    /**
     * Each finished attempt calls exactly one of these methods; a wrong code calls neither and
     * shows the retry prompt instead.
     */
    public interface VerifyListener{
        void onVerified(ProfileInfo device);
        void onCancelled(ProfileInfo device);
    }

    public static Dialog createVerifyDialog(Activity activity, VerifyListener listener,ProfileInfo device){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = device.getTitle();
        builder.setTitle(title);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View content = inflater.inflate(R.layout.oblatix_device_verifycode_dialog, null);
        final EditText input =  (EditText)content.findViewById(R.id.sp7_device_verifycode_et);
        builder.setView(content);
        builder.setPositiveButton(R.string.kConfirm,new VerifyClickListener(activity,input,device,listener));
        builder.setNegativeButton(R.string.kCancel,new CancelClickListener(activity, input,listener,device));
        Dialog dlg = builder.create();
        // Without these two calls, dismissing the dialog would call neither listener method, and a
        // thread waiting in provideName would never get its permit.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    /**
     * Only builds the dialog; the caller must call show().
     */
    public static Dialog showRetryDialog(Activity activity, RetryCallback callback, boolean empty){
        return buildRetryDialog(activity,callback,empty);
    }

    public static void closeInput(Activity activity,EditText input) {
        hideSoftKeyboard(activity, input);
    }

    public static Dialog buildRetryDialog(Activity activity, final RetryCallback callback, boolean empty) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.kPrompt);
        // A true empty flag selects kVerifyCodeNotNull; false selects kVerifyCodeError.
        int res = empty ? R.string.kVerifyCodeNotNull : R.string.kVerifyCodeError;
        builder.setMessage(res);
        builder.setPositiveButton(R.string.kConfirm,new RetryClickListener(callback));
        Dialog dlg = builder.create();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    public static void hideSoftKeyboard(Activity activity, EditText input) {
        InputMethodManager im = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when an input method is active, using the field's window token,
        // so the field must be attached to a window.
        if (im.isActive()) {
            im.hideSoftInputFromWindow(input.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
