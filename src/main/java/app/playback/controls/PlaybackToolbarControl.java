/*
 * Builds the playback toolbar and the feature controllers behind its buttons, then keeps them in
 * step with the selected play window. The constructor's order is required: the item lists are
 * filled, the container's views are bound and the toolbar is cached, the portrait layout is
 * applied from both lists, the stop-all listener is added, and finally each controller is created
 * on the bound toolbar. onPlaybackStateChanged passes one window's state to the record, sound,
 * play/pause, speed and quality controllers, and setLandscape swaps which item list is laid out.
 */
package app.playback.controls;

import android.view.View;

import app.live.window.PlayWindow;

import app.playback.quality.QualityController;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.Toolbar.ToolbarItem;
import com.lorbeZo.iVMS.ui.component.ToolbarContainer;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.ArrayList;

public class PlaybackToolbarControl {

    /**
     * Cached by initToolbarView; all eight controllers are built on it.
     */
    public Toolbar toolbar;
    public QualityController qualityControl;
    public CaptureFeature captureControl;
    public RecordController recordControl;
    public PlaybackControl playbackControl;
    public PlayPauseController playPauseControl;
    public PlaybackSpeedController speedControl;
    public SoundController soundControl;
    public EnlargeFeature zoomControl;
    public ToolbarContainer toolbarContainer;
    public ArrayList<ToolbarItem> portraitItems = new ArrayList<>();
    public ArrayList<ToolbarItem> landscapeItems = new ArrayList<>();
    public PlaybackFragment playbackFragment;

    public PlaybackToolbarControl(PlaybackFragment host, ToolbarContainer container) {
        playbackFragment = host;
        toolbarContainer = container;

        // applyPortraitLayout divides by the portrait item count, so the lists must be filled
        // before it.
        populateToolbarItems();
        initToolbarView();
        applyPortraitLayout();
        setupToolbarListeners();
        // Runs last because it needs the toolbar set by initToolbarView; until it runs, the
        // controller fields are null.
        createControls();
    }

    public static PlaybackFragment getPlaybackFragment(PlaybackToolbarControl control) {
        return control.playbackFragment;
    }

    /**
     * Called by PlaybackStateListener on selection and by PlaybackStreamListener when the active
     * window's stream starts, stops or fails.
     */
    public void onPlaybackStateChanged(PlayWindow playWindow) {
        // hasSound is true only for a PLAYING or PAUSE window whose audio player is open; because
        // && short-circuits, getAudioPlayer is not called for IDLE or PLAY_FAIL windows.
        boolean hasSound = (playWindow.getPlayState() == PlayWindow.PlayState.PLAYING
                || playWindow.getPlayState() == PlayWindow.PlayState.PAUSE)
                && playWindow.getAudioPlayer().isOpen();

        recordControl.setRecordState(playWindow, hasSound);
        soundControl.applySession(playWindow);
        playPauseControl.updatePlayPauseButton(playWindow);
        speedControl.refreshSpeed(playWindow, null);
        qualityControl.refreshState(playWindow);
    }

    /**
     * Either branch lays the toolbar items out again with widths for the current screen width.
     */
    public void setLandscape(boolean isLandscape) {
        if (isLandscape) {
            applyLandscapeLayout();
        } else {
            applyPortraitLayout();
        }
    }

    public final void applyPortraitLayout() {
        // Portrait shows the side controllers and the normal background; applyLandscapeLayout
        // makes them invisible.
        toolbarContainer.getToolBarRightControler().setVisibility(View.VISIBLE);
        toolbarContainer.getToolBarLeftControler().setVisibility(View.VISIBLE);
        toolbarContainer.setBackgroundResource(R.drawable.toolbar_bg);
        // At most Toolbar.maxItems items share the screen width
        int visibleCount = portraitItems.size() <= Toolbar.maxItems ? portraitItems.size() : Toolbar.maxItems;
        // populateToolbarItems always adds nine items first, so visibleCount is never zero here.
        // Example: 1080 px across 9 visible items gives 120 px each, if Toolbar.maxItems is at
        // least 9.
        int width = playbackFragment.getResources().getDisplayMetrics().widthPixels / visibleCount;
        // The list for the current orientation goes first and the other list second.
        toolbarContainer.getToolbar().setItems(portraitItems, landscapeItems, width);
    }

    public final void applyLandscapeLayout() {
        toolbarContainer.getToolBarRightControler().setVisibility(View.INVISIBLE);
        toolbarContainer.getToolBarLeftControler().setVisibility(View.INVISIBLE);
        // The container's root view gets a transparent background before the landscape toolbar
        // background is set.
        toolbarContainer.getRootView().getRootView().getRootView().getRootView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
        toolbarContainer.getRootView().getRootView().getRootView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
        toolbarContainer.getRootView().getRootView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
        toolbarContainer.getRootView().setBackgroundColor(android.graphics.Color.TRANSPARENT);
        toolbarContainer.setBackgroundResource(R.drawable.toolbar_landscape_bg);
        // Landscape applies no maxItems cap. Example: 1920 px / (9 + 2) = 174 px per item.
        int width = playbackFragment.getResources().getDisplayMetrics().widthPixels / (landscapeItems.size() + 2);
        // The lists swap roles compared with applyPortraitLayout, so landscape items are laid out
        // first.
        toolbarContainer.getToolbar().setItems(landscapeItems, portraitItems, width);
    }

    public final void initToolbarView() {
        toolbarContainer.bindViews();
        // Read after bindViews, so the cached field is the bound toolbar.
        toolbar = toolbarContainer.getToolbar();
    }

    /**
     * Every controller gets the same fragment and toolbar.
     */
    public final void createControls() {
        captureControl = new CaptureFeature(playbackFragment, toolbar);
        recordControl = new RecordController(playbackFragment, toolbar);
        playPauseControl = new PlayPauseController(playbackFragment, toolbar);
        speedControl = new PlaybackSpeedController(playbackFragment, toolbar);
        soundControl = new SoundController(playbackFragment, toolbar);
        zoomControl = new EnlargeFeature(playbackFragment, toolbar);
        qualityControl = new QualityController(playbackFragment, toolbar);
        playbackControl = new PlaybackControl(playbackFragment, toolbar);
        // The PlaybackControl held in playbackControl reports back to this object through the
        // callback.
        playbackControl.setCallback(new NoOpPlaybackCallback(this));
    }

    public final void populateToolbarItems() {
        // Portrait and landscape variants of the same toolbar actions
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.ENLARGE, R.drawable.liveview_enlarge_selector));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.LIVE_TO_PLAYBACK, R.drawable.playback_goto_liveview_s));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.PLAY_PAUSE, R.drawable.playback_playpause_s));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.PLAY_SPEED, R.drawable.playback_speed_s));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.CAPTURE_PIC, R.drawable.liveview_capturepic_selector));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.RECORD, R.drawable.playback_cut_s));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.SOUND, R.drawable.liveview_sound_selector));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.QUALITY, R.drawable.liveview_quality_selector));
        portraitItems.add(new ToolbarItem(Toolbar.ActionType.STOP_ALL, R.drawable.liveview_stopall_selector));

        // Landscape entries follow the portrait order one for one, so index i names the same
        // action in both lists.
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.ENLARGE, R.drawable.landscape_enlarge_selector));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.LIVE_TO_PLAYBACK, R.drawable.landscape_goto_liveview_s));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.PLAY_PAUSE, R.drawable.fullscreen_playback_playpause_s));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.PLAY_SPEED, R.drawable.fullscreen_playback_speed_s));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.CAPTURE_PIC, R.drawable.landscape_capturepic_selector));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.RECORD, R.drawable.fullscreen_playback_cut_s));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.SOUND, R.drawable.landscape_sound_selector));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.QUALITY, R.drawable.landscape_quality_selector));
        landscapeItems.add(new ToolbarItem(Toolbar.ActionType.STOP_ALL, R.drawable.landscape_stopall_selector));
    }

    public final void setupToolbarListeners() {
        // StopAllListener receives this object as its host.
        StopAllListener listener = new StopAllListener(this);
        toolbarContainer.getToolbar().addListener(listener);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public QualityController getQualityControl() {
        return qualityControl;
    }

    public EnlargeFeature getZoomControl() {
        return zoomControl;
    }

    public ArrayList<ToolbarItem> getPortraitItems() {
        return portraitItems;
    }

    public ArrayList<ToolbarItem> getLandscapeItems() {
        return landscapeItems;
    }

    /**
     * Returns recordControl, the RecordController, not playPauseControl.
     */
    public RecordController getRecordControl() {
        return recordControl;
    }

    public PlaybackSpeedController getSpeedControl() {
        return speedControl;
    }
}
