/*
 * Arrow listener for the fisheye parameter layout: each arrow action turns the FishEyeParams into
 * a DisplayConfig through FisheyeController and applies it to the surface view of the controller's
 * session.
 */
package app.live.window;

import app.video.layout.DisplayConfig;
import app.video.session.SessionManager;
import com.lorbeZo.iVMS.ui.component.fishparam.FishEyeLinearLayout;
import fisheye.FishEyeParams;

public class FishEyeParamListener implements FishEyeLinearLayout.FishEyeArrowListener {
    public final FisheyeController owner;

    public FishEyeParamListener(FisheyeController owner) {
        this.owner = owner;
    }

    @Override
    public void onArrowAction(FishEyeParams fishEyeParams) {
        DisplayConfig toDisplayConfig = FisheyeController.toDisplayConfig(this.owner, fishEyeParams);
        // getSession is not null-checked, so the owner must hold a session while arrows can fire.
        SessionManager.getInstance().setFisheyeParams(FisheyeController.getSession(this.owner).getContainer().getSurfaceView(), toDisplayConfig);
    }
}
