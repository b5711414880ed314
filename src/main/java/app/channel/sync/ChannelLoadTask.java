package app.channel.sync;

import android.os.AsyncTask;

import app.account.ovrc.OvrcDeviceRepository;
import app.device.StringPair;
import app.device.config.LocalDeviceBusiness;
import app.device.stream.FrameInfo;
import app.error.ErrorMessageResolver;
import app.settings.SystemConfig;

/**
 * Applies the stored credentials on a background thread, then logs in all local devices.
 * Completion is reported back on the main thread.
 */
public class ChannelLoadTask extends AsyncTask<Object, Object, Object> {
    public CompletionCallback callback;
    public boolean cancelled = false;
    public int retryCount = 0;
    public Object lock = new Object();

    @Override
    public Object doInBackground(Object... params) {
        StringPair credentials = new StringPair(
                SystemConfig.getInstance().getSp7Username(),
                SystemConfig.getInstance().getSp7Password()
        );
        boolean result = OvrcDeviceRepository.getInstance().applySetting(false, credentials);
        FrameInfo frameInfo = new FrameInfo(result, 0);
        if (!result) {
            frameInfo.setLength(ErrorMessageResolver.getInstance().getErrorCode());
        }
        // Runs whether or not applySetting succeeded, so devices are logged in on both paths.
        LocalDeviceBusiness.getInstance().loginAllDevices();
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // The callback may be null. In that case the task finishes silently.
        if (callback != null) {
            callback.onComplete();
        }
    }

    public interface CompletionCallback {
        void onComplete();
    }

    public ChannelLoadTask(CompletionCallback callback) {
        this.callback = callback;
    }
}
