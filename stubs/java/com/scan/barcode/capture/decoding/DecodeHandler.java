// Stand-in for the QR scanner's decode handler (not the original library): with no camera there are no frames to decode.
package com.scan.barcode.capture.decoding;

import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.lorbeZo.iVMS.ui.control.devices.CaptureActivity;

import java.util.Vector;

public final class DecodeHandler extends Handler {

	public final CaptureActivity activity;
	public final Vector<BarcodeFormat> decodeFormats;
	public final String characterSet;

	public DecodeHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		this.decodeFormats = decodeFormats;
		this.characterSet = characterSet;
		activity.drawViewfinder();
	}

	public void quitSynchronously() {
		removeCallbacksAndMessages(null);
	}
}
