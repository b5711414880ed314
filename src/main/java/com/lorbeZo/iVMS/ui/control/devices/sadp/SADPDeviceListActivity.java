/*
 * Lists devices for the SADP screen and opens a detail screen for the one tapped. onCreate wires
 * views and listeners; if the login manager is ready, it shows the wait spinner and submits
 * ProbeRunnable to a single-thread pool. ProbeRunnable starts the search, registers searchCallback
 * and schedules ProgressTimerTask. loadDevices fills the list from MediaCacheManager's tasks, and
 * onDestroy stops the search and clears the listener. openDeviceInfo passes the chosen device to
 * SADPDeviceInfoActivity through its static field.
 */
package com.lorbeZo.iVMS.ui.control.devices.sadp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.ThreadPoolManager;
import app.api.SessionControl;
import app.device.DeviceSettings;
import app.devices.sadp.listeners.SadpListFinishClickListener;
import app.devices.sadp.listeners.SadpDeviceItemClickListener;
import app.devices.sadp.listeners.SadpListCallbackListener;
import app.devices.sadp.listeners.HideProgressRunnable;
import app.devices.sadp.listeners.ProgressTimerTask;
import app.devices.sadp.listeners.SadpDeviceListAdapter;
import app.media.cache.MediaCacheManager;
import c.b.a.c.discovery.SadpManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SADPDeviceListActivity extends BaseActivity {

    public SessionControl.ConnectionListener searchCallback;
    public LinearLayout waitProgressBar;
    public ListView deviceListView;
    /**
     * Final and shared with the adapter, so loadDevices refills it in place rather than replacing
     * it.
     */
    public final List<DeviceSettings> devices = new ArrayList<DeviceSettings>();
    public SadpDeviceListAdapter adapter;
    public Handler handler = new Handler();

    /**
     * Static pass-throughs to this activity's members for code that holds an activity reference.
     */
    public static List<DeviceSettings> getDevices(SADPDeviceListActivity activity) {
        return activity.devices;
    }

    public static void openDeviceInfo(SADPDeviceListActivity activity, DeviceSettings device) {
        activity.openDeviceInfo(device);
    }

    public static LinearLayout getWaitProgressBar(SADPDeviceListActivity activity) {
        return activity.waitProgressBar;
    }

    public static void loadDevices(SADPDeviceListActivity activity) {
        activity.loadDevices();
    }

    public static Handler getHandler(SADPDeviceListActivity activity) {
        return activity.handler;
    }

    public static SessionControl.ConnectionListener getSearchCallback(SADPDeviceListActivity activity) {
        return activity.searchCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sadp_device_list_activity);
        initViews();
        initListeners();

        // Views and listeners are set up before this check. If it fails, the activity finishes
        // without starting a search, and onDestroy still submits the stop.
        if (!CustomApplication.getInstance().getLoginManager().isReady()) {
            finish();
            return;
        }
        startSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stop is submitted through the same single-thread call as the probe, and the listener
        // is cleared so no more search callbacks reach this activity.
        ThreadPoolManager.getInstance().submitToSingleThread(new StopProbeRunnable());
        SadpManager.getInstance().setConnectionListener(null);
    }

    public final void initViews(){
        deviceListView = (ListView) findViewById(R.id.sadp_device_listview);
        adapter = new SadpDeviceListAdapter(this, devices);
        deviceListView.setAdapter(adapter);
        rightButton.setVisibility(View.GONE);
        centerTitle.setText(getResources().getString(R.string.kOnlineDevice));
        waitProgressBar = (LinearLayout) findViewById(R.id.sadp_device_wait_progress_bar);
    }

    public final void initListeners(){
        leftButton.setOnClickListener(new SadpListFinishClickListener(this));
        deviceListView.setOnItemClickListener(new SadpDeviceItemClickListener(this));
        searchCallback = new SadpListCallbackListener(this);
    }

    public final void loadDevices(){
        // Call on the main thread, since notifyDataSetChanged follows the list change.
        devices.clear();
        final MediaCacheManager ins = MediaCacheManager.getInstance();
        devices.addAll(ins.getTasks());
        adapter.notifyDataSetChanged();
    }

    public final void startSearch(){
        waitProgressBar.setVisibility(View.VISIBLE);
        ThreadPoolManager.getInstance().submitToSingleThread(new ProbeRunnable());
    }

    private class StopProbeRunnable implements Runnable {

        @Override
        public void run() {
            SadpManager.getInstance().stopSearch();
        }
    }

    public class ProbeRunnable implements Runnable {
        public final SADPDeviceListActivity activity = SADPDeviceListActivity.this;

        @Override
        public void run() {
            SessionControl ins = SadpManager.getInstance();
            // If the search fails to start, the spinner is hidden on the main thread through
            // handler, and searchCallback is never registered.
            if (!ins.startSearch(30)) {
                // HideProgressRunnable receives this runnable, whose activity field exposes the
                // outer instance.
                handler.post(new HideProgressRunnable(this));
                return;
            }
            ins.setConnectionListener(searchCallback);

            // Run the follow-up task after 15 seconds
            new Timer().schedule(new ProgressTimerTask(this), 15000L);
        }
    }

    public final void openDeviceInfo(DeviceSettings device){
        // The device travels through SADPDeviceInfoActivity's static field, not the intent; action
        // 1 opens that screen in view mode.
        SADPDeviceInfoActivity.setDeviceInfo(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(this, SADPDeviceInfoActivity.class);
        startActivity(intent);
    }
}
