// Stand-in for the QR scanner's camera manager (not the original library). A camera is a device and is not rebuilt:
// with the setting camera.picture (-Dcamera.picture=<picture file>, e.g. stubs/camera/serial.png) the camera sees
// that picture and delivers it as its preview frames (NV21: the luminance plane, then a neutral chroma plane), about
// ten a second, one to each request; without the setting no camera opens.
package com.scan.barcode.capture.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Arrays;

public final class CameraManager {

	public static final String PICTURE_SETTING = "camera.picture";
	private static final long FRAME_INTERVAL_MS = 100;

	private static CameraManager cameraManager;

	public final Context context;

	private byte[] frame;
	private int width;
	private int height;
	private Thread preview;
	private Handler frameHandler;
	private int frameMessage;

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

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		String path = System.getProperty(PICTURE_SETTING);
		if (path == null || path.isEmpty()) {
			throw new IOException("no camera available");
		}
		Bitmap picture = BitmapFactory.decodeFile(path);
		if (picture == null) {
			throw new IOException("the camera cannot see " + path);
		}
		width = picture.getWidth();
		height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		frame = new byte[width * height * 3 / 2];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			frame[i] = (byte) ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000);
		}
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
	}

	public synchronized void closeDriver() {
		stopPreview();
		frame = null;
	}

	public synchronized void startPreview() {
		if (frame == null || preview != null) {
			return;
		}
		preview = new Thread(new Runnable() {
			@Override
			public void run() {
				deliverFrames(Thread.currentThread());
			}
		}, "camera-preview");
		preview.setDaemon(true);
		preview.start();
	}

	public synchronized void stopPreview() {
		preview = null;
		frameHandler = null;
		notifyAll();
	}

	/** The next preview frame goes to the handler as message what: arg1 width, arg2 height, obj the NV21 bytes. */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		frameHandler = handler;
		frameMessage = what;
	}

	private synchronized void deliverFrames(Thread self) {
		while (preview == self) {
			try {
				wait(FRAME_INTERVAL_MS);
			} catch (InterruptedException e) {
				return;
			}
			if (preview == self && frameHandler != null) {
				frameHandler.obtainMessage(frameMessage, width, height, frame).sendToTarget();
				frameHandler = null;
			}
		}
	}
}
