/*
 * Wires the capture-picture toolbar item for the playback fragment. The constructor takes the
 * fragment's activity as context and the player controller's window container, registers a
 * CaptureClickListener, then enables CAPTURE_PIC. Static accessors let the listener classes in
 * this package read and set the shared player, fragment and context, and reach capture. getPlayer,
 * getPlaybackPlayer and getPlayerHandle all read the one player field, so each sees whatever
 * setPlayer stored last.
 */
package app.playback.controls;

import android.content.Context;

import app.live.window.PlayWindow;
import app.ui.toolbar.ToolbarFeature;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class CaptureFeature extends ToolbarFeature {
    public PlaybackFragment fragment;
    public Toolbar toolbar;

    public CaptureFeature(PlaybackFragment host, Toolbar bar) {
        fragment = host;
        // context, windowContainer and player are assigned here but declared in ToolbarFeature.
        context = fragment.getActivity();
        toolbar = bar;
        windowContainer = fragment.getPlayerController().getWindowContainer();
        initCaptureButton();
        toolbar.setItemEnabled(Toolbar.ActionType.CAPTURE_PIC, true);
    }

    /**
     * Returns the stored value so a caller can use it in the same expression.
     */
    public static PlayWindow setPlayer(CaptureFeature feature, PlayWindow player) {
        feature.player = player;
        return player;
    }

    public static PlaybackFragment getFragment(CaptureFeature feature) {
        return feature.fragment;
    }

    public static void applyEnabled(CaptureFeature feature, boolean value) {
        feature.capture(value);
    }

    public static PlayWindow getPlayer(CaptureFeature feature) {
        return feature.player;
    }

    /**
     * Same body as applyEnabled: both forward the value straight to capture.
     */
    public static void setEnabledState(CaptureFeature feature, boolean value) {
        feature.capture(value);
    }

    public static PlayWindow getPlaybackPlayer(CaptureFeature feature) {
        return feature.player;
    }

    public static PlayWindow getPlayerHandle(CaptureFeature feature) {
        return feature.player;
    }

    public static Context getContext(CaptureFeature feature) {
        return feature.context;
    }

    public static Context getToastContext(CaptureFeature feature) {
        return feature.context;
    }

    /**
     * Runs the superclass initialize before the click listener is added to the toolbar.
     */
    public final void initCaptureButton() {
        super.initialize();
        CaptureClickListener captureClickListener = new CaptureClickListener(this);
        toolbar.addListener(captureClickListener);
    }
}
