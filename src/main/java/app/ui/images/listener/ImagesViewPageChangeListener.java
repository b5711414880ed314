/*
 * Pager listener that keeps the activity's dragging flag in step with the scroll state. When a
 * page changes, it stores the new index, refreshes the title and refits the image of the page just
 * left.
 */
package app.ui.images.listener;

import android.support.v4.view.ViewPager;

import com.lorbeZo.iVMS.ui.control.images.ImageViewTouch;
import com.lorbeZo.iVMS.ui.control.images.ImagesViewActivity;

public class ImagesViewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImagesViewActivity activity;

    public ImagesViewPageChangeListener(final ImagesViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The dragging flag stays true only during a drag. The touch listener reads it to stop
     * feeding gesture detectors mid-swipe.
     */
    @Override
    public void onPageScrollStateChanged(final int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            ImagesViewActivity.setPagerDragging(activity, true);
        } else {
            ImagesViewActivity.setPagerDragging(activity, false);
        }
    }

    /**
     * Scroll progress is not used.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // The touch view is fetched before the index is updated, so it belongs to the page being
        // left; reading it afterwards would give the new page.
        final ImageViewTouch currentTouch = ImagesViewActivity.getPagerAdapter(activity)
                .getTouchView(ImagesViewActivity.getCurrentIndex(activity));
        ImagesViewActivity.setCurrentIndex(activity, position);
        ImagesViewActivity.refreshTitle(activity);
        if (currentTouch != null) {
            // A page with no touch view is skipped, so the refit only runs when that view exists.
            currentTouch.fit(currentTouch.imageView.getImage(), true);
        }
    }
}
