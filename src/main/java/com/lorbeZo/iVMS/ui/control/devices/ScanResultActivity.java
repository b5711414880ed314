/*
 * Lists the devices passed in as a serialized scan list, lets the user pick some, then saves and
 * logs into the picked ones. onCreate reads the list from the intent, shows it or an empty-state
 * mask, and binds the clicks. The add row converts each selected ScanResult2 into a VpnProfile,
 * saves them through DeviceManagerImpl and submits one AddDeviceTask per saved device to a fixed
 * thread pool. The tasks share addCount and anyLoggedIn under lock, and the one that finds
 * addCount at 1 posts ScanResultAddSucceedRunnable through the activity's handler.
 */
package com.lorbeZo.iVMS.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.model.DeviceConstants.AddressType;
import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.impl.DeviceManagerImpl;
import app.device.ui.handlers.ScanResultAddSucceedRunnable;
import app.device.ui.handlers.ScanResultAdapter;
import app.device.ui.handlers.ScanResultItemClickListener;
import app.device.ui.handlers.ScanResultSelectAllClickListener;
import app.error.ErrorMessageResolver;
import app.ui.util.DialogUtils;
import app.ui.widget.ToastUtil;
import app.util.AppLog;
import app.util.ThreadPoolManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Saved devices whose login tasks have not all finished; set in onClick before any task is
     * submitted and counted down by AddDeviceTask under lock.
     */
    public int addCount;
    public LinearLayout addLayout;
    /**
     * Monitor shared by every AddDeviceTask of this activity.
     */
    public String lock = "lock";
    public ImageView maskIcon;
    public RelativeLayout maskLayout;
    public TextView maskText;
    public TextView numberText;
    public List<ScanResult2> scanResults = new ArrayList();
    public ListView scanResultList;
    public ScanResultAdapter scanResultAdapter;
    /**
     * Created with the activity, so it posts to the thread that created the activity, letting pool
     * threads hand the final step back to it.
     */
    public Handler handler = new Handler();
    public boolean running = false;
    public Dialog progressDialog;
    /** Whether any added device logged in; read and written only while holding lock. */
    public boolean anyLoggedIn = false;

    /**
     * Serializable so a list of these can arrive in the scanlist intent extra; fields default to
     * empty strings, 0 and false, and only selected is changed through a setter.
     */
    public static class ScanResult2 implements Serializable {
        public String name = "";
        public int type = 0;
        public String address = "";
        public int port = 0;
        public String host = "";
        public String username = "";
        public String password = "";
        public boolean selected = false;

        public String getName() {
            return this.name;
        }

        public int getType() {
            return this.type;
        }

        public String getAddress() {
            return this.address;
        }

        public int getPort() {
            return this.port;
        }

        public String getHost() {
            return this.host;
        }

        public String getUsername() {
            return this.username;
        }

        public String getPassword() {
            return this.password;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected2) {
            this.selected = selected2;
        }
    }

    /**
     * Runs on a pool thread, one per added device. added becomes true only when loginDevice
     * succeeds, otherwise errorCode keeps the login error. The task still counts down either way.
     */
    public class AddDeviceTask implements Runnable {
        public final ScanResultActivity activity = ScanResultActivity.this;
        public boolean added;
        public int errorCode;
        public VpnProfile device;

        public AddDeviceTask(VpnProfile device2) {
            this.added = false;
            this.device = device2;
        }

        @Override
        public void run() {
            if (LocalDeviceBusiness.getInstance().loginDevice(this.device)) {
                // A successful login is released at once; only the outcome is kept in added.
                LocalDeviceBusiness.getInstance().releaseLogin(this.device);
                this.added = true;
            } else {
                this.errorCode = ErrorMessageResolver.getInstance().getErrorCode();
            }

            synchronized (ScanResultActivity.this.lock) {
                // Once any task has logged in, anyLoggedIn stays true.
                ScanResultActivity.this.anyLoggedIn |= this.added;
                // Countdown example: with 3 saved devices addCount starts at 3; the first two
                // tasks to finish take it to 2 and 1, and the third sees 1 and posts the final
                // runnable, leaving addCount at 1. Holding lock makes exactly one task take that
                // branch.
                if (ScanResultActivity.this.addCount > 1) {
                    ScanResultActivity.this.addCount--;
                } else {
                    // Posting moves the final step off this pool thread onto the handler's thread.
                    ScanResultActivity.this.handler.post(new ScanResultAddSucceedRunnable(this));

                }
            }
            AppLog.logInfo("SaveDeviceTask", this.device.getTitle() + " executed OK!");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_list);
        initViews();
        bindListeners();
    }

    public final void initViews() {
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        // Hidden (INVISIBLE keeps its space) until the list is set up below.
        this.rightButton.setVisibility(4);
        this.rightButton.setBackgroundResource(R.drawable.selected_selector);
        this.centerTitle.setText(R.string.kScanResult);
        this.addLayout = (LinearLayout) findViewById(R.id.ll_scan_result_add);
        this.maskLayout = (RelativeLayout) findViewById(R.id.scan_result_mask);
        this.maskIcon = (ImageView) findViewById(R.id.iv_scan_result_mask);
        this.maskText = (TextView) findViewById(R.id.tv_scan_result_mask);
        this.numberText = (TextView) findViewById(R.id.tv_scan_result_num);
        this.scanResultList = (ListView) findViewById(R.id.scan_result_list);
        // The list must be loaded before the adapter is built and before its size picks the list
        // or the mask below.
        loadScanResults();
        this.scanResultAdapter = new ScanResultAdapter(this, this.scanResults);
        this.scanResultList.setAdapter(this.scanResultAdapter);
        // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE; with no results the mask replaces the
        // list, and clicking its icon or text opens the QR scanner.
        if (this.scanResults.size() == 0) {
            this.scanResultList.setVisibility(8);
            this.maskLayout.setVisibility(0);
        } else {
            this.scanResultList.setVisibility(0);
            this.maskLayout.setVisibility(8);
        }
        // Select-all is offered only when there is something to select.
        this.rightButton.setVisibility(this.scanResults.size() == 0 ? 4 : 0);
    }

    public final void openCaptureScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("scan_device_qrcode_type", "scan_device_info");
        startActivity(intent);
    }

    public final void loadScanResults() {
        // Copies each entry of the scanlist extra, keeping its order.
        for (ScanResult2 result : (List<ScanResult2>) getIntent().getSerializableExtra("scanlist")) {
            this.scanResults.add(result);
        }
    }

    public final void bindListeners() {
        this.scanResultList.setOnItemClickListener(new ScanResultItemClickListener(this));
        this.maskText.setOnClickListener(this);
        this.maskIcon.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.addLayout.setOnClickListener(this);
        this.rightButton.setOnClickListener(new ScanResultSelectAllClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_result_mask:
            case R.id.tv_scan_result_mask:
                openCaptureScanner();
                // fall through: this screen is closed as well
            case R.id.base_left_button:
                finish();
                return;
            case R.id.ll_scan_result_add:
                // An empty scan list makes the add row do nothing.
                if (this.scanResults.size() > 0) {
                    ArrayList<VpnProfile> modelList = new ArrayList<>();
                    for (ScanResult2 result : this.scanResults) {
                        if (result.isSelected()) {
                            VpnProfile device = new VpnProfile();
                            device.setTitle(result.getName());
                            // Type 0 maps to IP/domain, using the address and port. Type 3 maps to
                            // DDNS and any other type to IP server; for both, the address becomes
                            // the resolve server address and the port the resolve server port.
                            if (result.getType() == 0) {
                                device.setAddressType(AddressType.IP_DOMAIN);
                                device.setServerAddress(result.getAddress());
                                device.setPort(result.getPort());
                            } else {
                                device.setAddressType(result.getType() == 3 ? AddressType.DDNS : AddressType.IPSERVER);
                                device.setResolveServerAddress(result.getAddress());
                                device.setResolveServerPort(result.getPort());
                                device.setDeviceMarker(result.getHost());
                            }
                            // The username is stored as the login user name.
                            device.setLoginUserName(result.getUsername());
                            device.setPath(result.getPassword());
                            modelList.add(device);
                        }
                    }
                    if (modelList.size() == 0) {
                        ToastUtil.createToast((Context) this, (CharSequence) getResources().getString(R.string.kSelectAtLeastOneDevice), 0).show();
                        return;
                    }
                    // The wait dialog opens before saving and stays up while tasks run; this
                    // method dismisses it only when nothing was saved.
                    this.progressDialog = DialogUtils.createWaitDialog(this, false, false);
                    ArrayList<VpnProfile> added = DeviceManagerImpl.getInstance().addDevices(modelList);
                    // Fewer saved than selected shows the resolver's current error; for example 3
                    // selected and 2 saved shows one toast and then starts 2 tasks.
                    if (modelList.size() > added.size()) {
                        int res = ErrorMessageResolver.getInstance().getErrorCode();
                        String message = ErrorMessageResolver.getInstance().getErrorMessage(res);
                        ToastUtil.createToast((Context) this, (CharSequence) message, 0).show();
                    }
                    // Set before submitting, since a task that finishes early reads and decrements
                    // addCount.
                    this.addCount = added.size();
                    if (this.addCount > 0) {
                        for (VpnProfile device2 : added) {
                            ThreadPoolManager.getInstance().submitToFixedPool(new AddDeviceTask(device2));
                        }
                        return;
                    }
                    // No device was saved, so no task will count down; the dialog is closed here
                    // and the already-added message is shown instead.
                    this.progressDialog.dismiss();
                    ToastUtil.createToast((Context) this, (CharSequence) getResources().getString(R.string.kDeviceHasAdded), 0).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Accessors used by the handlers in app.device.ui.handlers
    public static TextView getNumberText(ScanResultActivity activity) {
        return activity.numberText;
    }

    public static Dialog getProgressDialog(ScanResultActivity activity) {
        return activity.progressDialog;
    }

    public static ScanResultAdapter getScanResultAdapter(ScanResultActivity activity) {
        return activity.scanResultAdapter;
    }

    public static List<ScanResult2> getScanResults(ScanResultActivity activity) {
        return activity.scanResults;
    }

    public static boolean isRunning(ScanResultActivity activity) {
        return activity.running;
    }

    public static void setRunning(ScanResultActivity activity, boolean running) {
        activity.running = running;
    }
}
