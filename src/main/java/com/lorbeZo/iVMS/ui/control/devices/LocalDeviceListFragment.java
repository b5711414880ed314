/*
 * Shows the locally stored devices in a list that holds either all devices or only visible ones,
 * sorted by time or by name, and hosts the add-method menu and pull-to-refresh. onCreate fills the
 * menu entries. onCreateView binds views, adapters and click handlers, and registers a callback
 * with LocalDeviceBusiness that onDestroyView unregisters; onStart then reloads the list. Handlers
 * in app.device.ui.handlers drive the fragment through the static accessors at the end, reading
 * and writing the devices list, showAll, sortOrder and loadingDialog. Adding or opening a device
 * hands a VpnProfile to LocalDeviceInfoActivity through its static setter.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import c.a.a.a.RefreshLayout;
import app.device.model.DeviceConstants.AddressType;
import app.device.model.DeviceConstants.SortOrder;
import app.device.config.ChannelDataCallback;
import app.device.config.LocalDeviceBusiness;
import app.device.VpnProfile;
import app.device.StringPair;
import app.device.stream.FrameInfo;
import app.device.impl.DeviceManagerImpl;
import app.device.ui.handlers.AddDeviceClickListener;
import app.device.ui.handlers.DeviceActionListener;
import app.device.ui.handlers.DeviceListAdapter;
import app.device.ui.handlers.DeviceNameComparator;
import app.device.ui.handlers.DeviceTimeComparator;
import app.device.ui.handlers.LocalDeviceItemClickListener;
import app.device.ui.handlers.LocalDeviceItemLongClickListener;
import app.device.ui.handlers.DeviceMenuAdapter;
import app.device.ui.handlers.LocalDeviceMenuClickListener;
import app.device.ui.handlers.LocalDeviceMenuItemClickListener;
import app.device.ui.handlers.LocalDeviceRefreshCallback;
import app.device.ui.handlers.LocalDeviceSearchCallback;
import app.device.ui.handlers.LocalDeviceSwitchClickListener;
import app.device.ui.handlers.SortByNameClickListener;
import app.device.ui.handlers.SortByTimeClickListener;
import app.settings.DeviceManager;
import app.settings.SystemConfig;
import app.account.ovrc.OvrcDeviceRepository;
import app.error.ErrorMessageResolver;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;
import app.util.AppLog;
import app.util.NetworkUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.CustomClassicHeader;
import com.lorbeZo.iVMS.ui.control.devices.sadp.SADPDeviceListActivity;
import com.lorbeZo.iVMS.ui.control.devices.wifi.WiFiDeviceSerialActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocalDeviceListFragment extends BaseFragment {
    /**
     * Displayed devices. DeviceListAdapter is built over this same list object, so reloadDevices
     * and removeDevice change it in place and then notify the adapter.
     */
    public List<VpnProfile> devices = new ArrayList<>();
    public CustomClassicHeader refreshHeader;
    public LinearLayout scanLayout;
    public ListView scanListView;
    public DeviceMenuAdapter scanAdapter;
    /**
     * Entries of the add-method menu, filled once in onCreate; their order is the order the menu
     * list shows them in.
     */
    public List<DeviceItem> scanResults = new ArrayList();
    public DeviceListAdapter deviceAdapter;
    public DialogUtils.DeleteCallback deviceLoader;
    public Dialog loadingDialog;
    public ImageView rightButton;
    public ListView localDeviceListView;
    public FrameLayout localDeviceLayout;
    public RefreshLayout refreshLayout;
    public ImageView showOrHideButton;
    /**
     * True lists every device and false only visible ones; initTimeFormat overwrites this default
     * from SystemConfig each time the view is created.
     */
    public boolean showAll = false;
    /**
     * Starts as sort by time; handlers change it through setSortOrder.
     */
    public SortOrder sortOrder = SortOrder.SORT_BY_TIME;
    /**
     * Null until the view is first created; bindListeners registers it with LocalDeviceBusiness
     * and onDestroyView unregisters it.
     */
    public ChannelDataCallback deviceListener;
    public TextView sortByNameView;
    public TextView sortByTimeView;

    @Override
    public void onItemsLoaded(List<VpnProfile> devices) {
        AppLog.logInfo("sxj", "sxj device size:" + (devices == null ? 0 : devices.size()));
        // A null list, unlike an empty one, makes the fragment log out; the log line above counts
        // null as size 0.
        if (devices == null) {
            logout();
        }

    }

    /**
     * Syncs the devices with the OvrC server, then ends the pull-to-refresh.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeviceLoadTask extends AsyncTask<Object, Object, FrameInfo> {
        /**
         * Kept so onPostExecute can end the refresh on the same layout that started it.
         */
        public RefreshLayout refresh;

        public DeviceLoadTask(RefreshLayout refresh) {
            this.refresh = refresh;
        }

        @Override
        public FrameInfo doInBackground(Object... params) {
            // Runs off the UI thread: syncs with the stored credentials, then always calls
            // loginAllDevices, whether or not the sync succeeded.
            StringPair userPass = new StringPair(SystemConfig.getInstance().getSp7Username(), SystemConfig.getInstance().getSp7Password());
            boolean isSuccess = OvrcDeviceRepository.getInstance().applySetting(false, userPass);
            // The second field starts at 0 and, on failure, is replaced through setLength with the
            // resolver's current error code.
            FrameInfo result = new FrameInfo(isSuccess, 0);
            if (!isSuccess) {
                result.setLength(ErrorMessageResolver.getInstance().getErrorCode());
            }

            LocalDeviceBusiness.getInstance().loginAllDevices();
            return result;
        }

        @Override
        public void onPostExecute(FrameInfo result) {
            AppLog.logInfo("LocalDeviceListFragment", "设备OVRC服务器获取完成，更新UI B");
            // Runs on the UI thread after doInBackground returns; the result is not inspected, so
            // the refresh ends the same way on success and failure.
            this.refresh.finishRefresh(1000);
            AppLog.logInfo("LocalDeviceListFragment", "设备OVRC服务器获取完成，更新UI C");
        }
    }

    /**
     * Menu row holding only its display text.
     */
    public class DeviceItem {
        public String name;

        public DeviceItem(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment and handed out to handlers through getDeviceLoader.
        this.deviceLoader = new DeviceActionListener(this);
        // The add-method menu opened by the "+" button.
        this.scanResults.add(new DeviceItem(getString(R.string.kManuallyAdd)));
        this.scanResults.add(new DeviceItem(getString(R.string.kSweep)));
        this.scanResults.add(new DeviceItem(getString(R.string.kWifiAdd)));
        this.scanResults.add(new DeviceItem(getString(R.string.kOnlineDevice)));

    }

    public final void removeDevice(long timeMillis) {
        // Removes only the first device whose timeMillis matches. The break right after remove
        // stops the for-each before its iterator would advance over the changed list, which would
        // otherwise throw ConcurrentModificationException.
        for (VpnProfile d : this.devices) {
            if (d.getTimeMillis() == timeMillis) {
                this.devices.remove(d);
                break;
            }
        }
        // Notifies even when no device matched.
        this.deviceAdapter.notifyDataSetChanged();
    }

    public final void openDeviceInfo(VpnProfile device) {
        // The device reaches LocalDeviceInfoActivity through its static setter, not the intent;
        // the only extra is device_action_key, 1 here and 0 in addNewDevice.
        LocalDeviceInfoActivity.setCurrentDevice(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(getActivity(), LocalDeviceInfoActivity.class);
        startActivity(intent);
    }


    public final void addNewDevice() {
        VpnProfile device = new VpnProfile();
        // A blank profile whose address type comes from the last registration mode stored in
        // DeviceManager, converted by AddressType.fromCode.
        device.setAddressType(AddressType.fromCode(DeviceManager.getInstance().getLastRegMode()));
        LocalDeviceInfoActivity.setCurrentDevice(device);


        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.setClass(getActivity(), LocalDeviceInfoActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String deviceId = data.getStringExtra("two_dimension_code_key");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setOrientation(1);
        setFragmentType(TYPE_OTHER_1);
        View view = inflater.inflate(R.layout.local_devices_fragment, container, false);
        this.localDeviceLayout = (FrameLayout) view.findViewById(R.id.local_device_layout);

        this.rightButton = (ImageView) view.findViewById(R.id.device_right_button);
        this.localDeviceListView = (ListView) view.findViewById(R.id.local_device_listview);
        this.refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // The adapter is built over the devices field itself, which reloadDevices fills when
        // onStart runs.
        this.deviceAdapter = new DeviceListAdapter(getRootActivity(), this.devices);
        this.localDeviceListView.setAdapter(this.deviceAdapter);
        this.scanLayout = (LinearLayout) view.findViewById(R.id.ll_scan);
        this.scanListView = (ListView) view.findViewById(R.id.lv_scanlist);
        this.showOrHideButton = (ImageView) view.findViewById(R.id.device_show_or_hide_button);
        this.refreshHeader = (CustomClassicHeader) view.findViewById(R.id.refresh_header);
        this.sortByNameView = (TextView) view.findViewById(R.id.sortByName);
        this.sortByTimeView = (TextView) view.findViewById(R.id.sortByTime);


        // Both calls need the views found above: updateSortButtons selects sortByTimeView or
        // sortByNameView, and initTimeFormat sets the header format and loads showAll before
        // onStart reads it in reloadDevices.
        updateSortButtons();
        initTimeFormat();

        this.scanAdapter = new DeviceMenuAdapter(getRootActivity(), this.scanResults);
        this.scanListView.setAdapter(this.scanAdapter);
        bindRightButton();
        bindListeners();
        return view;
    }


    public final void openWifiDeviceSerial() {
        startActivity(new Intent(getRootActivity(), WiFiDeviceSerialActivity.class));
    }

    public final void openSadpDeviceList() {
        // SADP discovery opens only on Wi-Fi; otherwise a kIsNotLAN toast is shown and nothing
        // starts.
        if (NetworkUtil.isWifiConnected()) {
            startActivity(new Intent(getRootActivity(), SADPDeviceListActivity.class));
        } else {
            ToastUtil.showToast(getActivity(), (int) R.string.kIsNotLAN, 0);
        }
    }


    public final void openQrCodeScanner() {
        Intent intent = new Intent(getRootActivity(), CaptureActivity.class);
        // Same extras as the scanner launch in ScanResultActivity.openCaptureScanner.
        intent.putExtra("scan_device_qrcode_type", "scan_device_info");
        startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here so LocalDeviceBusiness stops calling back into a fragment whose views
        // are gone; bindListeners registers a fresh callback when the view is recreated.
        releaseDeviceListener();
    }

    public final void releaseDeviceListener() {
        if (this.deviceListener != null) {
            LocalDeviceBusiness.getInstance().unregisterCallback(this.deviceListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start so devices added or edited in other screens show up; the icon
        // follows showAll as set by initTimeFormat or a handler.
        reloadDevices();

        updateShowOrHideIcon(this.showAll);
    }


    public final void hideScanLayout() {
        // 8 is View.GONE, so the menu takes no space.
        this.scanLayout.setVisibility(8);
    }

    public final void initTimeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ENGLISH);
        this.refreshHeader.setTimeFormat(format);
        // Reads showAll here, so the persisted setting replaces the field default before onStart
        // uses it.
        this.showAll = SystemConfig.getInstance().isShowHiddenDevice();
    }

    public final void updateSortButtons() {
        // Exactly one of the two sort labels is selected for each known order; any other value
        // leaves both as they were.
        switch (sortOrder) {
            case SORT_BY_TIME:
                sortByTimeView.setSelected(true);
                sortByNameView.setSelected(false);
                break;
            case SORT_BY_NAME:
                sortByTimeView.setSelected(false);
                sortByNameView.setSelected(true);
                break;
        }
    }

    public final void bindRightButton() {
        this.rightButton.setOnClickListener(new AddDeviceClickListener(this));
    }


    public final void bindListeners() {
        this.localDeviceLayout.setOnClickListener(new LocalDeviceMenuClickListener(this));

        this.localDeviceListView.setOnItemClickListener(new LocalDeviceItemClickListener(this));

        this.scanListView.setOnItemClickListener(new LocalDeviceMenuItemClickListener(this));



        this.localDeviceListView.setOnItemLongClickListener(new LocalDeviceItemLongClickListener(this));

        this.refreshLayout.setOnRefreshListener(new LocalDeviceSearchCallback(this));
        this.showOrHideButton.setOnClickListener(new LocalDeviceSwitchClickListener(this));

        this.deviceListener = new LocalDeviceRefreshCallback(this);
        LocalDeviceBusiness.getInstance().registerCallback(this.deviceListener);

        this.sortByTimeView.setOnClickListener(new SortByTimeClickListener(this));
        this.sortByNameView.setOnClickListener(new SortByNameClickListener(this));

    }


    public final void updateShowOrHideIcon(boolean showAll) {
        if (showAll) {
            this.showOrHideButton.setImageResource(R.drawable.switch_on_btn_small);
        } else {
            this.showOrHideButton.setImageResource(R.drawable.switch_off_btn_small);
        }
    }

    public final void reloadDevices() {
        this.devices.clear();
        ArrayList<VpnProfile> newDevices;
        // Example: with showAll false and SORT_BY_NAME, only visible devices are fetched and
        // sorted with DeviceNameComparator before being copied in; a sortOrder matching neither
        // branch keeps the order the manager returned.
        if (!this.showAll) {
            newDevices = DeviceManagerImpl.getInstance().getVisibleDevices();
            if (this.sortOrder == SortOrder.SORT_BY_TIME) {
                Collections.sort(newDevices, new DeviceTimeComparator());
            } else if (this.sortOrder == SortOrder.SORT_BY_NAME) {
                Collections.sort(newDevices, new DeviceNameComparator());
            }
        } else {
            newDevices = DeviceManagerImpl.getInstance().getDevices();
            if (this.sortOrder == SortOrder.SORT_BY_TIME) {
                Collections.sort(newDevices, new DeviceTimeComparator());
            } else if (this.sortOrder == SortOrder.SORT_BY_NAME) {
                Collections.sort(newDevices, new DeviceNameComparator());
            }
        }
        this.devices.addAll(newDevices);
        this.deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopForLogout() {

    }

    // Accessors used by the handlers in app.device.ui.handlers
    public static void addNewDeviceStatic(LocalDeviceListFragment f) {
        // The "+" button opens the add-method menu; "manually add" there calls addNewDevice.
        f.scanLayout.setVisibility(View.VISIBLE);
    }

    public static void addNewDevice(LocalDeviceListFragment f) {
        f.addNewDevice();
    }

    public static void openQrCodeScanner(LocalDeviceListFragment f) {
        f.openQrCodeScanner();
    }

    public static void openWifiDeviceSerial(LocalDeviceListFragment f) {
        f.openWifiDeviceSerial();
    }

    public static void openSadpDeviceList(LocalDeviceListFragment f) {
        f.openSadpDeviceList();
    }

    public static void hideScanLayout(LocalDeviceListFragment f) {
        f.hideScanLayout();
    }

    public static LinearLayout getScanLayout(LocalDeviceListFragment f) {
        return f.scanLayout;
    }

    public static List<VpnProfile> getDevices(LocalDeviceListFragment f) {
        return f.devices;
    }

    public static void openDeviceInfo(LocalDeviceListFragment f, VpnProfile device) {
        f.openDeviceInfo(device);
    }

    public static DialogUtils.DeleteCallback getDeviceLoader(LocalDeviceListFragment f) {
        return f.deviceLoader;
    }

    public static Dialog getDialog(LocalDeviceListFragment f) {
        return f.loadingDialog;
    }

    /**
     * Lets handlers store a dialog and read it back through getDialog; the fragment itself never
     * opens or closes it.
     */
    public static void setDialog(LocalDeviceListFragment f, Dialog dialog) {
        f.loadingDialog = dialog;
    }

    /**
     * Only this fragment's list is touched, matching by timeMillis as removeDevice does.
     */
    public static void removeDeviceById(LocalDeviceListFragment f, long timeMillis) {
        f.removeDevice(timeMillis);
    }

    public static DeviceMenuAdapter getScanAdapter(LocalDeviceListFragment f) {
        return f.scanAdapter;
    }

    public static void refreshDeviceList(LocalDeviceListFragment f) {
        f.reloadDevices();
    }

    public static boolean isShowAll(LocalDeviceListFragment f) {
        return f.showAll;
    }

    /**
     * Only assigns the field; the icon and list change when updateShowOrHideIcon and
     * refreshDeviceList run.
     */
    public static void setShowAll(LocalDeviceListFragment f, boolean showAll) {
        f.showAll = showAll;
    }

    public static ImageView getShowOrHideButton(LocalDeviceListFragment f) {
        return f.showOrHideButton;
    }

    /**
     * Only assigns the field; updateSortButtonsStatic and refreshDeviceList apply it to the labels
     * and the list.
     */
    public static void setSortOrder(LocalDeviceListFragment f, SortOrder sortOrder) {
        f.sortOrder = sortOrder;
    }

    public static void updateSortButtonsStatic(LocalDeviceListFragment f) {
        f.updateSortButtons();
    }
}
