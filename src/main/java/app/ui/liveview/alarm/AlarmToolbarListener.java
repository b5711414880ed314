/*
 * Toolbar listener that reacts only to ALARM item clicks and forwards them to the controller's
 * startAlarmOutput.
 */
package app.ui.liveview.alarm;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class AlarmToolbarListener implements Toolbar.ItemListener {

    public final AlarmOutputController controller;

    public AlarmToolbarListener(AlarmOutputController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.ALARM) {
            // Guards startAlarmOutput's dependence on a stored window: it must be non-null,
            // PLAYING and have a non-null audio player, or the click is ignored.
            if ((AlarmOutputController.getPlayer(controller) != null)
                    && (AlarmOutputController.getPlayer(controller).getPlayState() == PlayWindow.PlayState.PLAYING)
                    && (AlarmOutputController.getPlayer(controller).getAudioPlayer() != null)) {
                controller.startAlarmOutput();
            }
        }
    }
}
