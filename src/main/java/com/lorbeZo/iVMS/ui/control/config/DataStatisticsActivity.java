package com.lorbeZo.iVMS.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.b.a.c.usage.TrafficCounter;
import app.ui.config.listeners.DataCleanClickListener;
import app.ui.config.listeners.DataStatisticsBackListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

/**
 * This is a class that defines data statistics activity.
 */
public class DataStatisticsActivity extends BaseActivity {
	
	/**
	 * it is used to display today's mobile flow.
	 */
	public TextView todayFlowView = null;
	
	/**
	 * it is used to display monthly flow for mobile.
	 */
	public TextView monthFlowView = null;
	
	/**
	 * it is used to display history flow for mobile.
	 */
	public TextView historyFlowView = null;
	
	/**
	 * it is used to display type of network.
	 */
	public TextView wifiTitleView = null;
	
	/**
	 * it is used to display today's flow.   
	 */
	public TextView wifiTodayFlowView = null;
	
	/**
	 * it is used to display monthly flow.
	 */
	public TextView wifiMonthFlowView = null;
	
	/**
	 * it is used to display history flow.
	 */
	public TextView wifiHistoryFlowView = null;
	
	/**
	 * it is used to disable or enable clear data feature.
	 */
	public RelativeLayout clearDataLayout = null;
	
	/**
	 * it is used to clear data.
	 */
	public TextView clearDataView = null;
	
	/**
	 * it specifies type of network.
	 */
	public final String networkType = "Wi-Fi";
	
	/**
	 * Static forwarder to updateStatistics for callers holding only the activity reference.
	 */
	public static void refreshFrom(DataStatisticsActivity activity) {
		activity.updateStatistics();
	}
	
	/**
	 * it is used to initialize views.
	 */
	public final void initViews() {
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.INVISIBLE);
		centerTitle.setText(R.string.kTrafficStatistics);
		
		todayFlowView = (TextView)findViewById(R.id.network_today_flow_textview);
		monthFlowView = (TextView)findViewById(R.id.network_month_flow_textview);
		historyFlowView = (TextView)findViewById(R.id.network_history_flow_textview);
		
		wifiTitleView = (TextView)findViewById(R.id.wifi_title_textview);
		wifiTitleView.setText(networkType);
		wifiTodayFlowView = (TextView)findViewById(R.id.wifi_today_flow_textview);
		wifiMonthFlowView = (TextView)findViewById(R.id.wifi_month_flow_textview);
		wifiHistoryFlowView = (TextView)findViewById(R.id.wifi_history_flow_textview);
		
		clearDataLayout = (RelativeLayout)findViewById(R.id.clear_data_layout);
		clearDataView = (TextView)findViewById(R.id.clear_data_textview);
	}

	/**
	 * it is used to bind listener.
	 */
	public final void bindListeners() {
		leftButton.setOnClickListener(new DataStatisticsBackListener(this));
		clearDataView.setOnClickListener(new DataCleanClickListener(this));
	}
	
	/**
	 * it is used to update data traffic for mobile and wifi network and enable/disable clear data feature.
	 * 
	 */
	public final void updateStatistics() {
		// checkDate runs before any counter is read. The instance is then fetched again, so the
		// reads go to whatever getInstance returns after the date check.
		TrafficCounter counter = TrafficCounter.getInstance();
		counter.checkDate();
		counter = TrafficCounter.getInstance();
		todayFlowView.setText(counter.formatBytes(counter.getMobileToday()));
		monthFlowView.setText(counter.formatBytes(counter.getMobileMonth()));
		historyFlowView.setText(counter.formatBytes(counter.getMobileTotal()));
		wifiTodayFlowView.setText(counter.formatBytes(counter.getWifiToday()));
		wifiMonthFlowView.setText(counter.formatBytes(counter.getWifiMonth()));
		wifiHistoryFlowView.setText(counter.formatBytes(counter.getWifiTotal()));
		
		//是否有数据流量
		boolean hasData = ((counter.getMobileTotal() != 0) || (counter.getWifiTotal() != 0)) ?
				true : false;
		this.clearDataLayout.setEnabled(hasData);
		this.clearDataView.setEnabled(hasData);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_statistics_layout);
		
		initViews();
		// updateStatistics needs the views from initViews. onResume also refreshes, so the first
		// showing updates twice.
		updateStatistics();
		bindListeners();
	}
	
	@Override
	public void onResume() {
		// The counts are refreshed before super.onResume, so they are current each time the screen
		// returns.
		updateStatistics();
		super.onResume();
	}
}
