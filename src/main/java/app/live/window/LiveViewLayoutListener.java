package app.live.window;

import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.MyFrameLayout;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

import app.ui.util.ScreenLayout;

public class LiveViewLayoutListener implements MyFrameLayout.OnLayoutChangeListener {
    public final LiveViewFragment fragment;

    public LiveViewLayoutListener(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChanged(final int left, final int top, final int right, final int bottom) {
        // h holds the width, not the height.
        int h = right - left;
        // Acts only when exactly one dimension is zero, for example 0 by 720. Layouts where both
        // are zero or both are nonzero are ignored.
        if(Math.abs(h) == 0 && Math.abs(bottom-top) > 0
                || Math.abs(bottom-top) == 0
                && Math.abs(h) > 0){
            ScreenLayout.setWindowSize(left, top);
            if(CustomApplication.getInstance().getStreamManager().isLayoutRefreshNeeded()) {
                LiveViewFragment.getHandler(fragment).post(new LiveViewRunnable(this));
            }
        }
    }
}
