/*
 * Four-page feature guide shown in a ViewPager. onCreate reads the launch flags, builds
 * GuidePagerAdapter, which makes one GuideFragment per page, sets the page indicators and installs
 * the page-change and skip listeners. The skip listener is stored in a static field because
 * GuideFragment is a static nested class with no reference to the activity; only the last page
 * attaches it to its button. The page count of 4 appears in the adapter, the indicator setup and
 * the skip-page index of 3, so all three must change together.
 */
package com.lorbeZo.iVMS.ui.control.loading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lifecycle.ActivityLifecycleHub;

import app.lib.core.ui.control.loading.NewFeaturePageChangeListener;
import app.loading.flow.NewFeatureClickListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.PageIndicatorsView;
import com.lorbeZo.iVMS.ui.control.loading.country.SelectCountryActivity;

public class NewFeatureActivity extends FragmentActivity {
    /**
     * Shared across instances so fragments can fetch it; it is null before any activity calls
     * initListeners and after the owning one is destroyed.
     */
    public static View.OnClickListener skipClickListener;
    /**
     * Remembers which listener this instance published, so onDestroy clears only its own.
     */
    private View.OnClickListener ownSkipClickListener;
    public ViewPager viewPager;
    public GuidePagerAdapter pagerAdapter;
    public PageIndicatorsView pageIndicators;

    /**
     * Launch-origin flags from the intent extras; each is false when the extra is missing or the
     * intent is null.
     */
    public boolean fromLoading = false;
    public boolean fromAbout = false;
    public boolean fromNotification = false;

    public static View.OnClickListener getSkipClickListener() {
        return skipClickListener;
    }

    public static PageIndicatorsView getPageIndicators(NewFeatureActivity activity) {
        return activity.pageIndicators;
    }

    public static void openCountrySelectionFor(NewFeatureActivity activity, boolean fromNotification) {
        activity.openCountrySelection(fromNotification);
    }

    public static boolean isFromLoading(NewFeatureActivity activity) {
        return activity.fromLoading;
    }

    public static boolean isFromNotification(NewFeatureActivity activity) {
        return activity.fromNotification;
    }

    /**
     * Forwards the notification flag to country selection and finishes, so the guide leaves the
     * back stack.
     */
    public final void openCountrySelection(boolean fromNotification) {
        Intent intent = new Intent();
        intent.setClass(NewFeatureActivity.this, SelectCountryActivity.class);
        intent.putExtra("is_from_notification", fromNotification);
        startActivity(intent);
        finish();
    }

    /**
     * viewPager must already exist, so this runs after the pager is set up in onCreate.
     */
    public final void initListeners() {
        viewPager.setOnPageChangeListener(new NewFeaturePageChangeListener(this));
        ownSkipClickListener = new NewFeatureClickListener(this);
        // Published globally so fragments built after this point attach this listener to their
        // skip button.
        skipClickListener = ownSkipClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which is why this comes first.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.new_feature_activity);

        Intent intent = this.getIntent();
        if (intent != null) {
            fromLoading = intent.getBooleanExtra("IS_FROM_LOADING_ACTIVITY", false);
            fromAbout = intent.getBooleanExtra("IS_FROM_ABOUT", false);
            fromNotification = intent.getBooleanExtra("is_from_notification", false);
        }

        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) this.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        pageIndicators = (PageIndicatorsView) this.findViewById(R.id.page_indicator);
        // Must match GuidePagerAdapter.getCount, which is also 4.
        pageIndicators.setItemCount(4);

        initListeners();
        ActivityLifecycleHub.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer instance may have replaced the shared listener already; it is cleared only if it
        // is still this instance's listener.
        if (skipClickListener == ownSkipClickListener) {
            skipClickListener = null;
        }
        ActivityLifecycleHub.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back resets the disclaimer agreement unless the guide was opened from About; the
            // default back handling still runs afterwards.
            if (!fromAbout)
                CustomApplication.getInstance().getLoginManager()
                        .setDisclaimerAgreed(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One guide page, whose texts and pictures are chosen by its index.
     */
    public static class GuideFragment extends Fragment {

        public int index;

        /**
         * The index goes into the fragment arguments, which the framework keeps when it recreates
         * the fragment; a plain constructor field would be lost.
         */
        public static GuideFragment newInstance(int index) {
            GuideFragment newFragment = new GuideFragment();
            Bundle args = new Bundle();
            args.putInt("INDEX", index);
            newFragment.setArguments(args);
            return newFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing arguments fall back to page 0.
            this.index = getArguments() != null ? getArguments().getInt("INDEX") : 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentLayout = inflater.inflate(
                    R.layout.new_feature_page_content_layout, container, false);

            LinearLayout backgroundLayout = (LinearLayout) contentLayout.findViewById(R.id.back_ground);
            TextView mainTextView = (TextView) contentLayout.findViewById(R.id.newfeature_main_textview);
            TextView subTextView = (TextView) contentLayout.findViewById(R.id.newfeature_sub_textview);
            ImageView centerImageView = (ImageView) contentLayout.findViewById(R.id.newfeature_center_imageview);
            Button skipButton = (Button) contentLayout.findViewById(R.id.newfeature_skip_button);

            // Only the last page (index 3) shows the skip button. INVISIBLE keeps its space on the
            // other pages, so the layout does not shift. The listener is read at view creation, so
            // it is whatever the active activity published.
            if (index != 3) {
                skipButton.setVisibility(View.INVISIBLE);
            } else {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(getSkipClickListener());
            }

            // Each index picks a matching pair of strings, a centre image and a background; for
            // example, index 1 uses the fish-eye texts with guide_picture_2_1 and
            // guide_picture_2_2.
            switch (index) {
                case 0:
                    mainTextView.setText(R.string.kIntroductionPlayBackConvert1);
                    subTextView.setText(R.string.kIntroductionPlayBackConvert2);
                    centerImageView.setImageResource(R.drawable.guide_picture_1_1);
                    backgroundLayout.setBackgroundResource(R.drawable.guide_picture_1_2);
                    break;
                case 1:
                    mainTextView.setText(R.string.kIntroductionFishEye1);
                    subTextView.setText(R.string.kIntroductionFishEye2);
                    centerImageView.setImageResource(R.drawable.guide_picture_2_1);
                    backgroundLayout.setBackgroundResource(R.drawable.guide_picture_2_2);
                    break;
                case 2:
                    mainTextView.setText(R.string.kIntroductionMoreCamera1);
                    subTextView.setText(R.string.kIntroductionMoreCamera2);
                    centerImageView.setImageResource(R.drawable.guide_picture_3_1);
                    backgroundLayout.setBackgroundResource(R.drawable.guide_picture_3_2);
                    break;
                case 3:
                    mainTextView.setText(R.string.kIntroductionHardDecode1);
                    subTextView.setText(R.string.kIntroductionHardDecode2);
                    centerImageView.setImageResource(R.drawable.guide_picture_4_1);
                    backgroundLayout.setBackgroundResource(R.drawable.guide_picture_4_2);
                    break;
                // Indexes outside 0–3 keep the layout's default content.
                default:
            }
            return contentLayout;
        }
    }

    /**
     * Supplies a new GuideFragment for each position; the page count here must agree with the
     * indicator count and the skip-page index.
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // This fixes the pager at four pages; with four pages, index 3 is the last one, which
            // shows the skip button.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // The position becomes the fragment's index. FragmentPagerAdapter calls this only when
            // no fragment exists yet for that position.
            return GuideFragment.newInstance(position);
        }
    }
}
