package app.ui.images.listener;

import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

/**
 * Action callback that calls the fragment's static clearAndRefresh every time the action fires.
 */
public class PictureVideoActionCallback implements ImagesViewCallback {
	public final PictureVideoFragment fragment;

	public PictureVideoActionCallback(final PictureVideoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		PictureVideoFragment.clearAndRefresh(fragment);
	}
}
