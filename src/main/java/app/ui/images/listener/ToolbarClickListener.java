/*
 * Opens the fragment's popup through PictureVideoFragment.showPopup on every click, whichever view
 * was clicked.
 */
package app.ui.images.listener;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

public class ToolbarClickListener implements View.OnClickListener {
    public final PictureVideoFragment fragment;

    public ToolbarClickListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PictureVideoFragment.showPopup(fragment);
    }
}
