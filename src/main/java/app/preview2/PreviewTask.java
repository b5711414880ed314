package app.preview2;

import android.view.SurfaceView;

import app.error.ErrorMessageResolver;
import app.invoke.TaskCallback;
import app.video.session.SessionManager;

/**
 * Task that starts a preview on a surface and reports the result to an optional callback.
 */
public class PreviewTask extends TaskCallback {
    public boolean audioEnabled;
    public PreviewCallback listener;
    public int channel;
    public SurfaceView surface;
    public int streamType;

    public PreviewTask(SurfaceView paramSurfaceView, boolean audioEnabled, int paramInt1, int paramInt2, PreviewCallback paramCallback) {
        this.surface = null;
        this.audioEnabled = false;
        this.channel = -1;
        this.streamType = 0;
        this.listener = null;
        this.surface = paramSurfaceView;
        this.audioEnabled = audioEnabled;
        this.channel = paramInt1;
        this.streamType = paramInt2;
        this.listener = paramCallback;
    }

    @Override
    public boolean execute() {
        boolean startPreview = SessionManager.getInstance().controlPtzAction(surface, audioEnabled, channel, streamType);
        // The callback gets the resolver's current error code even when the start succeeded, so
        // check the success flag first.
        if (null != listener)
            this.listener.onPreviewResult(channel, audioEnabled, startPreview, ErrorMessageResolver.getInstance().getErrorCode());
        return startPreview;
    }

    public interface PreviewCallback
    {
        void onPreviewResult(int index, boolean paramBoolean1, boolean paramBoolean2, int errorCode);
    }
}
