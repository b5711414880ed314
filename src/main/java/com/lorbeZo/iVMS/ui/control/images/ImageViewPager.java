/*
 * A ViewPager subclass that adds no behaviour; both constructors only pass their arguments to
 * ViewPager.
 */
package com.lorbeZo.iVMS.ui.control.images;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ImageViewPager extends ViewPager {

	public ImageViewPager(Context context) {
		super(context);
	}
	
	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
