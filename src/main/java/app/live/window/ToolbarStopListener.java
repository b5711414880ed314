package app.live.window;

import app.playback.memory.MemoryChannelManager;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class ToolbarStopListener implements ToolbarControl.PlayStateListener {
    private final LiveViewFragment fragment;

    public ToolbarStopListener(LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStopAll() {
        fragment.playbackControl.setPlayAllState(false);
        fragment.uiHolder.getPortraitToolbar().updateItemState(Toolbar.ActionType.STOP_ALL, fragment.voiceTalkControl);
        fragment.uiHolder.getLandscapeToolbar().updateItemState(Toolbar.ActionType.STOP_ALL, fragment.voiceTalkControl);
        fragment.uiHolder.updatePageText(fragment.playerController.refreshPages(fragment.voiceTalkControl));
        fragment.playerController.switchPage(0);
    }

    @Override
    public void onStartAll() {
        // Nothing happens when every window is idle and no channel is stored. With stored
        // channels, the play-all state is set and stopAll runs.
        if (fragment.playerController.isIdle() && MemoryChannelManager.getInstance().getChannelCount() <= 0) {
            return;
        }
        if (MemoryChannelManager.getInstance().getChannelCount() > 0) {
            fragment.playbackControl.setPlayAllState(true);
            fragment.uiHolder.getPortraitToolbar().updateItemState(Toolbar.ActionType.STOP_ALL, fragment.voiceTalkControl);
            fragment.uiHolder.getLandscapeToolbar().updateItemState(Toolbar.ActionType.STOP_ALL, fragment.voiceTalkControl);
            fragment.playerController.stopAll();
        }
    }
}
