/*
 * Shows a popup list of one device's alarm outputs over the live view and closes it whenever the
 * activity is paused or finished. onCreate finds the views, sizes the panel for the current
 * orientation and reads the "device_db_id" extra. It then loads that device's endpoints, creates
 * the toggle listener and builds the list adapter from both. The shared MenuControl mask is made
 * visible in onStart and hidden by dismiss, which finish and onPause both call.
 */
package com.lorbeZo.iVMS.ui.control.liveview.alarmOutput;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.lifecycle.ActivityLifecycleHub;
import app.ui.liveview.alarm.AlarmBackClickListener;
import app.ui.liveview.alarm.AlarmCloseClickListener;
import app.ui.liveview.alarm.AlarmOutputAdapter;
import app.ui.liveview.alarm.AlarmOutputToggleListener;
import app.ui.menu.MenuControl;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;

public class AlarmOutputActivity extends Activity {

    // model
    public VpnProfile device;
    /**
     * Starts empty and is replaced only when a device is found, so a missing id or an unknown
     * device gives the adapter an empty list.
     */
    public ArrayList<VpnProfile.ProxyEndpoint> alarmOutputs = new ArrayList<VpnProfile.ProxyEndpoint>();

    // view
    public View mainLayout = null;
    public LinearLayout alarmOutputLayout = null;
    public ListView listView;
    public RelativeLayout topLayout;
    public View rightLayout;

    // adapter
    public AlarmOutputAdapter adapter;

    // listener
    public AlarmOutputAdapter.OnToggleListener listener;

    /**
     * Calls super.finish rather than this class's finish, so finish can call dismiss without
     * recursing; onPause also routes here, so leaving the screen always ends the popup with
     * RESULT_CANCELED.
     */
    public final void dismiss() {
        MenuControl.maskLayout.setVisibility(View.GONE);
        setResult(RESULT_CANCELED);
        super.finish();
    }

    /**
     * In landscape the panel width is the display's height in pixels; for example a 1920x1080
     * landscape display gives a 1080 px wide panel and 1080 is also written as the list layout's
     * height.
     */
    public final void updateLayout() {
        ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
        ViewGroup.LayoutParams alarmOutputParams = alarmOutputLayout.getLayoutParams();

        // Orientation is taken from the stream manager's flag, not from the Configuration passed
        // to onConfigurationChanged.
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            lp.width = getResources().getDisplayMetrics().heightPixels;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            alarmOutputParams.height = lp.width;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            alarmOutputParams.height = (int) getResources().getDimension(R.dimen.alarm_output_layout_height);
        }

        mainLayout.setLayoutParams(lp);
    }

    public final void bindListeners() {
        topLayout.setOnClickListener(new AlarmBackClickListener(this));
        rightLayout.setOnClickListener(new AlarmCloseClickListener(this));
        // Must run before setupAdapter, because the adapter is constructed with this listener.
        listener = new AlarmOutputToggleListener(this);
    }

    public final void setupAdapter() {
        adapter = new AlarmOutputAdapter(this, alarmOutputs, listener);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // dismiss already calls super.finish, so the transition chosen below applies to the exit
        // that has just been started.
        dismiss();
        int intInAnim;
        int intOutAnim;

        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            intInAnim = R.anim.push_left_in;
            intOutAnim = R.anim.push_left_out;
        } else {
            intInAnim = R.anim.popup_show;
            intOutAnim = R.anim.popup_dismiss;
        }
        overridePendingTransition(intInAnim, intOutAnim);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        long deviceId;
        Intent intent;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_output_frame);

        mainLayout = findViewById(R.id.main_layout);

        alarmOutputLayout = (LinearLayout) findViewById(R.id.alarm_output_layout);
        updateLayout();

        listView = (ListView) findViewById(R.id.alarm_output_listview);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        rightLayout = findViewById(R.id.right_layout);

        // get the device information
        intent = getIntent();
        // -1 marks a missing extra; only ids of zero or more are looked up.
        deviceId = intent.getLongExtra("device_db_id", -1L);
        if (deviceId > -1L) {
            device = DeviceManagerImpl.getInstance().getDeviceById(deviceId);
            if (device != null) {
                alarmOutputs = device.getEndpoints();
            }
        }

        bindListeners();
        setupAdapter();

        // Registered here and removed again in onDestroy.
        ActivityLifecycleHub.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHub.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void onStart() {
        // Runs before super.onStart so the mask behind the popup is shown with the mask_bg colour;
        // dismiss hides it again.
        MenuControl.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
        MenuControl.maskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    public static VpnProfile getDevice(AlarmOutputActivity activity) {
        return activity.device;
    }

    public static ArrayList<VpnProfile.ProxyEndpoint> getAlarmOutputs(AlarmOutputActivity activity) {
        return activity.alarmOutputs;
    }

    public static AlarmOutputAdapter getAdapter(AlarmOutputActivity activity) {
        return activity.adapter;
    }
}
