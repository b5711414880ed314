/*
 * Shows the alarm messages held by the CloudMessageManager singleton as a list and switches
 * between a "no info" layout and a clear-alarms image depending on whether any messages exist.
 * onCreateView inflates the layout, looks up the views, builds the adapter, then attaches the
 * click listeners and registers an AlarmRefreshListener with the manager, which onDestroyView
 * unregisters. onStart enables or disables the alarm-settings entry. The static getters give the
 * listener classes in the alarm package access to the adapter and the two views that
 * refreshAlarmList toggles.
 */
package com.lorbeZo.iVMS.ui.control.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.AppLog;
import app.settings.SystemConfig;
import app.device.ServerItem;
import app.device.VpnProfile;
import app.push.message.CloudMessageManager;
import app.push.register.GcmHelper;
import app.device.api.ChannelList;
import alarm.AlarmItemClickListener;
import alarm.AlarmListAdapter;
import alarm.AlarmLongClickListener;
import alarm.AlarmRefreshListener;
import alarm.AlarmSettingClickListener;
import alarm.ClearAlarmClickListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import java.util.LinkedList;
import java.util.List;

public class AlarmFragment extends BaseFragment {
    
    public View rootView;
    public ImageView emptyImageView;
    public ListView alarmListView;
    public AlarmListAdapter adapter = null;
    public TextView settingTextView;
    
    
    public ChannelList.StateListener listener;
    public LinearLayout noInfoLayout;

    /**
     * Static accessor used by the listener classes. It returns whichever adapter refreshAlarmList
     * created last, or null before the first refresh.
     */
    public static AlarmListAdapter getAdapter(AlarmFragment fragment) {
        return fragment.adapter;
    }

    public static LinearLayout getNoInfoLayout(AlarmFragment fragment) {
        return fragment.noInfoLayout;
    }

    public static ImageView getEmptyImageView(AlarmFragment fragment) {
        return fragment.emptyImageView;
    }
    
    
    /**
     * Lookups go through rootView, not the view argument, so rootView must already be assigned, as
     * onCreateView does before calling this.
     */
    public final void findViews(final View view) {
        
        emptyImageView = (ImageView) rootView.findViewById(R.id.alarm_empty_imageview);
        emptyImageView.setBackgroundResource(R.drawable.alarm_empty_selector);
        alarmListView = (ListView) rootView.findViewById(R.id.alarm_list);
        settingTextView = (TextView) rootView.findViewById(R.id.show_alarm_setting_list_textview);
        noInfoLayout = (LinearLayout) rootView.findViewById(R.id.no_info_layout);
    
    }

    
    @Override
    public void onItemsLoaded(List<VpnProfile> list) {
        // A null list is logged as size 0 and logs the user out. An empty but non-null list is
        // only logged.
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        AppLog.logInfo("xyz", "xyz device size:" + size);
        if (list == null) {
            logout();
        }
    }

    @Override
    public void stopForLogout() {
        
    }
    
    /**
     * Needs findViews to have run, because it toggles noInfoLayout and emptyImageView. Each call
     * builds a new adapter over the manager's current message list and replaces the previous one.
     */
    public final void refreshAlarmList() {
        LinkedList<ServerItem> serverItems = CloudMessageManager.getInstance().getMessages();
        // With no messages, the "no info" layout is shown and the clear image is hidden; otherwise
        // the two are swapped.
        if (serverItems.isEmpty()) {
            noInfoLayout.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.GONE);
        } else {
            noInfoLayout.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
        }
        adapter = new AlarmListAdapter(getRootActivity(), serverItems);
        alarmListView.setAdapter(adapter);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setOrientation(LinearLayout.VERTICAL);
        setFragmentType(TYPE_NONE);

        // The order is fixed: the views must exist before refreshAlarmList sets their visibility,
        // and bindListeners attaches listeners to those same views.
        rootView = inflater.inflate(R.layout.alarm_fragment, container, false);
        findViews(rootView);
        refreshAlarmList();
        bindListeners();
        return rootView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // For the one country value tested here, the setting is always enabled. For every other
        // value, it is enabled only when a non-empty registration id is fetched.
        if(SystemConfig.getInstance().getCountryValue() != 248){
            // "alarm setting" needs the push service: a GCM registration id
            settingTextView.setEnabled(!TextUtils.isEmpty(GcmHelper.fetchRegistrationId()));
        }else{
        // display "alarm setting"
        settingTextView.setEnabled(true);
        }
    }
    
    public final void bindListeners() {
        emptyImageView.setOnClickListener(new ClearAlarmClickListener(this));
        settingTextView.setOnClickListener(new AlarmSettingClickListener(this));
        alarmListView.setOnItemClickListener(new AlarmItemClickListener(this));
        alarmListView.setOnItemLongClickListener(new AlarmLongClickListener(this));
        // The listener is added to the singleton each time views are bound, and onDestroyView
        // removes it.
        listener = new AlarmRefreshListener(this);
        CloudMessageManager.getInstance().addStateListener(listener);
    }

    @Override
    public void onDestroyView() {
        // The listener is unregistered before the views are torn down, so the singleton stops
        // calling back into a fragment that no longer has views.
        CloudMessageManager.getInstance().removeStateListener(listener);
        super.onDestroyView();
    }
}
