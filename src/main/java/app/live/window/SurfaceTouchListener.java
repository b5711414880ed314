/*
 * Touch listener for PTZ buttons: the command comes from PtzController.resolveCommand for the
 * view's id, and it is sent with flag false on press and true on release, both with value 3.
 */
package app.live.window;

import android.view.MotionEvent;
import android.view.View;

public class SurfaceTouchListener implements View.OnTouchListener {
    public final PtzController player;

    public SurfaceTouchListener(PtzController player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PtzController ptzController;
        // While auto mode runs, every touch event, moves included, first sends command 0 with the
        // true flag used on release.
        if (this.player.isAutoRunning()) {
            PtzController ptzController2 = this.player;
            PtzController.runPtzCommand(ptzController2, 0, true, 3, PtzController.getPlayer(ptzController2));
        }
        int commandType = PtzController.resolveCommand(this.player, view.getId());
        // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP, and other actions send nothing;
        // returning false leaves the event to the view.
        if (event.getAction() == 0) {
            ptzController = this.player;
            PtzController.runPtzCommand(ptzController, commandType, false, 3, PtzController.getPlayer(ptzController));
            return false;
        } else if (event.getAction() != 1) {
            return false;
        } else {
            ptzController = this.player;
            PtzController.runPtzCommand(ptzController, commandType, true, 3, PtzController.getPlayer(ptzController));
            return false;
        }
    }
}
