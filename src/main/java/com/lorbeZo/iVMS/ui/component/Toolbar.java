/*
 * Builds a horizontally scrolling row of image buttons, one per ToolbarItem, for the video
 * screen's actions. setItems and rebuildButtons wrap each item in an ItemView whose ItemButton
 * carries the item's data, and all buttons share one click listener. The state setters find a
 * button by its ActionType, then update both its view state and the matching entries in items and
 * mirrorItems. Layout, scroll and visibility changes report the scroll position to the
 * ScrollCallBack, so setOnScrollCallBack must run before the view is laid out, and setItems must
 * run before rebuildButtons or any state setter.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.ui.widget.ToolbarItemClickListener;

import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;

/**
 * Toolbar用于实现视频界面的工具栏
 */
public class Toolbar extends HorizontalScrollView {
    
    /**
     * Receives the scroll offset doubled as oldLeft, always 0 as oldTop, and as left the content
     * width minus the toolbar width, which is the farthest the row can scroll.
     */
    static public interface ScrollCallBack {
        public void onScroll(int oldLeft, int oldTop, int left);
    }
	
	static public enum ActionType {
        LIVE_TO_PLAYBACK,
        CAPTURE_PIC,
        RECORD,
        PTZ,
        QUALITY,
        STOP_ALL,
        VOICE_TALK,
        ALARM,
        PLAY_PAUSE,
        PLAY_SPEED,
        SOUND,
        ENLARGE,
        DELETE_IMAGE,
        SHARE_IMAGE,
        FISHEYE;
    }
	
	/**
	 * Holds the model for one button. ItemButton keeps a reference to this same object, so changes
	 * made here are visible through getItemData.
	 */
	static public class ToolbarItem {
        public ActionType action;
        public int backgroundRes;
        public boolean selected = false;
        public boolean enabled = true;

        public ToolbarItem(ActionType action, int backgroundRes) {
            this.action = action;
            this.backgroundRes = backgroundRes;
        }

        public ActionType getAction() {
            return action;
        }

        public ActionType getActionType() {
            return action;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isSelected() {
            return selected;
        }
	}
	
	/**
	 * ImageButton that carries its ToolbarItem, so a shared click listener can tell which action
	 * was pressed.
	 */
	static public class ItemButton extends ImageButton {

        public ItemButton(Context context) {
            super(context);
        }

        public ToolbarItem itemData;
        public int itemId;

        public ToolbarItem getItemData() {
            return itemData;
        }

        public int getItemID() {
            return itemId;
        }

        public void setItemData(ToolbarItem itemData) {
            this.itemData = itemData;
        }

        public void setItemID(int itemId) {
            this.itemId = itemId;
        }

    }
	
	/**
	 * Vertical wrapper around one ItemButton. It is a non-static inner class, so each instance
	 * holds a reference to its Toolbar.
	 */
	public class ItemView extends LinearLayout {

        public ItemButton actionButton;

        public ItemView(Context context) {
            super(context);
            setup();
        }

        public final void setup() {
            super.setGravity(Gravity.CENTER_HORIZONTAL);
            super.setPadding(0, 0, 0, 0);
            super.setOrientation(VERTICAL);
        }

        /**
         * Creates a new button on each call and copies the item's background, selected and enabled
         * flags into the view once; later changes to the ToolbarItem do not reach the button
         * unless they are set on it again.
         */
        public void bind(ToolbarItem data) {
            actionButton = new ItemButton(getContext());
            actionButton.setBackgroundResource(data.getBackgroundRes());
            actionButton.setItemData(data);
            actionButton.setSelected(data.isSelected());
            actionButton.setEnabled(data.isEnabled());
            LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            super.addView(actionButton, layoutParams);
        }
        
        public ItemButton getActionImageButton() {
            return actionButton;
        }
	}
	
	static public interface ItemListener {
        
        public void onItemClick(ItemButton button);
        
    }
    
    /**
     * Static, so every Toolbar shares this cap on how many items narrow layouts divide the screen
     * width by.
     */
    static public int maxItems = 5;
    
    /**
     * Registered item listeners; getListeners hands out this same list.
     */
    public final ArrayList<ItemListener> listeners = new ArrayList<ItemListener>();
    
    public OnClickListener clickListener;
    
    public LinearLayout contentLinearLayout;
    /**
     * Parallel lists: setItemSelected and setItemEnabled read mirrorItems by the same index as
     * items, so mirrorItems must be at least as long.
     */
    public ArrayList<ToolbarItem> items, mirrorItems;
    
    public ScrollCallBack scrollCallBack;
    
    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    
    public Toolbar(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Pixel width given to each ItemView; rebuildButtons overwrites the value passed to setItems.
     */
    public int itemWidth;
    
    /**
     * 布局初始化
     * 
     * @param context
     */
    public final void init(Context context) {
    	// One listener instance is shared by every button created in setItems and rebuildButtons.
    	clickListener = new ToolbarItemClickListener(this);
    	
        // HorizontalScrollView accepts a single child, so contentLinearLayout is made its only
        // child and holds all item views.
        super.removeAllViews();
        contentLinearLayout = new LinearLayout(getContext());
        contentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLinearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        
        super.addView(contentLinearLayout, layoutParams);
    }
    
    /**
     * Replaces all buttons with a fixed width per item; the list references are kept, not copied.
     */
    public void setItems(ArrayList<ToolbarItem> toolbarItems, ArrayList<ToolbarItem> mirrorToolbarItems, int width) {
        contentLinearLayout.removeAllViews();
        itemWidth = width;
        
        items = toolbarItems;
        mirrorItems = mirrorToolbarItems;
        for (ToolbarItem item : toolbarItems) {
        	
            ItemView view = new ItemView(getContext());
            view.bind(item);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    itemWidth, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentLinearLayout.addView(view, layoutParams);
            
            view.getActionImageButton().setOnClickListener(clickListener);
        }
    }
    
    public void addListener(ItemListener listener) {
    	listeners.add(listener);
    }

    /**
     * Static accessor that returns the live list, not a copy.
     */
    public static ArrayList<ItemListener> getListeners(Toolbar toolbar) {
        return toolbar.listeners;
    }

    /**
     * 返回Item对应的按钮，找不到时返回null
     * 
     * @param action Item对应的功能
     */
    public ItemButton getItemButton(ActionType action) {
        // The loop does not stop at a match, so if two items share an action, the last one wins;
        // it returns null when none match.
        ItemButton button = null;
        for (int i = 0; i < contentLinearLayout.getChildCount(); i++) {
            ItemView v = (ItemView) contentLinearLayout.getChildAt(i);
            if (v.getActionImageButton().getItemData().getAction() == action)
                button = v.getActionImageButton();
        }

        if (button != null)
            return button;
        return null;
    }
    
    /**
     * 按屏幕宽度重新计算Item宽度并重建按钮
     */
    public void rebuildButtons() {
    	CustomApplication app = CustomApplication.getInstance();
    	
    	// Wide layout spreads the width over items plus two slots; otherwise, at most maxItems
    	// slots share the width and any extra items scroll. For example, on a 1080 px screen with
    	// 7 items, the narrow layout gives 1080 / 5 = 216 px each, or 1512 px in total, so the row
    	// scrolls; the wide layout gives 1080 / 9 = 120 px each, or 840 px in total.
    	int itemMax = 0;
    	if (app.getStreamManager().isWideLayout() == true)
    		itemMax = items.size() + 2;
    	else
    		itemMax = (items.size() > maxItems) ? maxItems : items.size();
    	
        itemWidth = getResources().getDisplayMetrics().widthPixels / itemMax;
        contentLinearLayout.removeAllViews();
        // Rebuilds from items, so the buttons pick up the current selected and enabled flags
        // stored in the data.
        for (ToolbarItem item : items) {
            ItemView view = new ItemView(getContext());
            view.bind(item);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    itemWidth, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            contentLinearLayout.addView(view, layoutParams);
            
            view.getActionImageButton().setOnClickListener(clickListener);
        }
    }

    /**
     * 设置Item的选中状态
     * 
     * @param action Item对应的功能
     * @param selected 是否选中
     */
    public void setItemSelected(ActionType action, boolean selected) {
        ItemButton button = null;
        for (int i = 0; i < contentLinearLayout.getChildCount(); i++) {
            ItemView v = (ItemView) contentLinearLayout.getChildAt(i);
            ItemButton b = v.getActionImageButton();
            if (b.getItemData().getAction() == action)
                button = b;
        }

        // This sets the View's selected state on the button only; the loop below keeps the
        // ToolbarItem data in step, so that a later rebuild keeps the state.
        if (button != null)
            button.setSelected(selected);
        
        // Updates the item in items and the mirror item at the same index, so both lists agree.
        for(int i=0; i < items.size(); i++) {
        	ToolbarItem barItem = items.get(i);
        	ToolbarItem mirrorBarItem = mirrorItems.get(i);
        	
        	if (barItem.getAction() == action) {
        		barItem.setSelected(selected);
        		mirrorBarItem.setSelected(selected);
        	}
        }
    }

    /**
     * Item是否选中
     * 
     * @param action Item对应的功能
     */
    public boolean isItemSelected(ActionType action) {
        // Reads the button's View state rather than the ToolbarItem, and returns false when no
        // button has the action.
        ItemButton button = null;
        for (int i = 0; i < contentLinearLayout.getChildCount(); i++) {
            ItemView v = (ItemView) contentLinearLayout.getChildAt(i);
            ItemButton b = v.getActionImageButton();
            if (b.getItemData().getAction() == action)
                button = b;
        }

        if (button != null)
            return button.isSelected();
        return false;
    }

    /**
     * 是否使能Item
     * 
     * @param action Item对应的功能
     * @param enabled 是否使能
     */
    public void setItemEnabled(ActionType action, boolean enabled) {
        ItemButton button = null;
        for (int i = 0; i < contentLinearLayout.getChildCount(); i++) {
            ItemView v = (ItemView) contentLinearLayout.getChildAt(i);
            ItemButton b = v.getActionImageButton();
            if (b.getItemData().getAction() == action)
                button = b;
        }
        
        // Enables the view, while the loop below stores the flag in both item lists for later
        // rebuilds.
        if (button != null)
            button.setEnabled(enabled);
        
        for(int i=0; i < items.size(); i++) {
        	ToolbarItem barItem = items.get(i);
        	ToolbarItem mirrorBarItem = mirrorItems.get(i);
        	
        	if (barItem.getAction() == action) {
        		barItem.setEnabled(enabled);
        		mirrorBarItem.setEnabled(enabled);
        	}
        }
    }
    

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// For example, with content 1512 px wide, the toolbar 1080 px wide and a scroll of 100 px,
		// the call is onScroll(200, 0, 432).
		scrollCallBack.onScroll(getScrollX() * 2, 0,
                contentLinearLayout.getMeasuredWidth() - getMeasuredWidth());
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		scrollCallBack.onScroll(getScrollX() * 2, 0,
                contentLinearLayout.getMeasuredWidth() - getMeasuredWidth());
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Reports only when the toolbar becomes visible, not when it is hidden.
		if (visibility == View.VISIBLE) {
			scrollCallBack.onScroll(getScrollX() * 2, 0,
	                contentLinearLayout.getMeasuredWidth() - getMeasuredWidth());
		}
	}

	/**
     * 返回ToolBar的内容布局
     */
    public LinearLayout getContentLinearLayout() {
        return contentLinearLayout;
    }

    public void setOnScrollCallBack(ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }
}
