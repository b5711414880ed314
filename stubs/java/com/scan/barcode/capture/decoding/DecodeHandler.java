// Stand-in for the QR scanner's decode handler (not the original library): it starts the camera preview, decodes
// each preview frame with ZXing core on a decode thread, hands a found code to CaptureActivity.handleDecode and asks
// the camera for the next frame otherwise.
package com.scan.barcode.capture.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorbeZo.iVMS.ui.control.devices.CaptureActivity;
import com.scan.barcode.capture.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

public final class DecodeHandler extends Handler {

	private static final int DECODE = 1;
	private static final int SUCCEEDED = 2;
	private static final int FAILED = 3;

	public final CaptureActivity activity;
	public final Vector<BarcodeFormat> decodeFormats;
	public final String characterSet;

	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decoder;

	public DecodeHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.decodeFormats = decodeFormats;
		this.characterSet = characterSet;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
				? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		decoder = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				decode((byte[]) message.obj, message.arg1, message.arg2);
			}
		};
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decoder, DECODE);
		activity.drawViewfinder();
	}

	private void decode(byte[] data, int width, int height) {
		// The whole preview frame is decoded, with no cropping to the viewfinder square or
		// rotation, which ZXing-based scanner handlers usually apply.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			obtainMessage(SUCCEEDED, new Object[] {result, barcode}).sendToTarget();
		} catch (ReaderException e) {
			obtainMessage(FAILED).sendToTarget();
		} finally {
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == SUCCEEDED) {
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		} else if (message.what == FAILED) {
			CameraManager.get().requestPreviewFrame(decoder, DECODE);
		}
	}

	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		removeMessages(SUCCEEDED);
		removeMessages(FAILED);
	}
}
