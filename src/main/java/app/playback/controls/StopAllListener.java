/*
 * Handles only the toolbar's STOP_ALL action, calling stopAllWindows(true) on the playback
 * fragment's player controller; any other action falls to the empty default case.
 */
package app.playback.controls;

import com.lorbeZo.iVMS.ui.component.Toolbar;

/**
 * 停止全部工具栏监听器：处理 STOP_ALL 动作。
 */
public class StopAllListener implements Toolbar.ItemListener {

    public final PlaybackToolbarControl controller;

    public StopAllListener(PlaybackToolbarControl controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton item) {
        switch (item.getItemData().getAction()) {
            case STOP_ALL:
                PlaybackToolbarControl.getPlaybackFragment(controller).getPlayerController().stopAllWindows(true);
                break;
            default:
                break;
        }
    }
}
