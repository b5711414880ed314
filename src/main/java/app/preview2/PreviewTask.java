package app.preview2;

import android.view.SurfaceView;

import app.error.ErrorMessageResolver;
import app.invoke.TaskCallback;
import app.video.session.SessionManager;

/**
 * Task that sends a PTZ action command (start or stop, with a speed) for a surface and reports
 * the result to an optional callback.
 */
public class PreviewTask extends TaskCallback {
    public boolean isPtzStop;
    public PreviewCallback listener;
    public int command;
    public SurfaceView surface;
    public int speed;

    public PreviewTask(SurfaceView paramSurfaceView, boolean isPtzStop, int command, int speed, PreviewCallback paramCallback) {
        this.surface = null;
        this.isPtzStop = false;
        this.command = -1;
        this.speed = 0;
        this.listener = null;
        this.surface = paramSurfaceView;
        this.isPtzStop = isPtzStop;
        this.command = command;
        this.speed = speed;
        this.listener = paramCallback;
    }

    @Override
    public boolean execute() {
        boolean succeeded = SessionManager.getInstance().controlPtzAction(surface, isPtzStop, command, speed);
        // The callback gets the resolver's current error code even when the command succeeded, so
        // check the success flag first.
        if (null != listener)
            this.listener.onPtzActionResult(command, isPtzStop, succeeded, ErrorMessageResolver.getInstance().getErrorCode());
        return succeeded;
    }

    public interface PreviewCallback
    {
        void onPtzActionResult(int command, boolean isPtzStop, boolean succeeded, int errorCode);
    }
}
