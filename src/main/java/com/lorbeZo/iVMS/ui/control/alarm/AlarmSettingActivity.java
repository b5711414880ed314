/*
 * Shows the devices from DeviceManagerImpl in a list so alarm push can be set per device through
 * AlarmSettingAdapter. onCreate sets the layout, configures the title bar inherited from
 * BaseActivity, builds the adapter, and finally wires the back button to
 * AlarmSettingCloseListener.
 */
package com.lorbeZo.iVMS.ui.control.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import alarm.AlarmSettingAdapter;
import alarm.AlarmSettingCloseListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

import java.util.ArrayList;

public class AlarmSettingActivity extends BaseActivity {

    public ListView settingListView;
    public AlarmSettingAdapter adapter;
 

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_setting_layout);
        // initViews must follow setContentView, because findViewById only finds the list once the
        // layout is set. loadSettings in turn needs settingListView from initViews.
        initViews();
        loadSettings();
        bindListeners();

    }
    

    
    public final void bindListeners() {
        leftButton.setOnClickListener(new AlarmSettingCloseListener(this));
    }

    
    public final void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        // The right button stays invisible rather than gone, so it still takes up its space in the
        // title bar.
        rightButton.setVisibility(View.INVISIBLE);
        centerTitle.setText(R.string.kAlarmPushSet);
        settingListView = (ListView) findViewById(R.id.alarm_setting_list);
    }
    
    public final void loadSettings() {
        
        ArrayList<VpnProfile> devices = DeviceManagerImpl.getInstance().getDevices();
        adapter = new AlarmSettingAdapter(this, devices);
        settingListView.setAdapter(adapter);
    }
    
}
