/*
 * A lazily created singleton that moves a finished setup screen on to the main activity. It
 * refreshes channel status, measures the screen, then starts RootActivity and closes the calling
 * activity.
 */
package app.loading.flow;

import android.app.Activity;
import android.content.Intent;

import app.device.model.ApiConstants;
import app.device.model.DdnsServer;
import app.device.alarm.ChannelStatusRefresher;
import app.ui.util.ScreenLayout;

import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

public class AppNavigator {

    public static AppNavigator instance = null;

    /**
     * Synchronized so that concurrent first callers get one shared instance.
     */
    public static synchronized AppNavigator getInstance() {
        if (instance == null) {
            instance = new AppNavigator();
        }

        return instance;
    }



    public final void launchRootActivity(Activity activity, boolean isFromNotification) {
        Intent intent = new Intent();
        intent.setClass(activity, RootActivity.class);

        // Launches from a notification open with no fragment selected, and all other launches open
        // the live view fragment.
        intent.putExtra("switch_to_fragment",
                isFromNotification ? BaseFragment.TYPE_NONE : BaseFragment.TYPE_LIVE_VIEW);
        activity.startActivity(intent);
        // Finishing the caller takes it off the back stack, so Back from RootActivity does not
        // return to the setup screen.
        activity.finish();
    }

    public void navigateAfterSetup(Activity activity, boolean isFromNotification) {
        ChannelStatusRefresher.getInstance().refreshChannelStatus();
        if (DdnsServer.NO_DDNS == ApiConstants.DEFAULT_DDNS) {

        } else {

        }
        ScreenLayout.measureScreen(activity, false);
        launchRootActivity(activity, isFromNotification);
    }
}
