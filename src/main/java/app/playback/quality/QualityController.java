/*
 * Runs the playback quality panel. bindViews connects portrait and landscape clear, fluent and
 * custom buttons to this click listener, and applyQuality shows or hides the panel together with
 * the toolbar QUALITY item. refreshQuality takes a window, keeps it as item and its channel only
 * when it is playing or paused with a LocalChannel on a VpnProfile, and maps the channel's stream
 * index to a highlighted QualityMode. onClick then switches to the clear or fluent stream or opens
 * the custom quality activity. qualityEnabled mirrors the panel state, and enlarged records that
 * the custom activity was launched.
 */
package app.playback.quality;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ability.RecordAbilityFetcher;
import app.device.ProfileInfo;
import app.device.VpnProfile;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.live.window.PlayWindow;
import app.ui.util.AppUtils;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;
import com.lorbeZo.iVMS.ui.control.playback.quality.PlaybackCustomQualityActivity;

/**
 * Handles stream quality selection feature in playback window.
 */
public class QualityController implements View.OnClickListener {
    public Toolbar toolbar;

    public PlaybackFragment fragment;

    /**
     * Each quality choice has a portrait button in qualityLayout and a landscape twin in
     * landscapeLayout; setXSelected picks between them by the current orientation.
     */
    public FrameLayout landscapeLayout;
    public LinearLayout qualityLayout;
    public AlwaysMarqueeTextView landscapeClearButton;
    public AlwaysMarqueeTextView clearButton;
    public AlwaysMarqueeTextView landscapeFluentButton;
    public AlwaysMarqueeTextView fluentButton;
    public AlwaysMarqueeTextView landscapeCustomButton;
    public AlwaysMarqueeTextView customButton;

    /**
     * Mirrors whether the quality panel is open; changed through setQualityEnabled, which
     * applyQuality calls.
     */
    public boolean qualityEnabled = false;

    /**
     * Set true by showCustomQuality after the custom activity starts; exposed through isEnlarged.
     */
    public boolean enlarged = false;

    /**
     * item and channel are replaced only by refreshQuality after its type checks, and item also
     * through setItem by the click listener.
     */
    public PlayWindow item;
    public BaseChannel channel;

    /**
     * Both layouts must be read from the fragment before bindViews, which looks up every button
     * inside them.
     */
    public QualityController(PlaybackFragment f, Toolbar t) {
        fragment = f;
        toolbar = t;
        qualityLayout = fragment.getQualityLayout();
        landscapeLayout = fragment.getLandscapeControlBar();

        bindViews();
        registerToolbarListener();
    }

    public static PlayWindow getItem(QualityController controller) {
        return controller.item;
    }

    public static PlayWindow setItem(QualityController controller, PlayWindow item) {
        controller.item = item;
        return item;
    }

    public static PlaybackFragment getFragment(QualityController controller) {
        return controller.fragment;
    }

    public static Toolbar getToolbar(QualityController controller) {
        return controller.toolbar;
    }

    public final void registerToolbarListener() {
        QualityClickListener clickListener = new QualityClickListener(this);
        toolbar.addListener(clickListener);
    }

    /**
     * A null mode reuses the window's stored mode. Without a playing or paused window, the method
     * closes the panel instead. Otherwise it clears all six buttons and then highlights only the
     * button for the current orientation. For example, FLUENT in landscape leaves just
     * landscapeFluentButton selected.
     */
    public final void selectQuality(PlayWindow.QualityMode mode) {
        if ((item == null)
                || (item.getPlayState() != PlayWindow.PlayState.PLAYING && item.getPlayState() != PlayWindow.PlayState
                .PAUSE)) {
            fragment.setQualityMode(false);
            toolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
            return;
        }

        // Clearing both orientations removes any highlight left on the set that is not currently
        // visible.
        clearButton.setSelected(false);
        fluentButton.setSelected(false);
        customButton.setSelected(false);

        landscapeClearButton.setSelected(false);
        landscapeFluentButton.setSelected(false);
        landscapeCustomButton.setSelected(false);

        // Refresh quality mode according to current stream index
        if (mode == null) {
            mode = item.getQualityMode();
        }

        // Save to PlayWindow instance.
        item.setQualityMode(mode);

        switch (mode) {
            case CLEAR:
                setClearSelected(true);
                setFluentSelected(false);
                setCustomSelected(false);
                break;
            case FLUENT:
                setClearSelected(false);
                setFluentSelected(true);
                setCustomSelected(false);
                break;
            case CUSTOM:
                setCustomSelected(true);
                setClearSelected(false);
                setFluentSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Visibility is fixed first so refreshQuality starts from a closed panel when the window can
     * no longer show one.
     */
    public void refreshState(PlayWindow item) {
        updateQualityVisibility(item);

        refreshQuality(item);
    }

    /**
     * Update the visible status of quality control according to the play state
     * and play resource.
     */
    public final void updateQualityVisibility(PlayWindow item) {
        // This can only close the panel, never open it. It closes when the window is neither
        // playing nor paused, or when its channel is a ChannelParams.
        if ((item.getPlayState() != PlayWindow.PlayState.PLAYING && item.getPlayState() != PlayWindow.PlayState.PAUSE) || (item
                .getAudioPlayer() instanceof ChannelParams)) {
            toolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
            fragment.setQualityMode(false);
        }
    }

    /**
     * Orientation is read from the stream manager on each call, so the selection follows the
     * layout visible at that moment.
     */
    public final void setClearSelected(boolean b) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeClearButton.setSelected(b);
        } else {
            clearButton.setSelected(b);
        }
    }

    public final void setFluentSelected(boolean b) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeFluentButton.setSelected(b);
        } else {
            fluentButton.setSelected(b);
        }
    }

    public final void setCustomSelected(boolean b) {
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeCustomButton.setSelected(b);
        } else {
            customButton.setSelected(b);
        }
    }

    /**
     * The player and channel are cast directly, so item must hold a VpnProfile and a LocalChannel,
     * or the casts throw.
     */
    public final boolean showCustomQuality() {
        VpnProfile device = (VpnProfile) item.getPlayer();
        LocalChannel localChl = (LocalChannel) item.getAudioPlayer();

        // Support needs both the record ability check and a loaded device configuration; either
        // one missing leads to the unsupported message.
        boolean isConfigSupported = RecordAbilityFetcher.getInstance().checkRecord(device, localChl);
        if (isConfigSupported) {
            // Config ability is ok, but device configuration is not loaded
            if (!device.getConfigState().isLoaded()) {
                isConfigSupported = false;
            }
        }

        if (isConfigSupported) {
            Intent intent = new Intent();
            // The device database id, channel index and channel type identify the channel for the
            // activity. Its result comes back to the fragment under request code 999.
            intent.putExtra("convert_device_db_id", item.getPlayer().getDeviceDbId());
            intent.putExtra("convert_channel_id", item.getAudioPlayer().getIndex());
            intent.putExtra("convert_channel_type", item.getAudioPlayer().getType());
            intent.setClass(fragment.getActivity(), PlaybackCustomQualityActivity.class);
            fragment.startActivityForResult(intent, 999);
            // The slide animation is used in landscape and the popup animation in portrait.
            if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
                fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                fragment.getActivity().overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
            }
            setEnlarged(true);
            return true;
        } else {
            // On the unsupported path the info overlay is shown and refreshState re-syncs the
            // panel with the window's state.
            AppUtils.showInfoRes(item, item.getPlayer().getName(), item.getAudioPlayer().getTitle(), R.string
                    .kNetDvrErrorNoSupport, true);
            refreshState(item);
            return false;
        }
    }

    /**
     * Looks up buttons in both layouts and reuses the landscape bar for quality. It hides the
     * page-split and PTZ frames and shows the quality frame.
     */
    public final void bindViews() {
        // Portrait quality control bar layout
        clearButton = (AlwaysMarqueeTextView) qualityLayout.findViewById(R.id.quality_clear);
        clearButton.setOnClickListener(this);
        fluentButton = (AlwaysMarqueeTextView) qualityLayout.findViewById(R.id.quality_fluent);
        fluentButton.setOnClickListener(this);
        customButton = (AlwaysMarqueeTextView) qualityLayout.findViewById(R.id.quality_custom);
        customButton.setOnClickListener(this);

        // Landscape control bar layout

        // Hide page splite and ptz control panel,
        final LinearLayout pageSpliteFrame = (LinearLayout) landscapeLayout.findViewById(R.id
                .landscape_page_splite_frame);
        pageSpliteFrame.setVisibility(View.GONE);

        final LinearLayout landscapePtzControlFrame = (LinearLayout) landscapeLayout.findViewById(R.id
                .landscape_ptz_control_frame);
        landscapePtzControlFrame.setVisibility(View.GONE);

        // Show quality control panel
        final LinearLayout landscapeQualityControlPanel = (LinearLayout) landscapeLayout.findViewById(R.id
                .landscape_quality_control_frame);
        landscapeQualityControlPanel.setVisibility(View.VISIBLE);

        // Landscape quality change
        landscapeClearButton = (AlwaysMarqueeTextView) landscapeLayout.findViewById(R.id.landscape_quality_clear_tv);
        landscapeClearButton.setOnClickListener(this);
        landscapeFluentButton = (AlwaysMarqueeTextView) landscapeLayout.findViewById(R.id.landscape_quality_fluent_tv);
        landscapeFluentButton.setOnClickListener(this);

        // Hide the landscape custom quality button.
        final View landscapeCustombutton = (View) landscapeLayout.findViewById(R.id.landscape_quality_custom);
        landscapeCustombutton.setVisibility(View.GONE);

        landscapeCustomButton = (AlwaysMarqueeTextView) landscapeLayout.findViewById(R.id.landscape_quality_custom_tv);
        landscapeCustomButton.setOnClickListener(this);
    }

    /**
     * QUALITY is disabled only when the channel is a ChannelParams and the player is a
     * ProfileInfo; every other combination enables it.
     */
    public final void updateToolbarQuality(PlayWindow item) {
        if ((item.getAudioPlayer() instanceof ChannelParams) && (item.getPlayer() instanceof ProfileInfo)) {
            toolbar.setItemEnabled(Toolbar.ActionType.QUALITY, false);
        } else {
            toolbar.setItemEnabled(Toolbar.ActionType.QUALITY, true);
        }
    }

    /**
     * The speed panel is closed first so only one of the two panels is open. The flag, layout,
     * toolbar item and fragment mode then all take the same value.
     */
    public void applyQuality(boolean isEnabled) {
        if (fragment.isSpeedShown()) {
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);
            fragment.setSpeedMode(false);
        }

        setQualityEnabled(isEnabled);

        setLayoutVisible(isEnabled);

        toolbar.setItemSelected(Toolbar.ActionType.QUALITY, isEnabled);

        fragment.setQualityMode(isEnabled);
    }

    public void setEnlarged(boolean isEnabled) {
        enlarged = isEnabled;
    }

    public boolean isEnlarged() {
        return enlarged;
    }

    public final boolean isQualityEnabled() {
        return qualityEnabled;
    }

    public final void setQualityEnabled(boolean isEnabled) {
        qualityEnabled = isEnabled;
    }

    /**
     * Only the layout for the current orientation is shown or hidden; the other one keeps its
     * visibility.
     */
    public final void setLayoutVisible(boolean isEnabled) {
        boolean isLandscapel = CustomApplication.getInstance().getStreamManager().isLandscape();
        if (isEnabled) {
            if (isLandscapel) {
                landscapeLayout.setVisibility(View.VISIBLE);
            } else {
                qualityLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (isLandscapel) {
                landscapeLayout.setVisibility(View.GONE);
            } else {
                qualityLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables the custom quality buttons only for local channels.
     */
    public final void setCustomEnabled(boolean isSupport) {
        // The result follows the type of the channel field that the last refreshQuality stored.
        if (channel instanceof LocalChannel) {
            customButton.setEnabled(true);
            landscapeCustomButton.setEnabled(true);
        } else {
            customButton.setEnabled(false);
            landscapeCustomButton.setEnabled(false);
        }
    }

    /**
     * For a missing, or neither playing nor paused, window this closes the panel and updates the
     * toolbar enable state when the window is non-null. In that case item and channel keep their
     * previous values.
     */
    public final void refreshQuality(PlayWindow item) {
        if ((item == null)
                || (item.getPlayState() != PlayWindow.PlayState.PLAYING && item.getPlayState() != PlayWindow.PlayState
                .PAUSE)) {
            fragment.setQualityMode(false);

            if (isQualityEnabled()) {
                applyQuality(false);
            }

            if (item != null) {
                updateToolbarQuality(item);
            }
            return;
        }

        // Keeps the fragment's quality mode on whenever the toolbar item is still selected.
        if (toolbar.isItemSelected(Toolbar.ActionType.QUALITY)) {
            fragment.setQualityMode(true);
        }

        // Windows whose channel is not a LocalChannel, or whose player is not a VpnProfile, get
        // only the toolbar enable update and are not stored as item.
        if (!(item.getAudioPlayer() instanceof LocalChannel)) {
            updateToolbarQuality(item);
            return;
        }

        if (!(item.getPlayer() instanceof VpnProfile)) {
            updateToolbarQuality(item);
            return;
        }

        this.item = item;

        // refresh channel
        this.channel = item.getAudioPlayer();

        if (isQualityEnabled()) {
            // Verify whether this channel supports custom quality.
            setCustomEnabled(true);
        }

        // Fetch current stream index from channel,
        // 0: clear
        // 1: fluent
        // 2/3:custom
        int streamIndex = channel.getStreamIndex();
        // This first pass highlights FLUENT for index 1 and CLEAR for everything else, so indices
        // outside 0–3 end with CLEAR shown. The switch then sets the final mode for 0–3; for
        // example, index 2 goes to CLEAR and then CUSTOM.
        if (streamIndex == 1) {
            selectQuality(PlayWindow.QualityMode.FLUENT);
        } else {
            selectQuality(PlayWindow.QualityMode.CLEAR);
        }

        switch (streamIndex) {
            case 0:
                selectQuality(PlayWindow.QualityMode.CLEAR);
                break;
            case 1:
                selectQuality(PlayWindow.QualityMode.FLUENT);
                break;
            case 2:
            case 3:
                selectQuality(PlayWindow.QualityMode.CUSTOM);
                break;
            default:
                break;
        }

        updateToolbarQuality(item);
    }

    @Override
    public void onClick(View v) {
        // The mode and channel come from the stored item, so a button tap assumes refreshQuality
        // already set a window with a LocalChannel.
        PlayWindow.QualityMode mode = item.getQualityMode();

        LocalChannel activateChannel = (LocalChannel) item.getAudioPlayer();

        switch (v.getId()) {
            case R.id.landscape_quality_clear_tv:
            case R.id.quality_clear: {
                // Switch to clear stream(main stream)
                if (mode == PlayWindow.QualityMode.CLEAR) {
                    return;
                }

                // Set quality id
                activateChannel.setQuality(0);
                AppLog.logInfo("", "StreamConvert====切换主码流回放");
                // Playback restarts on the window's surface with quality 0 applied. A failed start
                // returns before stopWindow and selectQuality, so the old highlight stays.
                boolean isPlaySuccess = fragment.getPlayerController().startPlaybackOnSurface(item, (LocalChannel) item
                        .getAudioPlayer(), false);
                if (!isPlaySuccess) {
                    return;
                }
                fragment.getPlayerController().stopWindow(item, false);

                selectQuality(PlayWindow.QualityMode.CLEAR);

                break;
            }
            case R.id.landscape_quality_fluent_tv:
            case R.id.quality_fluent: {
                // Switch to secondary stream
                if (mode == PlayWindow.QualityMode.FLUENT) {
                    return;
                }

                // Set quality id
                activateChannel.setQuality(1);
                AppLog.logInfo("", "StreamConvert====切换子码流回放");
                // The fluent path stops the window directly after setting quality 1, with no
                // playback start before it.
                fragment.getPlayerController().stopWindow(item, false);

                selectQuality(PlayWindow.QualityMode.FLUENT);

                break;
            }
            case R.id.landscape_quality_custom_tv:
            case R.id.quality_custom: {
                // Returns before stopPlayback, so the current playback keeps running while the
                // custom activity is open.
                showCustomQuality();
                return;
            }
            default:
                return;
        }

        // Reached only from the clear and fluent cases, after their break.
        fragment.stopPlayback();
    }

}
