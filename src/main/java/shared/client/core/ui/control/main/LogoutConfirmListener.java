package shared.client.core.ui.control.main;

import android.content.DialogInterface;

import com.lorbeZo.iVMS.ui.control.main.RootActivity;

/**
 * Starts the logout: progress dialog, then the fragments stop; the chain ends in onLogoutFinished.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final RootActivity activity;

    public LogoutConfirmListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RootActivity.showLogoutProgressOf(activity);
        RootActivity.getFragmentSwitcherOf(activity).stopFragments();
    }
}
