/*
 * Keeps the guide's page indicator in step with the ViewPager by reacting only to page selection.
 */
package app.lib.core.ui.control.loading;

import android.support.v4.view.ViewPager;

import com.lorbeZo.iVMS.ui.control.loading.NewFeatureActivity;

/**
 * Moves the guide's page indicator to the selected page.
 */
public class NewFeaturePageChangeListener implements ViewPager.OnPageChangeListener {

    public final NewFeatureActivity activity;

    public NewFeaturePageChangeListener(NewFeatureActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored, so the indicator moves only once a page has been selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the indicator index, so indicator entries must
        // match pages one to one.
        NewFeatureActivity.getPageIndicators(activity).setSelectIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
