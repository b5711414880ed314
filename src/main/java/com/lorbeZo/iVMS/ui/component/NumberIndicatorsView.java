/*
 * A small counter badge: a bold, single-line text centred inside a relative layout, filled by
 * setNum and coloured by setStyle. The two setters are independent, so the style can be applied
 * before or after the first count. The sizes are raw pixels, except the text size, which
 * setTextSize(float) treats as scaled pixels.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NumberIndicatorsView extends RelativeLayout {
    public TextView numberText;

    public NumberIndicatorsView(Context context) {
        this(context, null);
    }

    public NumberIndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumWidth(48);
        numberText = new TextView(context);
        numberText.setSingleLine(true);
        numberText.setPadding(8, 0, 8, 0);
        numberText.setText("");
        numberText.setTextSize(10f);
        numberText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(numberText, lp);
    }

    /**
     * Counts from 1 to 99 are shown as they are, and anything from 100 up is capped to "99+". Zero
     * or negative values match neither branch, so the previous text stays.
     */
    public void setNum(int num) {
        if (0 < num && 100 > num) {
            numberText.setText(String.valueOf(num));
        } else if (100 <= num) {
            numberText.setText("99+");
        }
    }

    /**
     * Style 0 gives accent-coloured text on white, and any other value swaps them to white text on
     * the accent colour. The 24px corner radius, together with the 48px minimum width, rounds the
     * background into a pill.
     */
    public void setStyle(int style) {
        int bgColor = 0xffffffff;
        if (0 == style) {
            numberText.setTextColor(Color.parseColor("#ca2c32"));
        } else {
            numberText.setTextColor(0xffffffff);
            bgColor = Color.parseColor("#ca2c32");
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(24f);
        this.setBackgroundDrawable(gradientDrawable);
    }
}
