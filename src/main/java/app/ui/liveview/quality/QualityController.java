/*
 * Drives the live view's choice between a clear and a fluent stream setting, along with the panel
 * and toolbar items that show it. The host supplies the views at construction. updateForSession
 * then records the selected window's session and stream, and toggle, showQualityPanel and
 * hideQualityPanel flip the manualQuality flag and the visible frame. applyQuality and
 * refreshState turn the current stream's mode and sub-stream support into enabled and selected
 * states. onClick and autoSwitchSubstream ask StreamConfigManager to change a channel's stream and
 * report success to the QualityListener; most view setters touch only the frame of the current
 * orientation, read from the application's stream manager.
 */
package app.ui.liveview.quality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.device.ProfileInfo;
import app.device.VpnProfile;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.error.ErrorMessageResolver;
import app.live.window.LiveViewControls;
import app.live.window.PlayWindow;
import app.streamconfig.StreamConfigManager;
import app.ui.util.AppUtils;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.quality.CustomQualityActivity;

import java.util.ArrayList;

/** Controls the portrait and landscape quality panels of the live view. */
public class QualityController implements View.OnClickListener {

    /**
     * Receives panel and stream-change events and supplies sessions. hideQualityPanel and
     * showQualityPanel call it without a null check, so setListener must run before either of
     * them.
     */
    public QualityListener listener;
    public LiveViewControls host;
    /** Quality panel is manually Shown */
    public boolean manualQuality = false;
    /**
     * Stream of the current session, set only by updateForSession. It stays null until then;
     * applyQuality returns early while it is null, but refreshState and onClick read it directly.
     */
    public BaseChannel currentStream;
    /**
     * Recomputed by refreshState: the LocalChannel's sub-stream support, or true for any other
     * stream. applyQuality and refreshState use it to decide whether the fluent option may be
     * enabled.
     */
    public boolean isStreamLocked = false;
    /**
     * Reset to null at the start of every updateForSession and set again only for a LocalChannel
     * with a VpnProfile or a ChannelParams with a ProfileInfo. It is passed as is to the listener,
     * so the listener can receive null.
     */
    public PlayWindow currentSession;
    public Toolbar landscapeToolbar;
    public Toolbar portraitToolbar;
    public LinearLayout portraitQualityFrame;
    public AlwaysMarqueeTextView landscapeQualityClearView;
    public AlwaysMarqueeTextView landscapeQualityFluentView;
    public AlwaysMarqueeTextView landscapeQualityCustomView;
    public AlwaysMarqueeTextView portraitQualityClearView;
    public AlwaysMarqueeTextView portraitQualityFluentView;
    public AlwaysMarqueeTextView portraitQualityCustomView;

    /**
     * Copy of currentStream.getMode() taken by refreshState and compared there with the clear and
     * fluent values.
     */
    public int currentQuality;
    public LinearLayout landscapeControlFrame;
    /** Whether the custom quality screen has been opened */
    public boolean isCustomShown;
    /** Device of the current session */
    public VpnProfile currentDevice;

    /**
     * bindViews has to run first, because bindListeners attaches this class to the views and
     * toolbars that bindViews reads from the host.
     */
    public QualityController(LiveViewControls host) {
        this.host = host;

        bindViews();

        bindListeners();
    }

    public static PlayWindow getSession(QualityController controller) {
        return controller.currentSession;
    }

    public static void togglePanel(QualityController controller) {
        controller.toggle();
    }

    /** Whether the quality panel is shown */
    public boolean isManualQuality() {
        return manualQuality;
    }

    public void setCustomShown(boolean shown) {
        isCustomShown = shown;
    }

    /** Switches the stream of the playing windows depending on the window mode */
    public synchronized void autoSwitchSubstream() {
        // Nothing is done, not even applyQuality, while no listener is set.
        if (listener == null) {
            return;
        }

        AppLog.logInfo("QualityControl", "自动切换子码流");
        // Window mode 1 restores the selected window's saved stream; any other mode forces each
        // playing main-stream channel to the fluent value.
        if (host.getWindowMode() == 1) {
            // applyQuality is synchronized on this same object, so this call re-enters the lock
            // already held, and it refreshes the buttons before any stream change is tried.
            applyQuality(true);

            AppLog.logInfo("QualityControl", "单画面不进行自动转换子码流，切换回原码流");
            PlayWindow session = listener.getSelectedSession();

            if (session == null) {
                return;
            }

            if (session.getAudioPlayer() == null) {
                return;
            }

            if (session.getAudioPlayer() instanceof ChannelParams) {

            } else {
                LocalChannel channel = (LocalChannel) session.getAudioPlayer();

                if (channel.getType() == 3) {

                } else if (channel.isOpen()) {

                } else {

                    // getMaxValue holds a mode saved by the loop in the other branch. The code
                    // treats 255 as nothing saved: the loop stores the mode only over 255, and the
                    // restore writes 255 back. Nothing is restored when nothing is saved or when
                    // the current mode already equals the saved one.
                    if (channel.getMaxValue() != 255) {

                        if (channel.getMode() == channel.getMaxValue())

                        {

                        } else {
                            // A saved value of 1 is not restored on a channel without sub-stream
                            // support.
                            if (channel.getMaxValue() == 1 && !channel.getResolutionCache().isSubStreamSupported()) {

                            } else {
                                // Only a playing or requested window is restored; otherwise the
                                // saved value stays for a later call.
                                if (session.getPlayState() == PlayWindow.PlayState.PLAYING
                                        || session.getPlayState() == PlayWindow.PlayState.REQUEST_PLAYING) {
                                    // Example: the other branch saved mode 0, and the channel's
                                    // mode is no longer 0. Here resumeDownload(channel, 0) is
                                    // called, and on success the saved value is cleared to 255,
                                    // the listener gets onSessionStopped and the clear option is
                                    // selected.
                                    boolean isSuccess = StreamConfigManager.getInstance().resumeDownload(channel, channel.getMaxValue());
                                    if (isSuccess) {
                                        channel.setMaxValue(255);
                                        listener.onSessionStopped(session);
                                        setClearSelected(true);
                                        setFluentSelected(false);
                                    } else {
                                        AppUtils
                                                .showPlainInfo(session, session.getPlayer().getName(),
                                                        channel.getTitle(),
                                                        R.string.kModifyQualityFail, true);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } else {

            // Every listed window is checked in turn, and a window that fails a check only skips
            // that window.
            applyQuality(false);

            AppLog.logInfo("QualityControl", "多画面状态下");
            ArrayList<PlayWindow> sessions = listener.getSessionList();

            if (sessions == null) {
                return;
            }

            if (sessions.isEmpty()) {
                return;
            }

            for (PlayWindow session : sessions) {

                if (session.getPlayState() == PlayWindow.PlayState.PLAYING
                        || session.getPlayState() == PlayWindow.PlayState.REQUEST_PLAYING) {

                } else {
                    continue;
                }

                if (session.getAudioPlayer() == null) {
                    continue;
                }

                if (session.getAudioPlayer() instanceof ChannelParams) {
                    continue;
                }

                LocalChannel channel = (LocalChannel) session.getAudioPlayer();

                if (channel.getType() == 3) {
                    continue;
                }

                if (channel.isOpen())

                {
                    continue;
                }

                // The current mode is saved only when nothing is saved yet (255), so a later pass
                // does not overwrite the first saved mode with the forced value.
                if (channel.getMaxValue() == 255) {

                    channel.setMaxValue(channel.getMode());
                }

                // Only mode-0 channels with sub-stream support are forced, to the value
                // getDownloadCount returns, which refreshState and onClick treat as the fluent
                // option. On failure a kModifyQualityFail message names the device and channel.
                if (channel.getMode() == 0) {

                    AppLog.logInfo("QualityControl", "当前通道是主码流");
                    if (channel.getResolutionCache().isSubStreamSupported()) {
                        int count = StreamConfigManager.getInstance().getDownloadCount(channel);
                        boolean isSuccess = StreamConfigManager.getInstance().resumeDownload(channel, count);
                        AppLog.logInfo("QualityControl", channel.getTitle() + "; 类型：" + channel.getType() + ";  强制子码流是否成功： " + isSuccess);
                        if (isSuccess) {
                            listener.onSessionStopped(session);
                            setClearSelected(false);
                            setFluentSelected(true);
                        } else {
                            AppUtils.showPlainInfo(session, session.getPlayer().getName(), channel.getTitle(), R.string.kModifyQualityFail, true);
                        }

                    }
                }
            }
        }
    }

    /**
     * Caches the toolbars, both quality frames and their three option views from the host. It then
     * hides the custom option and its separator in portrait and the custom container in landscape,
     * although bindListeners still attaches listeners to them.
     */
    public final void bindViews() {
        portraitToolbar = host.getPortraitToolbar();
        landscapeToolbar = host.getLandscapeToolbar();

        portraitQualityFrame = host.getQualityFrame();
        landscapeControlFrame = host.getQualityControlFrame();

        portraitQualityClearView = (AlwaysMarqueeTextView) portraitQualityFrame.findViewById(R.id.quality_clear);
        portraitQualityFluentView = (AlwaysMarqueeTextView) portraitQualityFrame.findViewById(R.id.quality_fluent);
        portraitQualityCustomView = (AlwaysMarqueeTextView) portraitQualityFrame.findViewById(R.id.quality_custom);

        landscapeControlFrame = host.getQualityControlFrame();

        landscapeQualityClearView = (AlwaysMarqueeTextView) landscapeControlFrame.findViewById(R.id.landscape_quality_clear_tv);
        landscapeQualityFluentView = (AlwaysMarqueeTextView) landscapeControlFrame.findViewById(R.id.landscape_quality_fluent_tv);
        landscapeQualityCustomView = (AlwaysMarqueeTextView) landscapeControlFrame.findViewById(R.id.landscape_quality_custom_tv);

        portraitQualityCustomView.setVisibility(View.GONE);
        portraitQualityFrame.findViewById(R.id.quality_custom_splite).setVisibility(View.GONE);
        landscapeControlFrame.findViewById(R.id.landscape_quality_custom).setVisibility(View.GONE);
    }

    public final void bindListeners() {
        portraitQualityClearView.setOnClickListener(this);
        portraitQualityFluentView.setOnClickListener(this);
        portraitQualityCustomView.setOnClickListener(this);

        landscapeQualityClearView.setOnClickListener(this);
        landscapeQualityFluentView.setOnClickListener(this);
        landscapeQualityCustomView.setOnClickListener(this);

        // One QualityToolbarListener instance serves both toolbars and is given this controller.
        QualityToolbarListener toolbarOnClick = new QualityToolbarListener(this);
        portraitToolbar.addListener(toolbarOnClick);
        landscapeToolbar.addListener(toolbarOnClick);
    }

    public boolean isCustomShown() {
        return isCustomShown;
    }

    /** Shows or hides the quality panel */
    public final void toggle() {
        if (isManualQuality()) {
            hideQualityPanel();
        } else {
            showQualityPanel();
        }
    }

    /** Updates the toolbar and the quality panel for the given play window */
    public void updateForSession(PlayWindow session) {
        // Cleared first, so a session that fails the checks below leaves no session recorded.
        // currentStream and currentDevice are not cleared and keep their previous values.
        currentSession = null;

        // Only PLAYING counts here, so a REQUEST_PLAYING window also lands in this branch: the
        // toolbar item stays enabled, an open panel is closed, and nothing else is updated.
        if (session == null
                || session.getPlayState() != PlayWindow.PlayState.PLAYING) {
            portraitToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
            landscapeToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
            if (isManualQuality()) {
                hideQualityPanel();
            }

            return;
        }

        // Channels of type 3 do not allow quality settings
        if (session.getAudioPlayer() instanceof LocalChannel && session.getAudioPlayer().getType() == 3) {
            portraitToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, false);
            landscapeToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, false);

            if (isManualQuality()) {
                hideQualityPanel();
            }

            return;
        } else {
            portraitToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
            landscapeToolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
        }


        // Both stream shapes store the session and stream and, while the panel is open, refresh
        // it. Only this LocalChannel case also records the device that onClick passes to
        // isDownloading.
        if (session.getAudioPlayer() instanceof LocalChannel && session.getPlayer() instanceof VpnProfile) {
            currentSession = session;
            currentDevice = (VpnProfile) session.getPlayer();

            currentStream = session.getAudioPlayer();

            if (isManualQuality()) {
                refreshState();
            }
        }

        if (session.getAudioPlayer() instanceof ChannelParams && session.getPlayer() instanceof ProfileInfo) {
            currentSession = session;
            currentStream = (ChannelParams)session.getAudioPlayer();

            if (isManualQuality()) {
                refreshState();
            }
        }

        // The buttons are refreshed even when neither branch above matched, using whatever stream
        // was stored last.
        applyQuality(host.getWindowMode() == 1);
    }

    public void setListener(QualityListener listener) {
        this.listener = listener;
    }

    /** Hides the quality adjustment panel */
    public void hideQualityPanel() {
        setManualQuality(false);
        setPanelVisible(false);
        // The listener receives currentSession, which can be null after updateForSession.
        listener.onSessionSelected(currentSession);

        portraitToolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
        landscapeToolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
    }

    public void setManualQuality(boolean manualQuality) {
        this.manualQuality = manualQuality;
    }

    public final void setPanelVisible(boolean isShown) {
        // Only the frame of the current orientation changes visibility; the other frame keeps its
        // state.
        boolean isFullscreen = CustomApplication.getInstance().getStreamManager().isLandscape();

        LinearLayout targetFrame = null;
        if (isShown) {
            if (!isFullscreen) {
                targetFrame = portraitQualityFrame;
            }
            else
                targetFrame = landscapeControlFrame;

            targetFrame.setVisibility(View.VISIBLE);
        } else {
            if (!isFullscreen) {
                targetFrame = portraitQualityFrame;
            }
            else {
                targetFrame = landscapeControlFrame;
            }

            targetFrame.setVisibility(View.GONE);
        }
    }

    /** Shows the quality adjustment panel */
    public void showQualityPanel() {
        // The listener is told before the flag and frame change, and applyQuality runs last so the
        // buttons in the newly shown frame reflect the stream.
        listener.onSessionPlayed(currentSession);

        setManualQuality(true);

        setPanelVisible(true);

        portraitToolbar.setItemSelected(Toolbar.ActionType.QUALITY, true);
        landscapeToolbar.setItemSelected(Toolbar.ActionType.QUALITY, true);

        applyQuality(host.getWindowMode() == 1);
    }

    /**
     * Like the three setters after it, this changes only the view in the current orientation's
     * frame.
     */
    public final void setClearSelected(boolean isSelected) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeQualityClearView.setSelected(isSelected);
        }
        else {
            portraitQualityClearView.setSelected(isSelected);
        }
    }

    public final void setFluentSelected(boolean isSelected) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeQualityFluentView.setSelected(isSelected);
        } else {
            portraitQualityFluentView.setSelected(isSelected);
        }
    }

    public final void setClearEnabled(boolean isEnabled) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeQualityClearView.setEnabled(isEnabled);
        } else {
            portraitQualityClearView.setEnabled(isEnabled);
        }
    }

    public final void setFluentEnabled(boolean isEnabled) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeQualityFluentView.setEnabled(isEnabled);
        } else {
            portraitQualityFluentView.setEnabled(isEnabled);
        }
    }

    /**
     * hideQualityPanel calls onSessionSelected and showQualityPanel calls onSessionPlayed.
     * Successful stream changes call onSessionStopped, and autoSwitchSubstream reads
     * getSelectedSession and getSessionList.
     */
    public interface QualityListener {

        void onSessionSelected(PlayWindow session);

        void onSessionStopped(PlayWindow session);

        void onSessionPlayed(PlayWindow session);

        ArrayList<PlayWindow> getSessionList();

        PlayWindow getSelectedSession();
    }

    /**
     * Runs refreshState, passes the flag to currentStream.setMuted, then sets the enabled state of
     * the two options. With the flag true, clear is enabled and fluent follows isStreamLocked.
     * With it false, a locked stream gets clear off and fluent on, and an unlocked one gets clear
     * on and fluent off. Example: a LocalChannel with sub-stream support and window mode 2 in
     * updateForSession ends with clear disabled and fluent enabled.
     */
    public final synchronized void applyQuality(boolean muted) {
        if (currentStream == null) {
            return;
        }
        refreshState();
        if (muted) {
            currentStream.setMuted(true);
            setClearEnabled(true);
            if (isStreamLocked) {
                setFluentEnabled(true);
                return;
            }
                setFluentEnabled(false);
        } else {
            currentStream.setMuted(false);
            if (isStreamLocked) {
                setClearEnabled(false);
                setFluentEnabled(true);
                return;
            } else {
                setClearEnabled(true);
            }
            setFluentEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        boolean success = false;

        switch (v.getId()) {
            case R.id.quality_clear:
            case R.id.landscape_quality_clear_tv:

                // The clear option acts only while the stream is at the fluent value. It asks
                // pauseDownload to move the stream to the getDownloadState value, and on success
                // notifies the listener and selects clear.
                if (currentStream.getMode() == StreamConfigManager.getInstance().getDownloadCount(currentStream)) {
                    success = StreamConfigManager.getInstance().pauseDownload(currentStream,
                            StreamConfigManager.getInstance().getDownloadState(currentStream));
                    if (success) {
                        listener.onSessionStopped(currentSession);
                        setClearSelected(true);
                        setFluentSelected(false);
                        return;
                    }
                    // A failed change leaves the switch, so the kModifyQualityFail message at the
                    // end is shown.
                    break;
                }

                // If the stream is already at the clear value, or at neither value, nothing
                // happens and no message is shown.
                return;
            case R.id.quality_fluent:
            case R.id.landscape_quality_fluent_tv:
                // Mirror of the clear case: only a stream at the clear value is moved, here to the
                // getDownloadCount value.
                if (currentStream.getMode() == StreamConfigManager.getInstance().getDownloadState(currentStream)) {
                    success = StreamConfigManager.getInstance().pauseDownload(currentStream,
                            StreamConfigManager.getInstance().getDownloadCount(currentStream));

                    if (success) {
                        listener.onSessionStopped(currentSession);
                        setClearSelected(false);
                        setFluentSelected(true);
                        return;
                    }
                    break;
                }
                return;
            case R.id.quality_custom:
            case R.id.landscape_quality_custom_tv:

                StreamConfigManager.getInstance().isDownloading(currentDevice, (LocalChannel) currentStream);

                // The cast assumes a LocalChannel; refreshState disables the custom views for any
                // other stream. A true result from isFailed opens the custom screen, and a false
                // one shows the error code that ErrorMessageResolver currently holds.
                boolean isSupportedCustom = StreamConfigManager.getInstance().isFailed((LocalChannel) currentStream);
                if (isSupportedCustom) {

                    setCustomShown(true);

                    Intent localIntent = new Intent();

                    // The custom screen gets the device id, channel index and channel type from
                    // the current session.
                    localIntent.putExtra("device_db_id", this.currentSession.getPlayer().getId());
                    localIntent.putExtra("channel_id", this.currentSession.getAudioPlayer().getIndex());
                    localIntent.putExtra("channel_type", this.currentSession.getAudioPlayer().getType());
                    localIntent.setClass(host.getContext(), CustomQualityActivity.class);


                    // The result comes back to the host fragment's onActivityResult with request
                    // code 555, and the transition animation is chosen by orientation. No code in
                    // this class sets isCustomShown back to false.
                    host.getFragment().startActivityForResult(localIntent, 555);

                    if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
                        ((Activity) host.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        ((Activity) host.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
                    }
                    return;
                } else {
                    AppUtils.showInfoByCode(this.currentSession, this.currentSession.getPlayer().getName(),
                            this.currentSession.getAudioPlayer().getTitle(),
                            ErrorMessageResolver.getInstance().getErrorCode(),
                            true);
                    return;
                }
            default:
                return;
        }

        // Reached only by a failed clear or fluent change; every other path returns earlier.
        AppUtils.showPlainInfo(this.currentSession, this.currentSession.getPlayer().getName(), this.currentSession.getAudioPlayer().getTitle(), R.string.kModifyQualityFail, true);
    }

    /**
     * Requires a non-null currentStream. Recomputes currentQuality and isStreamLocked, and enables
     * the custom views in both orientations only for a LocalChannel. It then marks clear or fluent
     * as selected for the current orientation.
     */
    public void refreshState() {
        currentQuality = currentStream.getMode();

        if (currentStream instanceof LocalChannel) {
            isStreamLocked = ((LocalChannel)currentStream).getResolutionCache().isSubStreamSupported();

            portraitQualityCustomView.setEnabled(true);

            landscapeQualityCustomView.setEnabled(true);
        }
        else {
            isStreamLocked = true;

            portraitQualityCustomView.setEnabled(false);

            landscapeQualityCustomView.setEnabled(false);
        }

        // At the clear value, fluent stays usable only on a locked stream; at the fluent value,
        // both options are set outright. Example: a LocalChannel without sub-stream support at the
        // clear value gets clear selected and fluent disabled. A mode that matches neither value
        // leaves the selections as they were.
        if (currentQuality == StreamConfigManager.getInstance().getDownloadState(currentStream)) {
            setClearSelected(true);
            if (isStreamLocked) {
                setFluentEnabled(true);
                setFluentSelected(false);
            } else {
                setFluentEnabled(false);
            }
        } else if (currentQuality == StreamConfigManager.getInstance().getDownloadCount(currentStream)) {
            setClearSelected(false);
            setFluentEnabled(true);
            setFluentSelected(true);
        }
    }
}
