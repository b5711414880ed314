/*
 * Base for screens that share a frame with a title bar. onCreate installs base_activity as the
 * real content and caches the title-bar views and the content container, then registers with
 * ActivityLifecycleHub. Later setContentView calls from subclasses are redirected into
 * contentContainer. So a subclass must call super.onCreate before its own setContentView, or the
 * container is still null. Orientation is locked to portrait except for BaseChannelActivity
 * subclasses.
 */
package com.lorbeZo.iVMS.ui.control.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lifecycle.ActivityLifecycleHub;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.channel.BaseChannelActivity;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends Activity {

	public RelativeLayout rootView;
	
	public ViewGroup titleBar;
	public TextView centerTitle;
	public ImageView leftButton;
	public ImageView rightButton;
	
	public FrameLayout contentContainer;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass method directly, because this class's setContentView overrides
        // below would hit a contentContainer that is not yet assigned.
        super.setContentView(R.layout.base_activity);
        if (!(this instanceof BaseChannelActivity)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        rootView = (RelativeLayout) findViewById(R.id.rootview);
        titleBar = (ViewGroup) findViewById(R.id.base_titlebar);
        contentContainer = (FrameLayout) findViewById(R.id.base_content);
        centerTitle = (TextView) findViewById(R.id.base_center_title);
        leftButton = (ImageView) findViewById(R.id.base_left_button);
        rightButton = (ImageView) findViewById(R.id.base_right_button);
        ActivityLifecycleHub.getInstance().register(this);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityLifecycleHub.getInstance().unregister(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Clearing first makes a second call replace the page instead of stacking a second layout
		// inside the container.
		contentContainer.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(this);
		// With attachToRoot true, the inflated layout is added straight into the container, and
		// its layout params are resolved against the FrameLayout.
		inflater.inflate(layoutResID, contentContainer, true);
	}

	@Override
	public void setContentView(View view) {
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}
}
