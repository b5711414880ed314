/*
 * EditText that shows a clear icon in its right compound-drawable slot only while it is focused
 * and holds text, and empties itself when a touch is released over that slot. The icon is the
 * right drawable set in the layout or, without one, a platform clear icon, sized to one line
 * height. Focus and text changes both go through updateClearIcon, which leaves the other three
 * drawables as they are.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its end while it has focus and text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {
    public Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of getCompoundDrawables is the right drawable, so one given in the layout is
        // reused as the clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables uses the bounds already set on each drawable, so the icon is sized
        // here to a square one line high.
        clearDrawable.setBounds(0, 0, getLineHeight(), getLineHeight());
        updateClearIcon();
    }

    public void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; left, top and bottom are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], hasFocus() && length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also runs from the TextView constructor, before clearDrawable is set
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone runs from the inner edge of the right padding to the view's right edge,
        // covering the icon and its padding; the event still goes to super afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
