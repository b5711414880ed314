package com.lorbeZo.iVMS.ui.control.devices;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing captures ArrayList<ScanResult2> so Gson can read the device list of a QR code.
 */
public class ScanListTypeToken extends TypeToken<ArrayList<ScanResultActivity.ScanResult2>> {
    public final CaptureActivity activity;

    public ScanListTypeToken(CaptureActivity activity) {
        this.activity = activity;
    }
}
