/*
 * Drives playback speed for the playback fragment. The constructor takes the portrait and
 * landscape speed panels from the fragment, looks up five level buttons and five icons in each by
 * shared resource ids, then registers a toolbar toggle listener and one click listener for all ten
 * buttons. A level click reaches applySpeed, which stores the new WindowMode on the session, steps
 * the player by the difference in mode factors and redraws icons. refreshSpeed resyncs panel,
 * icons and button enablement for a given window, and the static accessors let the listener
 * classes reach these fields.
 */
package app.playback.controls;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.device.stream.ChannelParams;
import app.live.window.PlayWindow;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

/**
 * 播放变速控制：管理竖版/横版变速面板、速度等级映射与速度调整。
 */
public class PlaybackSpeedController {

    /**
     * Supplies both speed panels, the toolbar controller whose item lists get new backgrounds, and
     * the speed and quality mode switches.
     */
    public PlaybackFragment fragment;
    public Toolbar toolbar;
    /**
     * The window the next speed change acts on; the listener classes overwrite it with the
     * fragment's current window just before calling in, and it is null until then.
     */
    public PlayWindow session;

    /**
     * Both panels hold children with the same ids, so each level has one view per orientation and
     * every update touches both.
     */
    public LinearLayout portraitPanel;
    public LinearLayout landscapePanel;
    /**
     * Icons carry the selected state that marks the current level; updateSpeedIcons clears and
     * sets them.
     */
    public ImageView quarterIcon;
    public ImageView halfIcon;
    public ImageView oneIcon;
    public ImageView doubleIcon;
    public ImageView fourfoldIcon;
    /**
     * Buttons are the click targets; PlaySpeedClickListener compares the clicked view against
     * these by reference.
     */
    public LinearLayout quarterButton;
    public LinearLayout halfButton;
    public LinearLayout oneButton;
    public LinearLayout doubleButton;
    public LinearLayout fourfoldButton;
    public ImageView landscapeQuarterIcon;
    public ImageView landscapeHalfIcon;
    public ImageView landscapeOneIcon;
    public ImageView landscapeDoubleIcon;
    public ImageView landscapeFourfoldIcon;
    public LinearLayout landscapeQuarterButton;
    public LinearLayout landscapeHalfButton;
    public LinearLayout landscapeOneButton;
    public LinearLayout landscapeDoubleButton;
    public LinearLayout landscapeFourfoldButton;

    public PlaybackSpeedController(PlaybackFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        portraitPanel = fragment.getSpeedLayout();
        landscapePanel = fragment.getSpeedLayoutLandscape();
        bindViews();
        bindClickListeners();
    }

    public static PlayWindow getSession(PlaybackSpeedController controller) {
        return controller.session;
    }

    /**
     * Returns the stored window so a caller can use the assignment inline.
     */
    public static PlayWindow setSession(PlaybackSpeedController controller, PlayWindow session) {
        controller.session = session;
        return session;
    }

    public static void applySpeedFrom(PlaybackSpeedController controller, PlayWindow.WindowMode windowMode) {
        controller.applySpeed(windowMode);
    }

    public static PlaybackFragment getFragment(PlaybackSpeedController controller) {
        return controller.fragment;
    }

    public static LinearLayout getDoubleButton(PlaybackSpeedController controller) {
        return controller.doubleButton;
    }

    public static LinearLayout getLandscapeDoubleButton(PlaybackSpeedController controller) {
        return controller.landscapeDoubleButton;
    }

    public static LinearLayout getFourfoldButton(PlaybackSpeedController controller) {
        return controller.fourfoldButton;
    }

    public static LinearLayout getLandscapeFourfoldButton(PlaybackSpeedController controller) {
        return controller.landscapeFourfoldButton;
    }

    public static Toolbar getToolbar(PlaybackSpeedController controller) {
        return controller.toolbar;
    }

    public static LinearLayout getQuarterButton(PlaybackSpeedController controller) {
        return controller.quarterButton;
    }

    public static LinearLayout getLandscapeQuarterButton(PlaybackSpeedController controller) {
        return controller.landscapeQuarterButton;
    }

    public static LinearLayout getHalfButton(PlaybackSpeedController controller) {
        return controller.halfButton;
    }

    public static LinearLayout getLandscapeHalfButton(PlaybackSpeedController controller) {
        return controller.landscapeHalfButton;
    }

    public static LinearLayout getOneButton(PlaybackSpeedController controller) {
        return controller.oneButton;
    }

    public static LinearLayout getLandscapeOneButton(PlaybackSpeedController controller) {
        return controller.landscapeOneButton;
    }

    /**
     * Must run before bindClickListeners, which attaches listeners to the views found here; a
     * missing id would leave a field null.
     */
    public final void bindViews() {
        quarterButton = (LinearLayout) portraitPanel.findViewById(R.id.playback_speed_quarter);
        quarterIcon = (ImageView) portraitPanel.findViewById(R.id.playback_speed_quarter_img);
        halfButton = (LinearLayout) portraitPanel.findViewById(R.id.playback_speed_half);
        halfIcon = (ImageView) portraitPanel.findViewById(R.id.playback_speed_half_img);
        oneButton = (LinearLayout) portraitPanel.findViewById(R.id.playback_speed_one);
        oneIcon = (ImageView) portraitPanel.findViewById(R.id.playback_speed_one_img);
        doubleButton = (LinearLayout) portraitPanel.findViewById(R.id.playback_speed_double);
        doubleIcon = (ImageView) portraitPanel.findViewById(R.id.playback_speed_double_img);
        fourfoldButton = (LinearLayout) portraitPanel.findViewById(R.id.playback_speed_fourfold);
        fourfoldIcon = (ImageView) portraitPanel.findViewById(R.id.playback_speed_fourfold_img);

        // These reuse the portrait ids but search the landscape panel, so each field gets that
        // panel's own view.
        landscapeQuarterButton = (LinearLayout) landscapePanel.findViewById(R.id.playback_speed_quarter);
        landscapeQuarterIcon = (ImageView) landscapePanel.findViewById(R.id.playback_speed_quarter_img);
        landscapeHalfButton = (LinearLayout) landscapePanel.findViewById(R.id.playback_speed_half);
        landscapeHalfIcon = (ImageView) landscapePanel.findViewById(R.id.playback_speed_half_img);
        landscapeOneButton = (LinearLayout) landscapePanel.findViewById(R.id.playback_speed_one);
        landscapeOneIcon = (ImageView) landscapePanel.findViewById(R.id.playback_speed_one_img);
        landscapeDoubleButton = (LinearLayout) landscapePanel.findViewById(R.id.playback_speed_double);
        landscapeDoubleIcon = (ImageView) landscapePanel.findViewById(R.id.playback_speed_double_img);
        landscapeFourfoldButton = (LinearLayout) landscapePanel.findViewById(R.id.playback_speed_fourfold);
        landscapeFourfoldIcon = (ImageView) landscapePanel.findViewById(R.id.playback_speed_fourfold_img);
    }

    /**
     * Requires a non-null session. The old mode is read before setWindowMode overwrites it because
     * applySpeedChange needs both ends, e.g. ONE then DOUBLE gives the step count from their
     * factors.
     */
    public final void applySpeed(PlayWindow.WindowMode changedTo) {
        PlayWindow.WindowMode previousMode = session.getWindowMode();
        session.setWindowMode(changedTo);
        applySpeedChange(session, previousMode, changedTo);
        // Icons are redrawn after the player speed changes, using the new mode passed in.
        updateSpeedIcons(session, changedTo);
    }

    /**
     * Closes the speed panel and clears the toolbar item when the window is not playing or its
     * audio player is a ChannelParams; a playing window keeps the panel as it is. The window must
     * be non-null.
     */
    public void onSessionUpdated(PlayWindow session) {
        if (session.getPlayState() != PlayWindow.PlayState.PLAYING
                || session.getAudioPlayer() instanceof ChannelParams) {
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);
            fragment.setSpeedMode(false);
        }
    }

    public void updateSpeedIcons(PlayWindow session, PlayWindow.WindowMode changedTo) {
        // Only a playing or paused window shows a level; a null window or any other state takes
        // the reset branch.
        if (session != null
                && (session.getPlayState() == PlayWindow.PlayState.PLAYING
                || session.getPlayState() == PlayWindow.PlayState.PAUSE)) {
            // All ten icons are cleared first so at most one level per orientation stays selected.
            quarterIcon.setSelected(false);
            landscapeQuarterIcon.setSelected(false);
            halfIcon.setSelected(false);
            landscapeHalfIcon.setSelected(false);
            oneIcon.setSelected(false);
            landscapeOneIcon.setSelected(false);
            doubleIcon.setSelected(false);
            landscapeDoubleIcon.setSelected(false);
            fourfoldIcon.setSelected(false);
            landscapeFourfoldIcon.setSelected(false);
            // A null changedTo shows the mode already stored on the window.
            PlayWindow.WindowMode windowMode = (changedTo == null) ? session.getWindowMode() : changedTo;
            // Each level case selects its icon in both panels and sets the toolbar item at index 3
            // of the portrait and landscape lists to that level's drawable; another mode leaves
            // all icons cleared.
            switch (windowMode) {
                case QUARTER:
                    quarterIcon.setSelected(true);
                    landscapeQuarterIcon.setSelected(true);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getPortraitItems().get(3))
                            .setBackgroundRes(R.drawable.playback_speed_quarter_s);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getLandscapeItems().get(3))
                            .setBackgroundRes(R.drawable.fullscreen_playback_speed_quarter_s);
                    break;
                case HALF:
                    halfIcon.setSelected(true);
                    landscapeHalfIcon.setSelected(true);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getPortraitItems().get(3))
                            .setBackgroundRes(R.drawable.playback_speed_half_s);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getLandscapeItems().get(3))
                            .setBackgroundRes(R.drawable.fullscreen_playback_speed_half_s);
                    break;
                case ONE:
                    oneIcon.setSelected(true);
                    landscapeOneIcon.setSelected(true);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getPortraitItems().get(3))
                            .setBackgroundRes(R.drawable.playback_speed_one_s);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getLandscapeItems().get(3))
                            .setBackgroundRes(R.drawable.fullscreen_playback_speed_one_s);
                    break;
                case DOUBLE:
                    doubleIcon.setSelected(true);
                    landscapeDoubleIcon.setSelected(true);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getPortraitItems().get(3))
                            .setBackgroundRes(R.drawable.playback_speed_double_s);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getLandscapeItems().get(3))
                            .setBackgroundRes(R.drawable.fullscreen_playback_speed_double_s);
                    break;
                case FOURFOLD:
                    fourfoldIcon.setSelected(true);
                    landscapeFourfoldIcon.setSelected(true);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getPortraitItems().get(3))
                            .setBackgroundRes(R.drawable.playback_speed_fourfold_s);
                    ((Toolbar.ToolbarItem) fragment.getToolbarController().getLandscapeItems().get(3))
                            .setBackgroundRes(R.drawable.fullscreen_playback_speed_fourfold_s);
                    fourfoldIcon.setSelected(true);
                    break;
                default:
                    break;
            }
        } else {
            // Closes the panel, resets the toolbar item image to the one-speed drawable and
            // deselects the speed item.
            fragment.setSpeedMode(false);
            ((Toolbar.ToolbarItem) fragment.getToolbarController().getPortraitItems().get(3))
                    .setBackgroundRes(R.drawable.playback_speed_one_s);
            ((Toolbar.ToolbarItem) fragment.getToolbarController().getLandscapeItems().get(3))
                    .setBackgroundRes(R.drawable.fullscreen_playback_speed_one_s);
            toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, false);
        }
        // Runs on both branches so the toolbar redraws with the new backgrounds and selection.
        toolbar.rebuildButtons();
    }

    /**
     * Steps the player once per unit of difference between the two modes' factor fields: a
     * negative difference calls slowDown that many times, a positive one speedUp, and zero does
     * nothing. If the target's factor is two above the source's, speedUp runs twice on the
     * window's surface view.
     */
    public void applySpeedChange(PlayWindow session, PlayWindow.WindowMode changedFrom, PlayWindow.WindowMode changedTo) {
        int diff = changedTo.factor - changedFrom.factor;
        if (diff < 0) {
            for (int i = 0; i < (-diff); i++) {
                SessionManager.getSecondaryInstance().slowDown(
                        session.getContainer().getSurfaceView()
                );
            }
        } else if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                SessionManager.getSecondaryInstance().speedUp(
                        session.getContainer().getSurfaceView()
                );
            }
        }
    }

    /**
     * Closes an open quality panel before showing or hiding the speed panel, so this path never
     * leaves both open.
     */
    public void setSpeedToolbarVisible(boolean visible) {
        if (fragment.isQualityShown()) {
            toolbar.setItemSelected(Toolbar.ActionType.QUALITY, false);
            fragment.setQualityMode(false);
        }
        // The toolbar item's selection and the fragment's speed mode move together;
        // PlaySpeedToggleListener reads the selection to choose the next toggle.
        toolbar.setItemSelected(Toolbar.ActionType.PLAY_SPEED, visible);
        fragment.setSpeedMode(visible);
    }

    /**
     * Needs the views from bindViews. One click listener serves all ten buttons and tells them
     * apart by reference.
     */
    public final void bindClickListeners() {
        PlaySpeedToggleListener listener = new PlaySpeedToggleListener(this);
        toolbar.addListener(listener);
        PlaySpeedClickListener clickListener = new PlaySpeedClickListener(this);
        quarterButton.setOnClickListener(clickListener);
        halfButton.setOnClickListener(clickListener);
        oneButton.setOnClickListener(clickListener);
        doubleButton.setOnClickListener(clickListener);
        fourfoldButton.setOnClickListener(clickListener);
        landscapeQuarterButton.setOnClickListener(clickListener);
        landscapeHalfButton.setOnClickListener(clickListener);
        landscapeOneButton.setOnClickListener(clickListener);
        landscapeDoubleButton.setOnClickListener(clickListener);
        landscapeFourfoldButton.setOnClickListener(clickListener);
    }

    /**
     * Dims the speed item to alpha 127 of 255, about half, and disables it for a paused window or
     * a non-idle window whose audio player is a ChannelParams; otherwise it restores full alpha
     * 255 and enables it.
     */
    public void updateSpeedButtonAlpha(PlayWindow session) {
        if (session.getPlayState() == PlayWindow.PlayState.PAUSE
                || (session.getAudioPlayer() instanceof ChannelParams
                && session.getPlayState() != PlayWindow.PlayState.IDLE)) {
            toolbar.getItemButton(Toolbar.ActionType.PLAY_SPEED).getBackground().setAlpha(127);
            toolbar.setItemEnabled(Toolbar.ActionType.PLAY_SPEED, false);
        } else {
            toolbar.getItemButton(Toolbar.ActionType.PLAY_SPEED).getBackground().setAlpha(255);
            toolbar.setItemEnabled(Toolbar.ActionType.PLAY_SPEED, true);
        }
    }

    /**
     * 刷新变速相关 UI（面板状态、图标、按钮可用性）。
     */
    public void refreshSpeed(PlayWindow session, PlayWindow.WindowMode changedTo) {
        // The window must be non-null, since onSessionUpdated and updateSpeedButtonAlpha read its
        // state without a check; the order runs panel, icons, then enablement.
        onSessionUpdated(session);
        updateSpeedIcons(session, changedTo);
        updateSpeedButtonAlpha(session);
    }
}
