/*
 * Forwards fish-eye zoom changes to the session layer: each new parameter set is turned into a
 * display configuration by the controller, then applied to the surface view of the controller's
 * current session container.
 */
package app.live.window;

import fisheye.FishEyeParams;
import app.video.layout.DisplayConfig;
import app.video.session.SessionManager;
import com.lorbeZo.iVMS.ui.component.fishparam.FishEyeLinearLayout;

public class FishEyeActionListener implements FishEyeLinearLayout.FishEyeZoomListener {
	
	public final FisheyeController host;
	
	//
	// constructor and initialize 
	//
	
	public FishEyeActionListener(FisheyeController host) {
		this.host = host;
	}
	
	//
	// listener implementation
	//

	@Override
	public void onZoomChanged(FishEyeParams params) {
		
		DisplayConfig displayConfig = FisheyeController.toDisplayConfig(host, params);
		
		SessionManager.getInstance().setFisheyeParams(FisheyeController.getSession(host).getContainer()
				.getSurfaceView(), displayConfig);
	}

}
