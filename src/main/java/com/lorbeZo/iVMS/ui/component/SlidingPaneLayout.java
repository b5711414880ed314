/*
 * Support-library sliding pane subclass with the three standard constructors and a saved-state
 * type that reads back whether the pane was open.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.AbsSavedState;
import android.util.AttributeSet;

/**
 * The side menu: its first child is the pane that slides open over the content.
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

    public SlidingPaneLayout(Context context) {
        super(context);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class SavedState extends AbsSavedState {
        public boolean isOpen;

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // The open flag follows the superclass state in the parcel as an int; any nonzero
            // value means open.
            isOpen = in.readInt() != 0;
        }
    }
}
