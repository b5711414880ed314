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
    public void onLayoutChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        int widthChange = oldWidth - width;
        // Acts only when exactly one dimension changed, for example the height alone going from
        // 720 to 0. Changes of both or of neither are ignored.
        if(Math.abs(widthChange) == 0 && Math.abs(oldHeight-height) > 0
                || Math.abs(oldHeight-height) == 0
                && Math.abs(widthChange) > 0){
            ScreenLayout.setWindowSize(width, height);
            if(CustomApplication.getInstance().getStreamManager().isLayoutRefreshNeeded()) {
                LiveViewFragment.getHandler(fragment).post(new LiveViewRunnable(this));
            }
        }
    }
}
