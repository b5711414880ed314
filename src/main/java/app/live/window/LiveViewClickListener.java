/*
 * Click listener that ignores which view was clicked and always asks the fragment, through its
 * static helper, to open its channel list.
 */
package app.live.window;

import android.view.View;

import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

public class LiveViewClickListener implements View.OnClickListener {
    public final LiveViewFragment fragment;

    public LiveViewClickListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        LiveViewFragment.callOpenChannelList(fragment);
    }
}
