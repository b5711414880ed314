package com.lorbeZo.iVMS.ui.control.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ImagesGridView extends GridView {
	
	public ImagesGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shifting by two keeps the size within the 30 bits a MeasureSpec reserves for size; the top
	 * two hold the mode.
	 */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with a very large AT_MOST height so every row is laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
