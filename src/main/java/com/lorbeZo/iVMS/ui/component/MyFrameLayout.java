/*
 * FrameLayout that forwards every onSizeChanged call, with the new and old width and height, to
 * one optional listener; setting a listener replaces the previous one.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports its size changes to one listener.
 */
public class MyFrameLayout extends FrameLayout {
    public OnLayoutChangeListener sizeListener;

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnLayoutChangeListener listener) {
        sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            // Called after super has handled the change; on the first layout the old width and
            // height are 0.
            sizeListener.onLayoutChanged(w, h, oldw, oldh);
        }
    }

    public interface OnLayoutChangeListener {
        void onLayoutChanged(int w, int h, int oldw, int oldh);
    }
}
