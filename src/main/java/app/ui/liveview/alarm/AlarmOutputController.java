/*
 * Drives the alarm output button on the live view's portrait and landscape toolbars. updatePlayer
 * is called with the current play window; it enables or disables the button and keeps the window
 * only when it is playing with an audio player that is not ChannelParams. A click reaches
 * AlarmToolbarListener, which calls startAlarmOutput only when a stored window is playing. That
 * method opens AlarmOutputActivity for supported devices with outputs, or shows an info message.
 * stopAlarmOutput clears the selected state and the alarmOn flag.
 */
package app.ui.liveview.alarm;

import android.app.Activity;
import android.content.Intent;

import app.device.BaseRecord;
import app.device.VpnProfile;
import app.device.config.AlarmOutputManager;
import app.device.stream.ChannelParams;
import app.error.ErrorMessageResolver;
import app.live.window.LiveViewControls;
import app.live.window.PlayWindow;
import app.ui.util.AppUtils;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.alarmOutput.AlarmOutputActivity;

public class AlarmOutputController {

    public LiveViewControls host;
    public boolean alarmOn;
    /**
     * Null unless the last updatePlayer call received a playing session whose audio player is not
     * ChannelParams.
     */
    public PlayWindow player;

    public Toolbar toolbar;
    public Toolbar sideToolbar;

    public AlarmOutputController(LiveViewControls host) {
        this.host = host;

        toolbar = host.getPortraitToolbar();
        sideToolbar = host.getLandscapeToolbar();
        // Runs after both toolbars are assigned, because registration adds the listener to each of
        // them.
        registerToolbarListener();
    }

    public static PlayWindow getPlayer(AlarmOutputController controller) {
        return controller.player;
    }

    /**
     * Assumes player is non-null; the toolbar listener checks this before calling. Records that
     * are not VpnProfile are ignored without feedback.
     */
    public void startAlarmOutput() {
        BaseRecord d = player.getPlayer();

        if (d instanceof VpnProfile) {
            VpnProfile device = (VpnProfile) d;

            if (AlarmOutputManager.getInstance().isSupported(device)) {

                // With zero alarm outputs the screen is not opened and an info message is shown
                // instead.
                if (device.getAlarmOutputCount() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(host.getContext(), AlarmOutputActivity.class);
                    // The device is identified to the activity by its getTimeMillis value under
                    // "device_db_id"; the result arrives on the host fragment with request code
                    // 777.
                    intent.putExtra("device_db_id", device.getTimeMillis());
                    host.getFragment().startActivityForResult(intent, 777);
                    // Picks the transition to match the stream manager's slide animation setting,
                    // either a horizontal push or a popup.
                    if (CustomApplication.getInstance().getStreamManager().isSlideAnimation()) {
                        ((Activity) host.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ((Activity) host.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                    }
                    // Both toolbars are marked selected so portrait and landscape stay in step;
                    // stopAlarmOutput clears this state.
                    toolbar.setItemSelected(Toolbar.ActionType.ALARM, true);
                    sideToolbar.setItemSelected(Toolbar.ActionType.ALARM, true);
                    setAlarmOn(true);
                } else {
                    AppUtils.showPlainInfo(player, player.getPlayer().getTitle(), player.getAudioPlayer().getTitle(), R.string.kZeroAlarmOutput, true);
                }
                device.getEndpoints();
            } else {
                // When the manager rejects the device, the message shown comes from the last error
                // code held by ErrorMessageResolver.
                AppUtils.showInfoByCode(player, player.getPlayer().getTitle(), player.getAudioPlayer().getTitle(),
                        ErrorMessageResolver.getInstance().getErrorCode(), true);
            }
        }
    }

    public void stopAlarmOutput() {
        toolbar.setItemSelected(Toolbar.ActionType.ALARM, false);
        sideToolbar.setItemSelected(Toolbar.ActionType.ALARM, false);
        setAlarmOn(false);
    }

    /**
     * Clears player first, so every early return leaves the controller with no window and alarm
     * clicks do nothing. A missing or non-playing session still leaves the button enabled; a
     * ChannelParams audio player disables it.
     */
    public void updatePlayer(PlayWindow session) {
        player = null;

        if ((session == null) || (session.getPlayState() != PlayWindow.PlayState.PLAYING)) {
            toolbar.setItemEnabled(Toolbar.ActionType.ALARM, true);
            sideToolbar.setItemEnabled(Toolbar.ActionType.ALARM, true);
            return;
        }

        Object o = session.getAudioPlayer();

        if (o instanceof ChannelParams) {
            toolbar.setItemEnabled(Toolbar.ActionType.ALARM, false);
            sideToolbar.setItemEnabled(Toolbar.ActionType.ALARM, false);
            return;
        }

        toolbar.setItemEnabled(Toolbar.ActionType.ALARM, true);
        sideToolbar.setItemEnabled(Toolbar.ActionType.ALARM, true);
        player = session;
    }

    public boolean isAlarmOn() {
        return alarmOn;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
    }

    /**
     * One listener instance is shared by both toolbars, so either orientation's button triggers
     * the same logic.
     */
    public final void registerToolbarListener() {
        AlarmToolbarListener listener = new AlarmToolbarListener(this);
        toolbar.addListener(listener);
        sideToolbar.addListener(listener);
    }
}
