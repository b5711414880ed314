/*
 * Holds a Toolbar and the left and right arrow images, which are looked up by id. bindViews must
 * be called once these children exist, such as after inflation. It installs a ToolbarFadeListener
 * built on this container as the toolbar's scroll callback, before the toolbar's onLayout needs
 * one.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.widget.ToolbarFadeListener;

import com.lorbeZo.iVMS.R;

public class ToolbarContainer extends RelativeLayout {
	
	public ImageView leftArrow;
	public ImageView rightArrow;
	
	public Toolbar toolbar = null;

	public ToolbarContainer(Context context) {
		super(context);
	}

	public ToolbarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolbarContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Until this runs, the arrows and the toolbar stay null, and the getters return null.
	 */
	public void bindViews() {
		leftArrow = (ImageView) findViewById(R.id.base_toolbar_container_arrowleft);
		rightArrow = (ImageView) findViewById(R.id.base_toolbar_container_arrowright);
		
		toolbar = (Toolbar) findViewById(R.id.base_toolbar);
		toolbar.setOnScrollCallBack(new ToolbarFadeListener(this));
	}
	
	public ImageView getToolBarLeftControler() {
		return leftArrow;
	}
	
	public ImageView getToolBarRightControler() {
		return rightArrow;
	}
	
	public static ImageView getLeftArrow(ToolbarContainer container) {
		return container.leftArrow;
	}

	public static ImageView getRightArrow(ToolbarContainer container) {
		return container.rightArrow;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}
}
