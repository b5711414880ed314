/*
 * Starts and controls a player for a device profile reached through the account's server info.
 * isNetworkAvailable performs the start. After the network and stop checks, it fetches server info
 * and checks and registers the device with the device manager. It then copies the profile's fields
 * into binding channel params, the channel's index and mode into range params, and the server's
 * addresses and ports into display params. Finally it creates and starts the player.
 * resetMediaState only stops and drops the player: there is no login to release and no retry.
 * Pause, slow-down, speed-up and resume return false without an error code.
 */
package app.playback;

import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;

import app.device.ProfileInfo;
import app.device.cloud.CasDeviceManager;
import app.device.cloud.OblatixAccountManager;
import app.device.cloud.ServerInfoWrapper;
import app.device.stream.ChannelParams;
import app.effect.EffectFactory;
import app.effect.binding.ConfiguredBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.params.DisplayParams;
import app.effect.binding.params.RangeParams;
import app.error.ErrorMessageResolver;
import app.sound.settings.SoundSettings;

public class RecordingPlayer extends PlayerBase {
    /**
     * Relies on mediaInfo still holding the ChannelParams the constructor stored.
     */
    public final ChannelParams getRecordingMediaInfo() {
        return (ChannelParams) this.mediaInfo;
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
     * Relies on config still holding the ProfileInfo the constructor stored.
     */
    public final ProfileInfo getRecording() {
        return (ProfileInfo) this.config;
    }

    @Override
    public synchronized boolean isNetworkAvailable() {
        boolean isNetworkAvailable = super.isNetworkAvailable();
        if (isNetworkAvailable) {
            // A stopped player sets error code 0 and falls through to the final false.
            if (isStopped()) {
                ErrorMessageResolver.getInstance().setErrorCode(0);
            } else {
                // The server info is requested with false. A null result returns false without
                // setting an error code.
                ServerInfoWrapper serverInfo = OblatixAccountManager.getInstance().getServerInfo(false);
                if (serverInfo != null) {
                    ProfileInfo recording = getRecording();
                    ChannelParams recordingMediaInfo = getRecordingMediaInfo();
                    // An unavailable device records 105002 and also ends at the final false.
                    if (!CasDeviceManager.getInstance().isDeviceAvailable(recording)) {
                        ErrorMessageResolver.getInstance().setErrorCode(105002);
                    } else {
                        // The device is added and updated before the host check, so this happens
                        // even if the start goes no further.
                        CasDeviceManager.getInstance().addDevice(recording);
                        CasDeviceManager.getInstance().updateDevice(recording);
                        // An empty host skips creating a player and ends at the final false, with
                        // no error code set here.
                        if (!TextUtils.isEmpty(recording.getHost())) {
                            // Written fully qualified because the imported ChannelParams is the
                            // different channel type held in mediaInfo.
                            app.effect.binding.params.ChannelParams channelParams = new app.effect.binding.params.ChannelParams(recording.isConnected(), recording.getDisplayName());
                            // Profile values are copied one per setter, as paired below. Setter
                            // and getter names differ, so the pairing, not the names, defines what
                            // each param carries.
                            channelParams.setUser(recording.getToken());
                            channelParams.setPort(recording.getConnectionMode());
                            channelParams.setPassword(recording.getUserId());
                            channelParams.setRetries(recording.getRetryCount());
                            channelParams.setSecure(recording.isHidden());
                            channelParams.setToken(recording.getLastError());
                            channelParams.setWidth(recording.getErrorCode());
                            channelParams.setHeight(recording.getPort());
                            channelParams.setPath(recording.getHost());
                            channelParams.setQuery(recording.getDeviceSerial());
                            channelParams.setRole(recording.getRole());
                            channelParams.setAddress(recording.getLabel());
                            channelParams.setChannel(recording.getPriority());
                            channelParams.setEnabled(recording.isConnected());
                            channelParams.setLabel(recording.getDisplayName());
                            channelParams.setBufferSize(recording.getMaxRetries());
                            channelParams.setIndex(recording.getTimeout());
                            channelParams.setFlags(recording.getSourceType());
                            channelParams.setTitle(recording.getExtra());
                            channelParams.setLevel(recording.getSortKey());
                            // Range params take the channel's index and current mode. A start
                            // failure is not retried in another mode.
                            RangeParams rangeParams = new RangeParams(recordingMediaInfo.getIndex(), recordingMediaInfo.getMode());
                            DisplayParams displayParams = new DisplayParams();
                            // The server's addresses and ports are copied into the display params
                            // in the pairs written below.
                            displayParams.setPreset(serverInfo.getAuthAddr());
                            displayParams.setCaption(serverInfo.getPushAddr());
                            displayParams.setCursor(serverInfo.getPushHttpPort());
                            displayParams.setDepth(serverInfo.getPushHttpsPort());
                            displayParams.setTheme(serverInfo.getStun1Addr());
                            displayParams.setScale(serverInfo.getStun1Port());
                            displayParams.setTint(serverInfo.getStun2Addr());
                            displayParams.setOffset(serverInfo.getStun2Port());
                            displayParams.setSource(serverInfo.getTtsAddr());
                            displayParams.setRate(serverInfo.getTtsPort());
                            displayParams.setFilter(serverInfo.getVtmAddr());
                            displayParams.setSpeed(serverInfo.getVtmPort());
                            SurfaceBinding configuredBinding = new ConfiguredBinding(getVideoSurfaceView().getHolder(), channelParams, rangeParams, displayParams);
                            // Sound follows the global sound setting at start time.
                            configuredBinding.setEnabled(SoundSettings.getInstance().isEnabled());
                            this.player = EffectFactory.create(configuredBinding);
                            // A null player from the factory reports 5607, the same code used
                            // whenever no player exists.
                            if (this.player == null) {
                                ErrorMessageResolver.getInstance().setErrorCode(5607);
                                return false;
                            }
                            // This is the only true return. A failed start keeps the player
                            // assigned, so resetMediaState still stops it.
                            if (this.player.start()) {
                                return true;
                            }
                            ErrorMessageResolver.getInstance().setErrorCode(this.player.getErrorCode());
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        // Reached by the stopped, unavailable-device and empty-host paths.
        return false;
    }

    @Override
    public synchronized void resetMediaState() {
        super.resetMediaState();
        // Marked stopped after the channel flags are cleared, so a later isNetworkAvailable on
        // this instance returns false.
        markStopped();
        if (this.player != null) {
            this.player.stop();
            this.player = null;
        }
    }

    @Override
    public boolean controlPtzPreset(int command, int presetIndex) {
        // With no player this reports 5607. Otherwise the player's own error code is copied on
        // failure, as in controlPtzAction.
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
     * The profile becomes config and the channel params become mediaInfo, which matches the casts
     * in the getters.
     */
    public RecordingPlayer(SurfaceView surfaceView, ProfileInfo profileInfo, ChannelParams channelParams, Handler recordTimeSelectHandler) {
        super(surfaceView, profileInfo, channelParams, recordTimeSelectHandler);
    }
}
