// Stand-in for the QR scanner's camera manager (not the original library): no camera here, so opening fails.
package com.scan.barcode.capture.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

	private static CameraManager cameraManager;

	public final Context context;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		throw new IOException("no camera available");
	}

	public void closeDriver() {
	}
}
