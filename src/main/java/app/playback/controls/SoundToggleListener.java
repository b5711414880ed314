/*
 * On a click of the toolbar's sound item, stores the fragment's current window in SoundController.
 * If that window is playing or paused, it calls refreshSound, which mutes or unmutes it and
 * changes the button only when that call succeeds.
 */
package app.playback.controls;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;

/**
 * 声音开关工具栏监听器：点击声音按钮时记录当前会话并刷新声音状态。
 */
public class SoundToggleListener implements Toolbar.ItemListener {

    public final SoundController controller;

    public SoundToggleListener(SoundController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton item) {
        if (item.getItemData().getAction() == Toolbar.ActionType.SOUND) {
            SoundController.setSession(controller,
                    SoundController.getFragment(controller).getCurrentPlayItem());
            // A null or idle window is still stored, but nothing is toggled.
            if (SoundController.getSession(controller) != null
                    && (SoundController.getSession(controller).getPlayState() == PlayWindow.PlayState.PLAYING
                    || SoundController.getSession(controller).getPlayState() == PlayWindow.PlayState.PAUSE)) {
                SoundController.refreshSound(controller);
            }
        }
    }
}
