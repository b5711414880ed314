/*
 * Horizontal row of dot views, one per page, whose selected state reflects a chosen index.
 * setItemCount rebuilds the dots, while the other setters change one field and call refreshItems,
 * which reapplies the background and selection to every dot. In multi-select mode each dot up to
 * and including the index is selected; otherwise only the dot at the index is.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.widget.PageItemView;

import com.lorbeZo.iVMS.R;

/**
 * A row of page dots; the dot of the current page (or, multi-selectable, every dot up to it) is in
 * its selected state.
 */
public class PageIndicatorsView extends LinearLayout {
    public int itemCount;
    public int selectIndex;
    public int itemDrawable = R.drawable.pageindicators_selector;
    public boolean multiSelectable;

    public PageIndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItemCount(int count) {
        itemCount = count;
        removeAllViews();
        // Three density-independent pixels on each side, e.g. 9 px at density 3.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(new PageItemView(getContext()), lp);
        }
        refreshItems();
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        refreshItems();
    }

    public void setItemDrawable(int drawableRes) {
        itemDrawable = drawableRes;
        refreshItems();
    }

    public void setMultiSelectable(boolean multi) {
        multiSelectable = multi;
        refreshItems();
    }

    public void refreshItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(itemDrawable);
            // Example with 5 dots and selectIndex 2: multi mode selects dots 0 to 2, single mode
            // only dot 2; a negative index selects none either way.
            getChildAt(i).setSelected(multiSelectable ? i <= selectIndex : i == selectIndex);
        }
    }
}
