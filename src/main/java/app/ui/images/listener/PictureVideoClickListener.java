package app.ui.images.listener;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

/**
 * Click listener that toggles the fragment's edit mode on every click, no matter which view was
 * clicked.
 */
public class PictureVideoClickListener implements View.OnClickListener {
	public final PictureVideoFragment fragment;

	public PictureVideoClickListener(final PictureVideoFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(final View v) {
		PictureVideoFragment.toggleEditMode(fragment);
	}
}
