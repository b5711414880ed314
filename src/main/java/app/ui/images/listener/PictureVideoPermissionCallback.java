/*
 * Permission callback for the picture and video fragment: a denial shows a short toast and logs
 * the quick flag, while a grant loads the fragment's images in a background task.
 */
package app.ui.images.listener;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

import app.permission.PermissionCallback;
import app.ui.widget.ToastUtil;
import app.util.AppLog;

import java.util.List;

public class PictureVideoPermissionCallback implements PermissionCallback {
	public final PictureVideoFragment fragment;

	public PictureVideoPermissionCallback(final PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPermissionDenied(final List<String> permissions, final boolean quick) {
		ToastUtil.showToast(fragment.getContext(), R.string.kPermissionsNotGranted, Toast.LENGTH_SHORT);
		AppLog.logInfo("", "noPermission quick:" + quick);
	}

	@Override
	public void onPermissionGranted(final List<String> permissions, final boolean now) {
		// LoadImagesTask is an inner class, so it is created on the fragment instance; the
		// thread-pool executor runs it alongside other AsyncTasks instead of on the serial
		// default.
		fragment.new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
