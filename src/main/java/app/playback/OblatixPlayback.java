/*
 * Plays cloud recordings for a time range. The constructor copies the start and end instants, and
 * isNetworkAvailable, synchronized with resetMediaState, runs the whole start sequence. It checks
 * base availability and stop state, loads server info, validates the device with CasDeviceManager,
 * and switches to the parent device when the profile has one. It can run a remote record search,
 * then maps device fields into ChannelParams and server addresses into DisplayParams, and hands
 * both to a ScheduledBinding that EffectFactory turns into the player. The binding's end time is
 * the earlier of the requested end and the stream's end time.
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
import app.effect.binding.ScheduledBinding;
import app.effect.binding.SurfaceBinding;
import app.effect.binding.params.DisplayParams;
import app.effect.binding.params.RangeParams;
import app.error.ErrorMessageResolver;
import app.playback.search.RemoteRecordSearch;
import app.sound.settings.SoundSettings;
import app.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * OBLATIXPlayback播放器
 */
public class OblatixPlayback extends PlayerBase {
    /**
     * The instants are copied into this player's own calendars, so later changes to the caller's
     * Calendar objects have no effect here.
     */
    public OblatixPlayback(SurfaceView preview, ProfileInfo deviceItem, ChannelParams streamItem, Calendar calendarStart, Calendar calendarEnd, boolean withRecordSearch, Handler handler) {
        super(preview, deviceItem, streamItem, handler);
        startCalendar.setTimeInMillis(calendarStart.getTimeInMillis());
        endCalendar.setTimeInMillis(calendarEnd.getTimeInMillis());
        // When set, isNetworkAvailable must find remote records before it builds the player.
        playable = withRecordSearch;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String strStart = sdf.format(startCalendar.getTimeInMillis());
        String strEnd = sdf.format(endCalendar.getTimeInMillis());
        AppLog.logInfo("CustomLog", "CustomLog A EZVIZ回放开始时间: " + strStart+ " 结束时间： "+strEnd);
    }

    /**
     * PTZ presets and actions are not supported; both methods report false.
     */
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
        // A stopped player resets the error code to 0, so the stop itself is not reported as a
        // failure.
        if (isStopped()) {
            ErrorMessageResolver.getInstance().setErrorCode(0);
            return false;
        }
        // Missing server info fails without setting an error code.
        ServerInfoWrapper serverInfo = OblatixAccountManager.getInstance().getServerInfo(false);
        if (serverInfo == null) {
            return false;
        }

        ProfileInfo recordItem = getRecordItem();
        if (!CasDeviceManager.getInstance().validate(recordItem)) {
            ErrorMessageResolver.getInstance().setErrorCode(105002);
            return false;
        }

        // The child's online state and display name are captured before recordItem is replaced by
        // its parent; they are later set as enabled and label, while every other field comes from
        // the parent. groupIndex stays -1 when there is no parent.
        boolean isValid = recordItem.isParentEnabled();
        int groupIndex = -1;
        boolean isOnline = recordItem.isConnected();
        String deviceErrorMsg = recordItem.getDisplayName();
        if (isValid) {
            groupIndex = recordItem.getGroupIndex();
            recordItem = recordItem.getParent();
        }

        ChannelParams streamItem = getStreamInfo();
        // The device, possibly the parent, is prepared and refreshed before its host is read; an
        // empty host aborts without an error code.
        CasDeviceManager.getInstance().prepare(recordItem);
        CasDeviceManager.getInstance().refresh(recordItem);
        if (TextUtils.isEmpty(recordItem.getHost())) {
            return false;
        }
        if (playable) {
            // The search receives groupIndex, which is -1 when there is no parent.
            if (!RemoteRecordSearch.getInstance().searchRemoteRecords(recordItem, streamItem, startCalendar, endCalendar, groupIndex)) {
                return false;
            }
        }
        // Setter and getter names do not match, for example the token goes into setUser and the
        // user ID into setPassword. Which device value lands in each field is decided by these
        // pairings, not by the names.
        app.effect.binding.params.ChannelParams providerParams = new app.effect.binding.params.ChannelParams(recordItem.isConnected(), recordItem.getDisplayName());
        providerParams.setUser(recordItem.getToken());
        providerParams.setPort(recordItem.getConnectionMode());
        providerParams.setPassword(recordItem.getUserId());
        providerParams.setRetries(recordItem.getRetryCount());
        providerParams.setSecure(recordItem.isHidden());
        providerParams.setToken(recordItem.getLastError());
        providerParams.setWidth(recordItem.getErrorCode());
        providerParams.setHeight(recordItem.getPort());
        providerParams.setPath(recordItem.getHost());
        providerParams.setQuery(recordItem.getDeviceSerial());
        providerParams.setRole(recordItem.getRole());
        providerParams.setAddress(recordItem.getLabel());
        providerParams.setChannel(recordItem.getPriority());
        providerParams.setEnabled(isOnline);
        providerParams.setLabel(deviceErrorMsg);
        providerParams.setBufferSize(recordItem.getMaxRetries());
        providerParams.setIndex(recordItem.getTimeout());
        providerParams.setFlags(recordItem.getSourceType());
        providerParams.setTitle(recordItem.getExtra());
        providerParams.setLevel(recordItem.getSortKey());

        // With a parent, the channel is the child's group index, so a child at group index 3 plays
        // channel 3; otherwise the stream's own channel index is used.
        int groupIndex2 = isValid ? groupIndex : streamItem.getChannelIndex();
        RangeParams deviceParams = new RangeParams(groupIndex2, streamItem.getMode());
        DisplayParams displayParams = new DisplayParams();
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
        // Example: a requested end of 18:00 with a stream ending at 17:30 gives 17:30, so the
        // binding never runs past the recording.
        Calendar actualEndTime = Calendar.getInstance();
        // 获取传入的结束时间戳（毫秒）
        long inputEndTimeStamp = endCalendar.getTimeInMillis();
        // 获取文件的实际结束时间戳（毫秒）
        long actualEndTimeStamp = streamItem.getEndTime();

        // 比较两个时间戳并设置正确的结束时间
        if (actualEndTimeStamp < inputEndTimeStamp) {
            actualEndTime.setTimeInMillis(actualEndTimeStamp);
        } else {
            actualEndTime.setTimeInMillis(inputEndTimeStamp);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String strStart = sdf.format(startCalendar.getTimeInMillis());
        String strEnd = sdf.format(endCalendar.getTimeInMillis());
        String strActualEnd = sdf.format(actualEndTime.getTimeInMillis());
        AppLog.logInfo("CustomLog", "CustomLog B EZVIZ回放开始时间: " + strStart+ " 结束时间： "+strEnd+" 调整后的结束时间： "+strActualEnd);
        // The binding gets the surface holder, the three parameter sets, the start time and the
        // clamped end time.
        SurfaceBinding surfaceBinding = new ScheduledBinding(getVideoSurfaceView().getHolder(), providerParams, deviceParams, displayParams, startCalendar, actualEndTime);
        surfaceBinding.setEnabled(SoundSettings.getInstance().isEnabled());

        player = EffectFactory.create(surfaceBinding);

        // On a failed start, the player's own error code is published and no listeners are
        // attached.
        if (!player.start()) {
            ErrorMessageResolver.getInstance().setErrorCode(player.getErrorCode());
            return false;
        }
        player.addCompletionListener(readyCallback);
        player.addProgressListener(progressCallback);
        player.addEndListener(completionCallback);
        return true;
    }

    @Override
    public synchronized void resetMediaState() {
        // Unlike TimePlayback, reset only stops the player and does not call releaseLogin.
        super.resetMediaState();
        // The player is marked stopped first, and then nulled after stop so that a repeated reset
        // skips it.
        markStopped();

        if (player != null) {
            player.stop();
            player = null;
        }
    }

    /**
     * Narrows the base class's mediaInfo to ChannelParams.
     */
    public final ChannelParams getStreamInfo() {
        return (ChannelParams) mediaInfo;
    }

    /**
     * Narrows the base class's config to ProfileInfo.
     */
    public final ProfileInfo getRecordItem() {
        return (ProfileInfo) config;
    }
}
