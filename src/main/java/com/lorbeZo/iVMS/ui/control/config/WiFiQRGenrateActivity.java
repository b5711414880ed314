/*
 * Lets the user enter a Wi-Fi network name, password and security type and renders them as a QR
 * image. onCreate builds the views first, then pre-fills the name and security type from the
 * connected network, then builds the security popup, and binds listeners last. Because the text
 * watchers are attached only after the fields are pre-filled, loadConnectedWifi refreshes the
 * dependent views itself. The listener classes reach back through the static accessors at the end.
 * encryptionType is the shared state that drives the password field, the Generate button, the
 * popup tick marks and the QR payload.
 */
package com.lorbeZo.iVMS.ui.control.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.device.model.WifiConstants;
import app.device.model.WifiConstants.WifiSecurity;
import app.device.DeviceStatus;
import com.app.client.ui.listener.config.WiFiNameTextWatcher;
import com.app.client.ui.listener.config.WiFiPasswordTextWatcher;
import app.ui.config.listeners.WiFiQRButtonListener;
import app.ui.config.listeners.WiFiQRCloseClickListener;
import app.ui.config.listeners.WiFiQRPopupCloseListener;
import app.ui.config.listeners.WiFiQRPopupDismissListener;
import app.ui.config.listeners.WiFiQRPopupShowRunnable;
import app.ui.config.listeners.WiFiQRRefreshListener;
import app.ui.config.listeners.WiFiSecurityClickListener;
import c.b.a.c.qrcode.QrCodeCreator;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class WiFiQRGenrateActivity extends BaseActivity {

    public EditText wifiNameEdit;

    public EditText wifiPasswordEdit;

    public TableRow encryptionTypeRow;

    public TextView encryptionTypeText;

    public TextView generateButton;

    public PopupWindow encryptionPopup;

    public ImageView qrImage;

    public RelativeLayout wepLayout;

    public RelativeLayout wpaLayout;

    public RelativeLayout noneLayout;

    public ImageView wepTag;

    public ImageView wpaTag;

    public ImageView noneTag;

    /**
     * Starts as WEP and stays WEP when no scanned network matches the connected one. Its ordinal
     * indexes WifiConstants.SECURITY_TYPES and is written into the QR payload, so the enum's order
     * matters to both.
     */
    public WifiSecurity encryptionType = WifiSecurity.WEP;

    public View maskView;

    /**
     * Created during construction, so it posts to the thread that builds the activity; it carries
     * the delayed popup runnable that onDestroy clears.
     */
    public Handler handler = new Handler();

    /**
     * Static, so one measured size is shared by every instance of this screen for the life of the
     * process; 0 means not yet measured.
     */
    public static int qrSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_config_layout);

        initViews();

        loadConnectedWifi();

        initEncryptionPopup();

        bindListeners();
    }

    @Override
    public void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (encryptionPopup != null && encryptionPopup.isShowing()) {
            encryptionPopup.dismiss();
        }
        // Drops a still-pending WiFiQRPopupShowRunnable so it cannot run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        centerTitle.setText(R.string.kWiFiConfigTool);

        //wifi name
        wifiNameEdit = (EditText) findViewById(R.id.wifi_name_edittext);

        //wifi password
        wifiPasswordEdit = (EditText) findViewById(R.id.wifi_password_edittext);

        //encryption type
        encryptionTypeRow = (TableRow) findViewById(R.id.encryption_type_tablerow);
        encryptionTypeText = (TextView) findViewById(R.id.encryption_type_textview);

        //generate button
        generateButton = (TextView) findViewById(R.id.wifi_generate_textview);

        qrImage = (ImageView) findViewById(R.id.qr_image);

        // The mask is inflated without a parent and hidden; the listeners toggle it, and tapping
        // it goes to WiFiQRPopupCloseListener.
        maskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        maskView.setVisibility(View.GONE);
        rootView.addView(maskView);
    }

    public final void initEncryptionPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.wifi_encryption_type_layout, null);

        //layout for encryption types that can be selected
        wepLayout = (RelativeLayout) popupView.findViewById(R.id.encryption_type_wep_layout);
        wpaLayout = (RelativeLayout) popupView.findViewById(R.id.encryption_type_wpa_layout);
        noneLayout = (RelativeLayout) popupView.findViewById(R.id.encryption_type_none_layout);

        //tags for encryption types
        wepTag = (ImageView) popupView.findViewById(R.id.encryption_type_wep_tag);
        wpaTag = (ImageView) popupView.findViewById(R.id.encryption_type_wpa_tag);
        noneTag = (ImageView) popupView.findViewById(R.id.encryption_type_none_tag);

        //cancel button in popup
        TextView cancelTextView = (TextView) popupView.findViewById(R.id.encryption_type_cancel);

        //set click listeners
        WiFiSecurityClickListener securityListener = new WiFiSecurityClickListener(this);
        wepLayout.setOnClickListener(securityListener);
        wpaLayout.setOnClickListener(securityListener);
        noneLayout.setOnClickListener(securityListener);
        cancelTextView.setOnClickListener(securityListener);

        // Full screen width in pixels, height wrapping its content, and not focusable (the last
        // argument), so the popup does not take input focus.
        encryptionPopup = new PopupWindow(popupView,
                getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        encryptionPopup.setAnimationStyle(R.style.PopupAnimation);
    }

    public final void bindListeners() {
        leftButton.setOnClickListener(new WiFiQRCloseClickListener(this));

        wifiNameEdit.addTextChangedListener(new WiFiNameTextWatcher(this));

        wifiPasswordEdit.addTextChangedListener(new WiFiPasswordTextWatcher(this));

        encryptionTypeRow.setOnClickListener(new WiFiQRRefreshListener(this));

        generateButton.setOnClickListener(new WiFiQRButtonListener(this));

        maskView.setOnClickListener(new WiFiQRPopupCloseListener(this));

        encryptionPopup.setOnDismissListener(new WiFiQRPopupDismissListener(this));
    }

    public final void loadConnectedWifi() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm.isWifiEnabled()) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null) {
                // getSSID returns the name wrapped in double quotes, e.g. "\"Home\"" becomes
                // "Home", so it can equal the unquoted ScanResult.SSID; a name that matches
                // nothing leaves the defaults.
                String ssidName = wifiInfo.getSSID().replace("\"", "");
                wm.startScan();
                for (ScanResult scanRes : wm.getScanResults()) {
                    if (ssidName.equals(scanRes.SSID)) {
                        wifiNameEdit.setText(scanRes.SSID);
                        String capabilities = scanRes.capabilities;
                        WifiSecurity securityType = WifiSecurity.NONE;
                        // WEP is checked before WPA, and "wpa" also matches WPA2, e.g.
                        // "[WPA2-PSK-CCMP][ESS]" gives WPA while "[ESS]" gives NONE.
                        if (capabilities.toLowerCase().indexOf("wep") != -1) {
                            securityType = WifiSecurity.WEP;
                        } else if (capabilities.toLowerCase().indexOf("wpa") != -1) {
                            securityType = WifiSecurity.WPA;
                        }
                        encryptionType = securityType;
                        // Only the first scan result with the matching name is used.
                        break;
                    }
                }
            }
        }
        // These run even when Wi-Fi is off or nothing matched, so the label shows the default WEP
        // and the button starts disabled while the name is empty.
        updateEncryptionFields();
        updateGenerateButton();
    }

    public final void showEncryptionPopup(View hostView) {
        hideKeyboard(hostView);
        // The popup is shown only when the host is the security text view, but the runnable is
        // posted 200 ms later in every case.
        if (hostView == encryptionTypeText) {
            encryptionPopup.showAtLocation(hostView, Gravity.BOTTOM, 0, 0);
        }
        handler.postDelayed(new WiFiQRPopupShowRunnable(this), 200);
    }

    public final void hideKeyboard(View hostView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method is asked to hide using the host view's window token; HIDE_NOT_ALWAYS
        // leaves a keyboard the user opened explicitly.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(hostView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void generateQrCode() {
        // Any view in this window supplies the same token, so the security text view serves to
        // close the keyboard here.
        hideKeyboard(encryptionTypeText);

        // Measured on the first call as the shorter side so the square code fits, e.g. 600x480
        // gives 480. A view not yet laid out yields 0, which leaves qrSize at 0 and triggers a new
        // measurement next time.
        if (qrSize == 0) {
            int w = qrImage.getWidth();
            int h = qrImage.getHeight();
            qrSize = w < h ? w : h;
        }

        //Gerenrate QR config info of the WiFi
        DeviceStatus param = buildQrConfig();

        //Create QR image according to config info of the WiFi
        QrCodeCreator creator = QrCodeCreator.getInstance();
        Bitmap b = creator.createQrCode(param, qrSize, qrSize);
        qrImage.setImageBitmap(b);
    }

    public final DeviceStatus buildQrConfig() {
        DeviceStatus qrConfig = new DeviceStatus();
        // The network name goes into the firmware field, the password into the model field and the
        // security ordinal into the signal field.
        qrConfig.setFirmware(getWifiName());
        qrConfig.setModel(getWifiPassword());
        qrConfig.setSignal(encryptionType.ordinal());
        return qrConfig;
    }

    public final String getWifiName() {
        // Returns "" before the views exist; trimming makes a spaces-only entry count as empty in
        // updateGenerateButton and drops outer spaces from the QR payload.
        return wifiNameEdit == null ? "" : wifiNameEdit.getText().toString().trim();
    }

    public final String getWifiPassword() {
        return wifiPasswordEdit == null ? "" : wifiPasswordEdit.getText().toString().trim();
    }

    public final void updateEncryptionFields() {
        // The label is picked by ordinal, so SECURITY_TYPES must list the labels in the enum's
        // order.
        encryptionTypeText.setText(WifiConstants.SECURITY_TYPES[encryptionType.ordinal()]);
        wifiPasswordEdit.setEnabled(encryptionType != WifiSecurity.NONE);
        // An open network needs no password, so the field is disabled and emptied; the trimmed
        // empty password is then what goes into the payload.
        if (encryptionType == WifiSecurity.NONE) {
            wifiPasswordEdit.setText("");
        }
    }

    public final void updateGenerateButton() {
        // With NONE only a non-empty name is required; WEP and WPA also need a non-empty password,
        // both compared after trimming.
        if (encryptionType == WifiSecurity.NONE) {
            //Only the name must not be empty
            if (getWifiName().length() == 0) {
                generateButton.setEnabled(false);
            } else {
                generateButton.setEnabled(true);
            }
        } else {
            //Must not be empty
            if (getWifiName().length() == 0 || getWifiPassword().length() == 0) {
                generateButton.setEnabled(false);
            } else {
                generateButton.setEnabled(true);
            }
        }
    }

    public final void updateEncryptionTags() {
        // All three tags are cleared first so that exactly the one for the current type ends up
        // selected.
        wepTag.setSelected(false);
        wpaTag.setSelected(false);
        noneTag.setSelected(false);
        ImageView newTagOn = null;
        switch (encryptionType) {
            case WEP:
                newTagOn = wepTag;
                break;
            case WPA:
                newTagOn = wpaTag;
                break;
            case NONE:
                newTagOn = noneTag;
                break;
        }
        if (newTagOn != null) {
            newTagOn.setSelected(true);
        }
    }

    // Accessors used by the listeners of this screen
    public static RelativeLayout getWepLayout(WiFiQRGenrateActivity activity) {
        return activity.wepLayout;
    }

    /**
     * Only the field changes; callers must then run updateEncryptionFields, updateEncryptionTags
     * and updateGenerateButton to bring the views in line. The value is returned for chaining.
     */
    public static WifiSecurity setEncryptionType(WiFiQRGenrateActivity activity, WifiSecurity encryptionType) {
        activity.encryptionType = encryptionType;
        return encryptionType;
    }

    public static void callShowEncryptionPopup(WiFiQRGenrateActivity activity, View view) {
        activity.showEncryptionPopup(view);
    }

    public static ImageView getWepTag(WiFiQRGenrateActivity activity) {
        return activity.wepTag;
    }

    public static void callUpdateGenerateButton(WiFiQRGenrateActivity activity) {
        activity.updateGenerateButton();
    }

    public static void updateEncryptionTags(WiFiQRGenrateActivity activity) {
        activity.updateEncryptionTags();
    }

    public static TextView getEncryptionTypeText(WiFiQRGenrateActivity activity) {
        return activity.encryptionTypeText;
    }

    public static void generateQrCode(WiFiQRGenrateActivity activity) {
        activity.generateQrCode();
    }

    public static View getMaskView(WiFiQRGenrateActivity activity) {
        return activity.maskView;
    }

    public static ImageView getWpaTag(WiFiQRGenrateActivity activity) {
        return activity.wpaTag;
    }

    public static ImageView getNoneTag(WiFiQRGenrateActivity activity) {
        return activity.noneTag;
    }

    public static RelativeLayout getWpaLayout(WiFiQRGenrateActivity activity) {
        return activity.wpaLayout;
    }

    public static RelativeLayout getNoneLayout(WiFiQRGenrateActivity activity) {
        return activity.noneLayout;
    }

    public static void updateEncryptionFields(WiFiQRGenrateActivity activity) {
        activity.updateEncryptionFields();
    }

    public static PopupWindow getEncryptionPopup(WiFiQRGenrateActivity activity) {
        return activity.encryptionPopup;
    }

    public static Handler getHandler(WiFiQRGenrateActivity activity) {
        return activity.handler;
    }
}
