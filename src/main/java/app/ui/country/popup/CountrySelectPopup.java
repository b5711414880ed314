/*
 * Runs a bottom popup for picking a country from the channel groups and applies a chosen region in
 * the background. The constructor loads the groups, builds the window, list and mask, then binds
 * the listeners. show2 opens it, a child tap sets selectedIndex and dismisses it, and dismissal
 * removes the mask and tells the SelectionListener. ChangeCountryTask fetches the new region's
 * servers, clears DDNS and push state when the DDNS server differs, and stores the new country;
 * RefreshAccountTask reapplies the current selection. ChangeCountryTask calls listener.onConfirmed
 * on success and RefreshAccountTask always does, so setListener must run before either starts.
 */
package app.ui.country.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.business.cloudmessage.xmpp.XMPPIntentService;

import java.util.List;

import app.device.model.DeviceConstants.AddressType;
import app.device.model.ApiConstants;
import app.error.ErrorMessageResolver;
import app.cloud.address.CloudAddressManager;
import app.device.config.LocalDeviceBusiness;
import app.api.PlaybackSettings.Credentials;
import app.cloud.device.DeviceManager;
import app.push.register.GcmHelper;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.channel.group.ChannelGroupManager;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;

public class CountrySelectPopup {
	public Context context = null;
	public ExpandableListView listView = null;
	public CountryListAdapter adapter = null;
	/**
	 * Position of the one expanded group, or -1 for none; GroupClickListener reads and writes it.
	 */
	public int expandedGroup = -1;
	public ViewGroup parent = null;
	public PopupWindow window = null;
	public View mask = null;
	public Handler handler = null;
	public Button cancelButton = null;
	public SelectionListener listener = null;
	/**
	 * Holds a channel id; -1 means none, and only values above zero are reported when the window
	 * is dismissed.
	 */
	public int selectedIndex = -1;
	
	/**
	 * Receives the dismissal result through onCountrySelected and the end of a finished task
	 * through onConfirmed.
	 */
	public static interface SelectionListener {
        public void onCountrySelected(int channelId);
        public void onConfirmed();
    }
	
	public CountrySelectPopup(Activity aActivity, ViewGroup aParent) {
		context = aActivity;
		parent = aParent;
		handler = new Handler();
		// The order matters: initViews builds the adapter from the groups loadGroups fills, and
		// bindListeners needs the views and window initViews creates, since those fields start
		// null.
		loadCountries();
		initViews();
		bindListeners();
	}

	public final void initViews() {
		View view = LayoutInflater.from(context).inflate(
		        R.layout.config_country_selected_popwindow, null);
		listView = (ExpandableListView) view
		        .findViewById(R.id.country_expandablelistview);
		adapter = new CountryListAdapter(context, ChannelGroupManager
		        .getInstance().getGroups());
		listView.setAdapter(adapter);
		window = new PopupWindow(view, context.getResources()
		        .getDisplayMetrics().widthPixels,
		        ViewGroup.LayoutParams.WRAP_CONTENT, false);
		window.setFocusable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches dismiss the window, which runs DismissListener just as the cancel button
		// and the mask do.
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.PopupAnimation);
		mask = LayoutInflater.from(context).inflate(R.layout.empty_mask_layout,
		        null);
		cancelButton = (Button) view.findViewById(R.id.country_cancel);
	}

	public void show2(int channelId) {
		// The window opens at the bottom of parent; the mask is added to parent below and made
		// visible 150 ms later by ShowPopupRunnable.
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		selectedIndex = channelId;
		ChannelGroupManager.getInstance().selectChannel(channelId);
		int count = adapter.getGroupCount();
		// Collapses every group so the list opens folded, whatever was expanded when it was last
		// shown.
		for (int i=0; i<count; i++) {
			listView.collapseGroup(i);
		}
		adapter.notifyDataSetChanged();
		// DismissListener removes the mask, so each show2 needs a dismissal before the next show2,
		// since addView rejects a view that already has a parent.
		parent.addView(mask);		
		handler.postDelayed(new ShowPopupRunnable(this), 150l);
	}

	public void confirmChange(int aGroupIdx, int aChildIdx) {
		showConfirmDialog(aGroupIdx, aChildIdx);
	}

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

	/**
	 * An empty stored DDNS server also counts as changed.
	 */
	public final boolean isDdnsServerChanged(Credentials aServers) {
		String ddnsServer = CloudAddressManager.getInstance().getDdnsServer();
		// For example, a stored server A and a region server A give false, while a stored A and a
		// region B give true.
		return TextUtils.isEmpty(ddnsServer) || !ddnsServer.equals(aServers.regionDdnsServer);
	}

	public final void loadCountries() {
		ChannelGroupManager.getInstance().loadGroups(context);
	}

	public final void showConfirmDialog(int aGroupIdx, int aChildIdx) {
		// Confirm starts ChangeCountryTask through ConfirmDialogClickListener with the two
		// indexes; cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(R.string.kChangeCountryConfirm);
		builder.setPositiveButton(R.string.kConfirm, new ConfirmDialogClickListener(this, aGroupIdx, aChildIdx));     
		builder.setNegativeButton(R.string.kCancel, new CancelDialogClickListener(this));
		builder.create().show();
	}
	
	public void reloadAccount() {
	    // A new task is made on each call because an AsyncTask instance runs only once; execute
	    // must be called on the main thread.
	    new RefreshAccountTask().execute(null, null, null);
	}
	
	public final void bindListeners() {
		listView.setOnGroupClickListener(new GroupClickListener(this));
		listView.setOnChildClickListener(new ChildClickListener(this));
		mask.setOnClickListener(new MaskClickListener(this));
		window.setOnDismissListener(new DismissListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
	class ChangeCountryTask extends AsyncTask<Void, Void, Boolean> {		
		public AlertDialog progressDialog = null;
		/**
		 * newCode is the region code fetched and stored; currentCode only chooses which push
		 * service is shut down.
		 */
		public int newCode = -1;
		public int currentCode = -1;
		/**
		 * Filled by fetchCountryServers and then read for the region's DDNS and alarm servers.
		 */
		public Credentials servers = new Credentials();
		public int errorCode = -1;
		
		public ChangeCountryTask(int aCurrent, int aNew) {
			currentCode = aCurrent;
			newCode = aNew;
		}

		@Override
		public Boolean doInBackground(Void... params) {
			// Fills servers; on false, the resolver's current error code is kept for the toast.
			boolean result = CloudAddressManager.getInstance().fetchCountryServers(newCode, servers);
			if(result) {
				if(isDdnsServerChanged(servers)) {		
					String ddnsServer = CloudAddressManager.getInstance().getDdnsServer();
					// With no stored server the default DDNS host is cleared instead; an empty
					// stored value maps to ApiConstants.DEFAULT_DDNS.getHost().
					String ddnsUrl = TextUtils.isEmpty(ddnsServer) ? ApiConstants.DEFAULT_DDNS.getHost() : ddnsServer;
					// The DDNS account records are cleared twice: on the current DDNS host and on the
					// new region's DDNS server.
					DeviceManager.getInstance().clearDdnsDevices(ddnsUrl);
					String newDdnsServer = servers.regionDdnsServer;
					DeviceManager.getInstance().clearDdnsDevices(newDdnsServer);
					
					// Each stored device then gets alarm push flag 0 and, if it uses DDNS, an
					// empty server address, and is saved through updateDevice.
					DeviceManager.getInstance().clearAlarmServers();
					List<VpnProfile> profiles = DeviceManagerImpl.getInstance().getDevices();
					int size = profiles.size();
					for(int i = 0; i < size; i++) {
						VpnProfile profile = profiles.get(i);
						profile.setAlarmPushFlag(0);
						
						AddressType addressType = profile.getAddressType();
						if(AddressType.DDNS == addressType) {
							profile.setServerAddress("");
						}
						
						DeviceManagerImpl.getInstance().updateDevice(profile, false);
					}
					
					// region 248 uses the XMPP push service, the others use GCM
					if(currentCode == 248) {
					    CustomApplication.getInstance().stopService(XMPPIntentService.newIntent());
					} else {
    					String tokenID = GcmHelper.fetchRegistrationId();
    					if (!TextUtils.isEmpty(tokenID)) {
    					    DeviceManager.getInstance().unregisterPushToken(tokenID);
    					}
					}
					// The push server is cleared whichever push service was stopped.
					CloudAddressManager.getInstance().setPushServer((String)null);
				}
				// This registration depends on the new code and runs whether or not the DDNS server
				// changed.
				if (newCode != 248) {
				    GcmHelper.registerWithGcm();
				}
				// These three values are written only after a successful fetch, so a failed fetch
				// leaves the stored country and servers as they were.
				CloudAddressManager.getInstance().setCountryValue(newCode);				
				// The new region's DDNS server and alarm server are stored.
				CloudAddressManager.getInstance().setDdnsServer(servers.regionDdnsServer);
				CloudAddressManager.getInstance().setAlarmServer(servers.regionAlarmServer);	        				
				return true;
			}
			errorCode = ErrorMessageResolver.getInstance().getErrorCode();
			return false;
		}

		@Override
		public void onPostExecute(Boolean result) {
		    // progressDialog is created in onPreExecute, which runs before doInBackground, so it
		    // is set by the time this runs.
		    progressDialog.dismiss();
		    if(result) {
			    // The listener is called without a null check, so it must have been set through
			    // setListener.
			    listener.onConfirmed();
		    } else {
		    	// On failure the resolved error text is shown as a long toast, and the stored
		    	// region stays as it was.
		    	String message = ErrorMessageResolver.getInstance().getErrorMessage(errorCode);
		    	ToastUtil.showToast(context, message, Toast.LENGTH_LONG);
		    }
		}
		
		@Override
		public void onPreExecute() {
			progressDialog = DialogUtils.createWaitDialog(context, false, false);
		}
	}
	
	/**
	 * Reapplies the current selection as the country value and then reports it as confirmed.
	 */
	private class RefreshAccountTask extends AsyncTask<Void, Void, Void> {
	    public AlertDialog progressDialog = null;

        @Override
        public Void doInBackground(Void... params) {
            // selectedIndex is the channel id last set by show2 or a child tap, so that id becomes
            // the country value.
            CloudAddressManager.getInstance().setCountryValue(selectedIndex);
            if (CloudAddressManager.getInstance().loadRegionServers()) {
                // The DDNS devices are logged in again only when the region servers are loaded.
                LocalDeviceBusiness.getInstance().loginDdnsDevicesInBackground();
            }
            return null;
        }
        
        @Override
        public void onPreExecute() {
            progressDialog = DialogUtils.createWaitDialog(context, false, false);
        }
        
        @Override
        public void onPostExecute(Void result) {
            progressDialog.dismiss();            
            // onConfirmed runs even when loadRegionServers returned false.
            listener.onConfirmed();
            
        }
	}
}
