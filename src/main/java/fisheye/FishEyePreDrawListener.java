/*
 * One-shot pre-draw hook that copies the measured height and width of the layout's surface
 * background into the FishEyeLinearLayout once measurement is done.
 */
package fisheye;

import android.view.ViewTreeObserver;

import com.lorbeZo.iVMS.ui.component.fishparam.FishEyeLinearLayout;

public class FishEyePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	public final FishEyeLinearLayout parentView;

	public FishEyePreDrawListener(FishEyeLinearLayout layout) {
		parentView = layout;
	}

	@Override
	public boolean onPreDraw() {
		// Unregisters first, so the sizes are recorded only on the first pre-draw after
		// registration.
		parentView.surfaceBg.getViewTreeObserver().removeOnPreDrawListener(this);

		FishEyeLinearLayout.setSurfaceHeight(parentView, parentView.surfaceBg.getMeasuredHeight());
		FishEyeLinearLayout.setSurfaceWidth(parentView, parentView.surfaceBg.getMeasuredWidth());

		// Returning true lets the pending draw go ahead.
		return true;
	}
}
