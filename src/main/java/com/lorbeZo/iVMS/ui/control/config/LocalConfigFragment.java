package com.lorbeZo.iVMS.ui.control.config;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.device.VpnProfile;
import app.cloud.address.CloudAddressManager;
import app.sound.settings.SoundSettings;
import app.ui.config.listeners.LocalConfigAboutListener;
import app.ui.config.listeners.LocalConfigCallback;
import app.ui.config.listeners.LocalConfigCaptureListener;
import app.ui.config.listeners.LocalConfigHelpListener;
import app.ui.config.listeners.LocalConfigPasswordListener;
import app.ui.config.listeners.LocalConfigStatisticsListener;
import app.ui.config.listeners.LocalConfigToggleListener;
import app.ui.config.listeners.LocalConfigWiFiQRListener;
import app.ui.country.popup.CountrySelectPopup;
import app.channel.group.Channel;
import app.channel.group.ChannelGroup;
import app.channel.group.ChannelGroupManager;
import app.util.AppLog;
import app.device.model.ApiConstants;
import app.device.model.DdnsServer;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.List;

/**
 * This is a class that defines local configuration fragment.
 */
public class LocalConfigFragment extends BaseFragment {

	/**
	 * it is used to open password configuration activity.
	 */
	public LinearLayout passwordConfigLayout = null;
	/**
	 * it is used to open data statistics activity.
	 */
	public LinearLayout dataStatisticsLayout = null;
	/**
	 * it is used to open "generate wifi qr activity"
	 */
	public LinearLayout wifiQrGenerateLayout = null;
	/**
	 * it is used to open help activity.
	 */
	public LinearLayout helpLayout = null;
	/**
	 * it is used to open about activity.
	 */
	public LinearLayout aboutLayout = null;
	/**
	 * it is used to display help divider line.
	 */
	public View helpDividerLine = null;
	/**
	 * it is the container of the online country option.
	 */
	public View hikOnlineCountryContainer = null;
	/**
	 * it is used to display bottom margin for online country.
	 */
	public View hikOnlineCountryBottomMargin = null;
	/**
	 * it is used to select country.
	 */
	public LinearLayout hikOnlineCountryLayout = null;
	/**
	 * it is used to display selected country.
	 */
	public AlwaysMarqueeTextView countryTextView = null;
	/**
	 * it is used to select country from list.
	 */
	public CountrySelectPopup manager = null;
	/**
	 * it is used to add listener.
	 */
	public CountrySelectPopup.SelectionListener managerListener = null;
	/**
	 * it is the layout of the hardware decoding switch.
	 */
	public LinearLayout hardDecodeSwitchLayout = null;
	/**
	 * it is used to display "hard decode" bottom margin.
	 */
	public View hardDecodeBottomMargin = null;
	/**
	 * it is used to turn on/off hardware decoding.
	 */
	public ImageView hardDecodeSwitchView = null;
	/**
	 * it is to used check hardware decoding is enable or not.
	 */
	public boolean hardDecodeEnabled = false;
	
	/**
	 * Static forwarding helpers. setHardDecodeEnabled only sets the field and returns the
	 * value passed in; it does not redraw the icon, so call refreshHardDecodeIconFor after it.
	 */
	public static CountrySelectPopup getManager(LocalConfigFragment fragment) {
		return fragment.manager;
	}
	
	public static void switchChannelFor(LocalConfigFragment fragment, int channelId) {
		fragment.switchChannel(channelId);
	}
	
	public static boolean setHardDecodeEnabled(LocalConfigFragment fragment, boolean enabled) {
		fragment.hardDecodeEnabled = enabled;
		return enabled;
	}
	
	public static void showCountryFor(LocalConfigFragment fragment, int channelId) {
		fragment.showCountry(channelId);
	}
	
	public static boolean isHardDecodeEnabled(LocalConfigFragment fragment) {
		return fragment.hardDecodeEnabled;
	}
	
	public static void refreshHardDecodeIconFor(LocalConfigFragment fragment) {
		fragment.updateHardDecodeIcon();
	}
	
	/**
	 * this function is used to initialize views.
	 * 
	 * @param rootView root view
	 */
	public final void initViews(View rootView) {
		// The host must be a RootActivity, or this cast throws. The popup is attached to the
		// sliding pane's right content, looked up in the activity rather than in this fragment's
		// view.
		RootActivity activity = (RootActivity)getActivity();
		View contentView = activity.findViewById(R.id.sliding_Pane_right_content);
		ViewGroup contentGroup = (ViewGroup)contentView;
		manager = new CountrySelectPopup(getActivity(), contentGroup);
		
		passwordConfigLayout = (LinearLayout)rootView.findViewById(R.id.password_config_layout);
		dataStatisticsLayout = (LinearLayout)rootView.findViewById(R.id.data_statistics_layout);
		
		wifiQrGenerateLayout = (LinearLayout)rootView.findViewById(R.id.wifi_qr_generate_layout);
		
		// The WiFi QR row and its line are hidden, but bindListeners still sets a listener on the
		// row, so it must exist in the layout.
		rootView.findViewById(R.id.wifi_qr_generate_line).setVisibility(View.GONE);
		// hide the "WiFi Configuration" option
		wifiQrGenerateLayout.setVisibility(View.GONE);
		
		aboutLayout = (LinearLayout)rootView.findViewById(R.id.about_layout);
		
		hikOnlineCountryContainer = rootView.findViewById(R.id.hik_online_country_container);
		hikOnlineCountryBottomMargin = rootView.findViewById(R.id.hik_online_country_bottom_margin);
		hikOnlineCountryLayout = (LinearLayout)rootView.findViewById(R.id.hik_online_country);
		countryTextView = (AlwaysMarqueeTextView)rootView.findViewById(R.id.country_textview);
		// The country option is hidden when the default DDNS is none or custom. refreshViews fills
		// in the country text only for HIK_ONLINE_DDNS.
		if ((ApiConstants.DEFAULT_DDNS == DdnsServer.NO_DDNS) || (ApiConstants.DEFAULT_DDNS == DdnsServer.CUSTOM_DDNS)) {
			hikOnlineCountryContainer.setVisibility(View.GONE);
			hikOnlineCountryBottomMargin.setVisibility(View.GONE);
		}
		
		helpLayout = (LinearLayout)rootView.findViewById(R.id.help_layout);
		helpDividerLine = rootView.findViewById(R.id.local_config_help_divider_line);
		// hide the "Help" option
		helpLayout.setVisibility(View.GONE);
		helpDividerLine.setVisibility(View.GONE);
		
		hardDecodeSwitchLayout = (LinearLayout)rootView.findViewById(R.id.hard_decode_switch_layout);
		hardDecodeBottomMargin = rootView.findViewById(R.id.hard_decode_switch_bottom_margin);
		hardDecodeSwitchView = (ImageView)rootView.findViewById(R.id.hard_decode_switch_imageview);
		
		// On API levels below 16 the switch is hidden and the setting is forced off. refreshViews
		// then reads false, and the icon shows off.
		if (Build.VERSION.SDK_INT >= 16) {
			hardDecodeSwitchLayout.setVisibility(View.VISIBLE);
			hardDecodeBottomMargin.setVisibility(View.VISIBLE);
		} else {
			hardDecodeSwitchLayout.setVisibility(View.GONE);
			hardDecodeBottomMargin.setVisibility(View.GONE);
			SoundSettings.getInstance().setEnabled(false);
		}
	}

	/**
	 * it is used to log out when the device list failed to load.
	 */
	@Override
	public void onItemsLoaded(List<VpnProfile> items) {
		// Only a null list counts as a failed load and logs out. An empty list logs a size of 0
		// and stays.
		AppLog.logInfo("xyz", "xyz device size:" + ((items == null) ? 0 : items.size()));
		if (items == null) {
			logout();
		}
	}
	/**
	 * this function is used to display selected country on fragment.
	 * 
	 * @param channelId it is the id of channel
	 */
	public final void showCountry(int channelId) {
		// Shown as "channel,group" with no space. If either lookup gives null, reading its name
		// throws.
		ChannelGroupManager groupMgr = ChannelGroupManager.getInstance();
		ChannelGroup group = groupMgr.findGroupByChannelId(channelId);
		Channel channel = groupMgr.findChannelInGroup(group, channelId);
		countryTextView.setText(channel.getName() + "," + group.getName(this.getRootActivity()));
	}
	
	@Override
	public void stopForLogout() {
		
	}
	
	/**
	 * this function is used to switch between channels.
	 * 
	 * @param channelId it is the id of channel.
	 */
	public final void switchChannel(int channelId) {
		CloudAddressManager addressManager = CloudAddressManager.getInstance();
		// Picking the current value does nothing. Any other value goes to the popup for
		// confirmation, so manager must already have been created by initViews.
		int currentChannel = addressManager.getCountryValue();
		if (currentChannel == channelId) {
			return;
		}
		manager.confirmChange(currentChannel, channelId);
	}
	
	/**
	 * this function is used to update views.
	 */
	public final void refreshViews() {
		if (ApiConstants.DEFAULT_DDNS == DdnsServer.HIK_ONLINE_DDNS) {
			CloudAddressManager addressManager = CloudAddressManager.getInstance();
			int currentChannel = addressManager.getCountryValue();
			showCountry(currentChannel);
		}
		hardDecodeEnabled = SoundSettings.getInstance().isEnabled();
		updateHardDecodeIcon();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Orientation and fragment type are set before inflating. refreshViews needs the views
		// from initViews, and bindListeners needs manager.
		setOrientation(LinearLayout.VERTICAL);
		setFragmentType(BaseFragment.TYPE_OTHER_3);
		ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.localconfig_fragment, container, false);
		
		initViews(rootView);
		refreshViews();
		bindListeners();
		return rootView;
	}
	
	/**
	 * it is used to bind listener.
	 */
	public final void bindListeners() {
		passwordConfigLayout.setOnClickListener(new LocalConfigPasswordListener(this));
		dataStatisticsLayout.setOnClickListener(new LocalConfigStatisticsListener(this));
		wifiQrGenerateLayout.setOnClickListener(new LocalConfigWiFiQRListener(this));
		helpLayout.setOnClickListener(new LocalConfigHelpListener(this));
		aboutLayout.setOnClickListener(new LocalConfigAboutListener(this));
		hikOnlineCountryLayout.setOnClickListener(new LocalConfigCaptureListener(this));
		// The callback is kept in a field as well as being handed to the popup.
		managerListener = new LocalConfigCallback(this);
		manager.setListener(managerListener);
		hardDecodeSwitchView.setOnClickListener(new LocalConfigToggleListener(this));
	}
	
	/**
	 * it is to used update hardware decoding icon.
	 */
	public final void updateHardDecodeIcon() {
		if (hardDecodeEnabled) {
			hardDecodeSwitchView.setImageResource(R.drawable.switch_on_btn);
		} else {
			hardDecodeSwitchView.setImageResource(R.drawable.switch_off_btn);
		}
	}
}
