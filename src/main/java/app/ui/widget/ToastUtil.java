/*
 * Creates and shows centred toasts, holding the latest one in a single static field. The
 * createToast methods always build a new toast, store it in the field and return it without
 * showing it. The showToast methods build a toast only while the field is null. After that they
 * change the text and duration of the held toast and show it again, so repeated calls reuse one
 * toast instead of making new ones.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.util.AppLog;

public class ToastUtil {

    private static Toast toast;

    @SuppressLint("ShowToast")
    public static Toast createToast(Context context, int resId, int duration) {
        // This replaces the held toast, so later showToast calls reuse this one.
        toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    @SuppressLint("ShowToast")
    public static Toast createToast(Context context, CharSequence text, int duration) {
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static void showToast(Context context, String text, int duration) {
        // Only the first call creates the toast with its application context. Later calls change just
        // text and duration, so that context and centred gravity stay.
        if (toast == null) {
            AppLog.logInfo("CustomLog", "CustomLog makeText");
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            AppLog.logInfo("CustomLog", "CustomLog setText");
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void showToast(Context context, int resId, int duration) {
        // Same reuse as the String version, but with a string resource id for the text.
        if (toast == null) {
            AppLog.logInfo("CustomLog", "CustomLog makeText");
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            AppLog.logInfo("CustomLog", "CustomLog setText");
            toast.setText(resId);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
