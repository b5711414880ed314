/*
 * Holds the state shared by the live and recording players: the device record, the channel, the
 * created player, the handler and the app-level listeners. Subclasses create this.player in
 * isNetworkAvailable and stop and drop it in resetMediaState. Most forwarding methods follow one
 * pattern: with no player they set error code 5607 and return false, and on a player failure they
 * copy the player's error code into ErrorMessageResolver. Player events arrive through the
 * callback objects built in initCallbacks, which post tasks so listeners run on the handler's
 * thread.
 */
package app.playback;

import android.os.Handler;
import android.view.SurfaceView;

import app.device.BaseRecord;
import app.device.stream.BaseChannel;
import app.effect.binding.params.FishEyeParams;
import app.effect.binding.params.RegionParams;
import app.video.record.RecordCallbacks;
import app.error.ErrorMessageResolver;
import app.liveview.FrameBuffer;
import app.liveview.HcPlayback;
import app.liveview.PlayerControl;
import app.player.render.MediaCache;
import app.playback.quality.model.Bitrate2;
import app.util.FileNames;
import app.util.NetworkUtil;
import app.video.layout.DisplayConfig;
import app.video.layout.FloatRect;

import java.util.Calendar;

public abstract class PlayerBase {
    /**
     * Device record: its title names the saved files, and in startRecording its path is passed to
     * the player.
     */
    public BaseRecord config = null;
    /**
     * Channel: its index names the saved files, resetMediaState clears its flags, and
     * ProgressCallback writes the play position into it.
     */
    public BaseChannel mediaInfo = null;
    /**
     * Null until a subclass start creates it and after a subclass resetMediaState. The forwarding
     * methods check it first.
     */
    public PlayerControl player;

    /**
     * Listeners are set through the setters and read by the callback and task classes via the
     * static getters. A callback posts nothing while its listener is null.
     */
    public PreparedListener preparedListener = null;
    public ProgressListener progressListener = null;
    public CompletionListener completionListener = null;
    public ErrorListener errorListener = null;
    /**
     * Built in initCallbacks. startRecording registers it with the player as a data listener.
     */
    public RecordCallbacks.FileRotation urlProvider = null;
    /**
     * Set by markStopped. The subclasses' isNetworkAvailable checks it to refuse or abandon a
     * start.
     */
    public boolean stopped = false;
    /**
     * The callbacks post their tasks to this handler, so listeners run on its thread.
     */
    public Handler handler = null;
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public final Calendar startCalendar = Calendar.getInstance();
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    public final Calendar endCalendar = Calendar.getInstance();
    public boolean playable = true;
    /**
     * Player-facing callbacks, each holding this player, built by initCallbacks during
     * construction.
     */
    public PlayerControl.CompletionListener readyCallback = null;
    public PlayerControl.ProgressListener progressCallback = null;
    public PlayerControl.EndListener completionCallback = null;
    public SurfaceView surfaceView;

    public void markStopped() {
        this.stopped = true;
    }

    /**
     * Static accessors like this let the callback and task classes read the current listener of a
     * given player.
     */
    public static PreparedListener getPreparedListener(PlayerBase basePlayer) {
        return basePlayer.preparedListener;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    /**
     * Needs config and mediaInfo non-null. The frame's thumbnail is saved to the index path first;
     * only if that succeeds is the picture saved to the data path, and that result is returned.
     */
    public boolean capturePicture() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }
        String buildPath = FileNames.buildPath(this.config.getTitle(), this.mediaInfo.getIndex());
        String dataPath = FileNames.getDataPath(buildPath, true);
        String indexPath = FileNames.getIndexPath(buildPath, true);
        FrameBuffer frame = this.player.getFrame();
        // With no frame, the player's error code is copied. A failed thumbnail save reports 5501
        // instead and skips the picture.
        if (frame == null) {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        } else if (!MediaCache.getInstance().contains(frame, indexPath)) {
            ErrorMessageResolver.getInstance().setErrorCode(5501);
            return false;
        }
        return MediaCache.getInstance().load(frame, dataPath);
    }

    public boolean resume2() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.resume2()) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public boolean setFisheyeEffect(int effect) {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.setFisheyeEffect(effect)) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public boolean pause2() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.pause()) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public SurfaceView getVideoSurfaceView() {
        return this.surfaceView;
    }

    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public BaseRecord getConfig() {
        return this.config;
    }

    public BaseChannel getMediaInfo() {
        return this.mediaInfo;
    }

    public boolean isAutoPlay() {
        return this.playable;
    }

    public boolean slowDown() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.slowDown()) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    /**
     * Returns 0 when no player exists, without setting an error code.
     */
    public long takeReceivedBytes() {
        if (this.player != null) {
            return this.player.takeReceivedBytes();
        }
        return 0;
    }

    public boolean startSound() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.startSound()) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public boolean stopRecording() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.stopRecording()) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public boolean speedUp() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.fastForward()) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public boolean stopSound() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.stopSound()) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public static ErrorListener getErrorListener(PlayerBase basePlayer) {
        return basePlayer.errorListener;
    }

    public static CompletionListener getCompletionListener(PlayerBase basePlayer) {
        return basePlayer.completionListener;
    }

    /**
     * initCallbacks() is final, so calling it here cannot reach a subclass override before the
     * subclass fields are initialized.
     */
    public PlayerBase(SurfaceView surfaceView, BaseRecord config, BaseChannel baseLiveMediaInfo, Handler handler) {
        this.surfaceView = surfaceView;
        this.config = config;
        this.mediaInfo = baseLiveMediaInfo;
        this.handler = handler;
        initCallbacks();
    }

    /**
     * Each listener receives the player that raised the event and is called on the handler's
     * thread.
     */
    public interface PreparedListener {
        void onPrepared(PlayerBase basePlayer);
    }

    public interface ProgressListener {
        void onProgress(PlayerBase basePlayer);
    }

    public interface CompletionListener {
        void onCompleted(PlayerBase basePlayer);
    }

    public interface ErrorListener {
        void onError(PlayerBase basePlayer);
    }

    public boolean applyDisplayConfig(DisplayConfig displayConfig) {
        // The null config is checked before the player, so it reports 5606 even when no player
        // exists.
        if (displayConfig == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        } else if (this.player != null) {
            // The display config's eight values pass through unchanged, in this order, as fisheye
            // parameters. The player's result is returned without copying its error code.
            return this.player.setFisheyeParams(new FishEyeParams(displayConfig.getOffsetX(), displayConfig.getOffsetY(), displayConfig.getScaleX(), displayConfig.getScaleY(), displayConfig.getRotation(), displayConfig.getTolerance(), displayConfig.getSmoothing(), displayConfig.getRatio()));
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }
    }

    /**
     * LivePlayer and RecordingPlayer implement both PTZ methods with the same null-player and
     * error-code handling as the other forwards.
     */
    public abstract boolean controlPtzPreset(int command, int presetIndex);

    public abstract boolean controlPtzAction(boolean isPtzStop, int command, int speed);

    /**
     * When enabled is true, both rects must be non-null. False sends nulls and ignores
     * the rects. Each region is passed as left, right, top, bottom.
     */
    public boolean setRegions(boolean enabled, FloatRect floatRect1, FloatRect floatRect2) {
        // With no player this returns false without setting an error code.
        if (this.player != null) {
            return enabled ? this.player.setDisplayRegion(true, new RegionParams(floatRect1.getLeft(), floatRect1.getRight(), floatRect1.getTop(), floatRect1.getBottom()), new RegionParams(floatRect2.getLeft(), floatRect2.getRight(), floatRect2.getTop(), floatRect2.getBottom())) : this.player.setDisplayRegion(false, null, null);
        }
        return false;
    }

    public void resetMediaState() {
        // Needs mediaInfo non-null. Both shown subclasses call this first in their teardown.
        this.mediaInfo.updateRecording(false);
        this.mediaInfo.setOpen(false);
    }

    // Creates the callbacks that forward player events to the listeners on the handler thread.
    public final void initCallbacks() {
        // Each callback keeps this player so it can read the current listener when an event
        // arrives.
        this.readyCallback = new PreparedCallback(this);
        this.progressCallback = new ProgressCallback(this);
        // The player picks this up only in startRecording(), after the player's startRecording
        // succeeds.
        this.urlProvider = new ErrorCallback(this);
        this.completionCallback = new CompletionCallback(this);
    }

    public boolean applyBitrate(Bitrate2 bitrate) {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (((HcPlayback) this.player).applyCompressionInfo(bitrate)) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    public boolean isNetworkAvailable() {
        // Only connectivity is checked here, failing with 5600. Subclasses call this first and
        // then start their player.
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }
        return true;
    }

    /**
     * Setting null stops new tasks from being posted, because ErrorCallback checks for null first.
     */
    public void setErrorListener(ErrorListener callback) {
        this.errorListener = callback;
    }

    public static ProgressListener getProgressListener(PlayerBase baseApp) {
        return baseApp.progressListener;
    }

    public boolean isHardwareDecoding() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }
        // A false from the player is returned without copying its error code.
        return this.player.isHardwareDecoding();
    }

    /**
     * Order matters: the recording must start before the data listener is registered. Players not
     * decoding in hardware also need a frame whose thumbnail can be saved to the index path.
     * Hardware-decoding ones skip that check.
     */
    public boolean startRecording() {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }
        // Same base path and file path as ErrorCallback.nextFilePath builds, since both use the
        // config title and channel index.
        String buildPath = FileNames.buildPath(this.config.getTitle(), this.mediaInfo.getIndex());
        String filePath = FileNames.getFilePath(buildPath, true);
        String indexPath = FileNames.getIndexPath(buildPath, true);
        if (!this.player.startRecording(filePath, this.config.getPath())) {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
        this.player.addDataListener(this.urlProvider);
        // Each later failure calls stopRecording on the player before returning false.
        if (!this.player.isHardwareDecoding()) {
            FrameBuffer frame = this.player.getFrame();
            if (frame == null) {
                ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
                this.player.stopRecording();
                return false;
            } else if (!MediaCache.getInstance().contains(frame, indexPath)) {
                ErrorMessageResolver.getInstance().setErrorCode(5501);
                this.player.stopRecording();
                return false;
            }
        }
        return true;
    }

    public void setPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }
}
