/*
 * Starts and controls a live stream for a device channel. isNetworkAvailable goes beyond a network
 * check. It logs the device in, builds a surface binding, and creates and starts the player,
 * retrying once in mode 0 for certain error codes. resetMediaState undoes this by stopping the
 * player and releasing the login. Both methods are synchronized on the instance, so one cannot run
 * while the other is in progress. PTZ calls go to the player and copy its error code on failure.
 */
package app.playback;

import android.os.Handler;
import android.view.SurfaceView;

import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.stream.LocalChannel;
import app.effect.EffectFactory;
import app.effect.binding.SimpleBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.IndexedParams;
import app.error.ErrorMessageResolver;
import app.sound.settings.SoundSettings;
import app.streamconfig.StreamConfigManager;

/**
 * Live stream player. Pause, slow-down, speed-up and resume always return false here and
 * set no error code.
 */
public class LivePlayer extends PlayerBase {
    /**
     * True after a player started and markRetrying ran. resetMediaState clears it through
     * clearRetrying.
     */
    public boolean retrying = false;

    public final void clearRetrying(LocalChannel localChannel) {
        if (this.retrying) {
            this.retrying = false;
        }
    }

    /**
     * Runs after each successful start, in either attempt. It sets the flag, asks the stream
     * config manager to stop the channel's download, then queries its download state.
     */
    public final void markRetrying(VpnProfile localDevice, LocalChannel localChannel) {
        this.retrying = true;
        StreamConfigManager.getInstance().stopDownload(localDevice, localChannel);
        StreamConfigManager.getInstance().isDownloading(localDevice, localChannel);
    }

    /**
     * Relies on mediaInfo still holding the LocalChannel the constructor stored.
     */
    public final LocalChannel getLiveMediaInfo() {
        return (LocalChannel) this.mediaInfo;
    }

    @Override
    public boolean pause2() {
        return false;
    }

    @Override
    public boolean slowDown() {
        return false;
    }

    @Override
    public boolean speedUp() {
        return false;
    }

    @Override
    public boolean resume2() {
        return false;
    }

    /**
     * Relies on config still holding the VpnProfile the constructor stored.
     */
    public final VpnProfile getChannel() {
        return (VpnProfile) this.config;
    }

    @Override
    public synchronized boolean isNetworkAvailable() {
        boolean isNetworkAvailable = super.isNetworkAvailable();
        boolean soundEnabled = false;
        if (!isNetworkAvailable) {
            return false;
        }
        // A stopped player returns false with error code 0 rather than a failure code.
        if (isStopped()) {
            ErrorMessageResolver.getInstance().setErrorCode(0);
            return false;
        } else {
            LocalDeviceBusiness instance = LocalDeviceBusiness.getInstance();
            VpnProfile channel = getChannel();
            // A failed login returns false without setting an error code here.
            if (!instance.loginDevice(channel)) {
                return false;
            }
            // Channel names are refreshed only when this is the device's first login, a count of
            // 1.
            if (channel.getLoginCount() == 1) {
                instance.refreshChannelNamesInBackground(channel);
            }
            // Checked again after the device calls. If a stop happened meanwhile, the device is
            // handed back via releaseLogin before bailing out.
            if (isStopped()) {
                instance.releaseLogin(channel);
                ErrorMessageResolver.getInstance().setErrorCode(0);
                return false;
            } else {
                VpnProfile profile = getChannel();
                LocalChannel liveMediaInfo = getLiveMediaInfo();
                if (SoundSettings.getInstance().isEnabled()) {
                    soundEnabled = true;
                }
                // The first attempt's binding uses the channel's current mode, and sound follows
                // the global sound setting.
                FlaggedParams flaggedParams = new FlaggedParams(profile.getRouteInfo(), false, null);
                IndexedParams indexedParams = new IndexedParams(liveMediaInfo.getType(), liveMediaInfo.getIndex(), liveMediaInfo.getMode());
                SurfaceBinding simpleBinding = new SimpleBinding(getVideoSurfaceView().getHolder(), flaggedParams, indexedParams);
                simpleBinding.setEnabled(soundEnabled);
                this.player = EffectFactory.create(simpleBinding);
                // The player stays assigned whether start succeeds or fails. A failure below
                // therefore still lets resetMediaState stop it and release the login.
                if (this.player.start()) {
                    markRetrying(profile, liveMediaInfo);
                } else if (liveMediaInfo.getMode() == 1) {
                    // Only a mode-1 channel gets a retry. Any other mode copies the player's error
                    // code and fails.
                    int errorCode = this.player.getErrorCode();
                    // For these error codes, retry once with mode 0.
                    if (23 == errorCode || 29 == errorCode || 404 == errorCode || 410 == errorCode || 416 == errorCode || 91 == errorCode) {
                        // Worked case: mode 1 fails with 404. A download is started, the channel
                        // itself is switched to mode 0, and a new binding with mode 0 is started.
                        // The channel stays in mode 0 afterwards, whatever the outcome.
                        StreamConfigManager.getInstance().startDownload(liveMediaInfo);
                        StreamConfigManager.getInstance().isDownloading(profile, liveMediaInfo);
                        liveMediaInfo.setMode(0);
                        indexedParams = new IndexedParams(liveMediaInfo.getType(), liveMediaInfo.getIndex(), 0);
                        SurfaceBinding retryBinding = new SimpleBinding(getVideoSurfaceView().getHolder(), flaggedParams, indexedParams);
                        retryBinding.setEnabled(soundEnabled);
                        this.player = EffectFactory.create(retryBinding);
                        if (this.player.start()) {
                            markRetrying(profile, liveMediaInfo);
                        } else {
                            // A second failure reports the retry's error code, replacing the first
                            // one's.
                            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
                            return false;
                        }
                    } else {
                        ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
                        return false;
                    }
                } else {
                    ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
                    return false;
                }
            }
        }
        // Reached only after a player started, on the first attempt or the retry.
        return true;
    }

    @Override
    public synchronized void resetMediaState() {
        super.resetMediaState();
        // Marked stopped after the channel's recording and open flags are cleared, so a later
        // isNetworkAvailable on this instance returns false.
        markStopped();
        // A login is released only here when a player exists. A start that bailed before creating
        // one either released the login itself or never logged in.
        if (this.player != null) {
            this.player.stop();
            this.player = null;
            clearRetrying(getLiveMediaInfo());
            LocalDeviceBusiness.getInstance().releaseLogin(getChannel());
        }
    }

    @Override
    public boolean controlPtzPreset(int command, int presetIndex) {
        // With no player this reports 5607. Otherwise the player's own error code is copied on
        // failure, the same as in controlPtzAction.
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.controlPtzPreset(command, presetIndex)) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    @Override
    public boolean controlPtzAction(boolean isPtzStop, int command, int speed) {
        if (this.player == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        } else if (this.player.controlPtzAction(isPtzStop, command, speed)) {
            return true;
        } else {
            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
            return false;
        }
    }

    /**
     * The device profile becomes config and the channel becomes mediaInfo, which matches the casts
     * in the getters.
     */
    public LivePlayer(SurfaceView surfaceView, VpnProfile localDevice, LocalChannel localChannel, Handler handler) {
        super(surfaceView, localDevice, localChannel, handler);
    }
}
