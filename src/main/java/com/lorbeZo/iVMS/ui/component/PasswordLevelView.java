/*
 * Draws a password-strength bar from three equal-weight segments laid out horizontally.
 * setPasswordLevel colours the segments from the left, one per level, and resets the rest to the
 * neutral colour. The constructor calls it with level 0 once the segments exist, so the bar starts
 * empty.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordLevelView extends LinearLayout {

    public TextView segmentOne = null;
    public TextView segmentTwo = null;
    public TextView segmentThree = null;

    public PasswordLevelView(Context context) {
        this(context, null);
    }

    public PasswordLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWeightSum(3f);
        setOrientation(LinearLayout.HORIZONTAL);

        segmentOne = new TextView(context);
        segmentTwo = new TextView(context);
        segmentThree = new TextView(context);

        setPasswordLevel(0);

        LayoutParams lp1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        LayoutParams lp3 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        addView(segmentOne, lp1);
        addView(segmentTwo, lp2);
        addView(segmentThree, lp3);
    }

    /**
     * Levels 1 and 2 light one and two segments and fall through to reset the third. Level 3
     * lights all three and returns early, so the third segment keeps its colour. Level 0 and any
     * other value clear all three.
     */
    public void setPasswordLevel(int level) {
        switch (level) {
        case 1:
            segmentOne.setBackgroundColor(0xFFFD0500);
            segmentTwo.setBackgroundColor(0xFFE1E3E6);
            break;
        case 2:
            segmentOne.setBackgroundColor(0xFFFD0500);
            segmentTwo.setBackgroundColor(0xFFFE9D03);
            break;
        case 3:
            segmentOne.setBackgroundColor(0xFFFD0500);
            segmentTwo.setBackgroundColor(0xFFFE9D03);
            segmentThree.setBackgroundColor(0xFF5CDF02);
            return;
        case 0:
        default:
            segmentOne.setBackgroundColor(0xFFE1E3E6);
            segmentTwo.setBackgroundColor(0xFFE1E3E6);
            break;
        }
        segmentThree.setBackgroundColor(0xFFE1E3E6);
    }
}
