/*
 * Plays a device's local recordings for a time range over an SDK login held by
 * LocalDeviceBusiness. isNetworkAvailable logs in and can search for a recording through
 * LocalRecordSearch. It then picks the main or sub stream from the stream index, builds a
 * TimedBinding and starts the player from EffectFactory. resetMediaState stops the player, clears
 * the started flag and releases the login. PTZ control is not supported.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.stream.LocalChannel;
import app.effect.EffectFactory;
import app.effect.binding.TimedBinding;
import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.IndexedParams;
import app.error.ErrorMessageResolver;
import app.playback.quality.model.Bitrate2;
import app.playback.search.LocalRecordSearch;
import app.sound.settings.SoundSettings;
import app.util.AppLog;

import java.util.Calendar;

public class TimePlayback extends PlayerBase {
    /**
     * Set to true only after a successful start and cleared on each reset.
     */
    public boolean started2 = false;

    public TimePlayback(SurfaceView preview, VpnProfile deviceItem, LocalChannel streamItem, Calendar calendarStart, Calendar calendarEnd, boolean withRecordSearch, Handler handler) {
        super(preview, deviceItem, streamItem, handler);
        startCalendar.setTimeInMillis(calendarStart.getTimeInMillis());
        endCalendar.setTimeInMillis(calendarEnd.getTimeInMillis());
        playable = withRecordSearch;
    }

    public final void stopStarted(LocalChannel streamItem) {
        if (started2) {
            started2 = false;
        }
    }

    /**
     * Called from isNetworkAvailable only after player.start succeeds.
     */
    public final void markStarted(VpnProfile deviceItem, LocalChannel streamItem) {
        started2 = true;
    }

    @Override
    public boolean controlPtzPreset(int command, int presetIndex) {
        return false;
    }

    @Override
    public boolean controlPtzAction(boolean isPtzStop, int command, int speed) {
        return false;
    }

    @Override
    public synchronized boolean isNetworkAvailable() {
        if (!super.isNetworkAvailable()) {
            return false;
        }
        if (isStopped()) {
            return false;
        }
        if (!LocalDeviceBusiness.getInstance().loginDevice(getPlaybackItem())) {
            return false;
        }
        // Channel names are refreshed in the background only when the login count is 1.
        if (getPlaybackItem().getLoginCount() == 1) {
            LocalDeviceBusiness.getInstance().refreshChannelNamesInBackground(getPlaybackItem());
        }
        // Checked again after logging in, because a stop may arrive during the login; the login
        // just taken is then released.
        if (isStopped()) {
            LocalDeviceBusiness.getInstance().releaseLogin(getPlaybackItem());
            return false;
        }
        VpnProfile deviceItem = getPlaybackItem();
        LocalChannel streamItem = getStreamInfo();
        if (playable) {
            AppLog.logInfo("", "StreamConvert====搜索回放码流,TempStreamType:" + streamItem.getQuality() + ",StreamType:" + streamItem.getStreamIndex());
            // When the search fails, only quality 1 or 3 gets a retry; any other quality ends the
            // attempt.
            if (!LocalRecordSearch.getInstance().queryPlayback(deviceItem.getLoginId(), streamItem, startCalendar, endCalendar)) {
                AppLog.logInfo("", "StreamConvert====获取失败的码流:" + streamItem.getQuality() + "channelName:" + streamItem.getTitle());
                if (streamItem.getQuality() == 1 || streamItem.getQuality() == 3) {
                    AppLog.logInfo("", "StreamConvert====不支持子码流回放");
                    // The toast runs on the main looper because this method may run off the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new NoRecordingToast(this));
                    // The quality falls back to the stream index when that index is 0 or 2, and to
                    // 0 otherwise; for example, quality 1 with stream index 3 retries with quality
                    // 0.
                    if (streamItem.getStreamIndex() == 0 || streamItem.getStreamIndex() == 2) {
                        streamItem.setQuality((streamItem.getStreamIndex()));
                    } else {
                        streamItem.setQuality(0);
                    }
                    AppLog.logInfo("", "StreamConvert====不支持子码流，重新以主码流开启");
                    if (!LocalRecordSearch.getInstance().queryPlayback(deviceItem.getLoginId(), streamItem, startCalendar, endCalendar)) {
                        return false;
                    }
                    // After a successful retry, the stream index follows the fallback quality.
                    streamItem.setStreamIndex(streamItem.getQuality());
                } else {
                    return false;
                }
            } else {
                streamItem.setStreamIndex(streamItem.getQuality());
            }
        }
        FlaggedParams deviceParams = new FlaggedParams(deviceItem.getLoginId(), false, null);
        boolean isSub = false;
        // Indices 1 and 3 select the sub stream (1); indices 0 and 2, and any other value, select
        // the main stream (0).
        switch (streamItem.getStreamIndex()) {
            case 0:
                break;
            case 1:
                isSub = true;
                break;
            case 2:
                break;
            case 3:
                isSub = true;
                break;
        }
        IndexedParams streamParams = new IndexedParams(streamItem.getType(), streamItem.getIndex(), isSub ? 1 : 0);

        TimedBinding surfaceBinding = new TimedBinding(getVideoSurfaceView().getHolder(), deviceParams, streamParams, startCalendar, endCalendar);
        surfaceBinding.setEnabled(SoundSettings.getInstance().isEnabled());
        Bitrate2 mediaMetadata = streamItem.getActiveParams();
        // Active params are applied to the binding only when present; otherwise it keeps its
        // defaults.
        if (mediaMetadata != null) {
            surfaceBinding.configure(true, mediaMetadata);
        }
        player = EffectFactory.create(surfaceBinding);
        if (!player.start()) {
            ErrorMessageResolver.getInstance().setErrorCode(player.getErrorCode());
            return false;
        }

        // The stream is marked started before the listeners are attached, and only after a
        // successful start.
        markStarted(deviceItem, streamItem);

        player.addCompletionListener(readyCallback);
        player.addProgressListener(progressCallback);
        player.addEndListener(completionCallback);

        return true;
    }

    @Override
    public synchronized void resetMediaState() {
        // Order: base reset, mark stopped, stop and drop the player, clear the started flag, then
        // release the login.
        super.resetMediaState();
        markStopped();

        if (player != null) {
            player.stop();
            player = null;
        }
        LocalChannel streamItem = getStreamInfo();

        stopStarted(streamItem);

        // releaseLogin runs on every reset, even when no player was running.
        LocalDeviceBusiness.getInstance().releaseLogin(getPlaybackItem());
    }

    /**
     * Narrows the base class's mediaInfo to LocalChannel.
     */
    public final LocalChannel getStreamInfo() {
        return (LocalChannel) mediaInfo;
    }

    /**
     * Narrows the base class's config to VpnProfile.
     */
    public final VpnProfile getPlaybackItem() {
        return (VpnProfile) config;
    }
}
