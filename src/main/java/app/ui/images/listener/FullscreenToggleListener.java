/*
 * On a click, calls the fragment's shareSelected unless the fragment's isDoubleClick check returns
 * true, in which case the click does nothing.
 */
package app.ui.images.listener;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

public class FullscreenToggleListener implements View.OnClickListener {
    public final PictureVideoFragment fragment;

    public FullscreenToggleListener(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!PictureVideoFragment.isDoubleClick(fragment)) {
            PictureVideoFragment.shareSelected(fragment);
        }
    }
}
