/*
 * Group click listener that ignores the group, the view and the id and only returns true; in
 * Android, true tells ExpandableListView that the click was handled, so the list's own expand and
 * collapse toggle never runs.
 */
package app.ui.images.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

public class PictureVideoGroupClickListener implements ExpandableListView.OnGroupClickListener {
  public final PictureVideoFragment fragment;

  public PictureVideoGroupClickListener(final PictureVideoFragment fragment) {
    this.fragment = fragment;
  }

  // consumes the click so groups never collapse
  @Override
  public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
    return true;
  }
}
