/*
 * Turns touch gestures into NumberPicker scrolling. A down during motion stops the scroller and
 * drops pending animation messages, and a drag scrolls by the finger's movement. A fling seeds the
 * scroller from the current pixel position and starts NumberPickerScrollHandler's loop with
 * message 0.
 */
package wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorbeZo.iVMS.ui.component.wheel.NumberPicker;

/** 
 * NumberPicker 手势操作监听
 */
public class NumberPickerGestureListener extends GestureDetector.SimpleOnGestureListener {

	public final NumberPicker picker;
	
    public NumberPickerGestureListener(final NumberPicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public boolean onDown(MotionEvent e)  {
    	// Returns true only when it interrupts a running scroll.
    	if (NumberPicker.isScrollingPerformed(picker)) {
    		NumberPicker.getScroller(picker).forceFinished(true);
    		NumberPicker.clearMessages(picker);
    		return true;
    	}
        return false;
    }
    
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)  {
    	// Absolute pixel position, so later scroller deltas are measured from it. For example,
    	// item 3 at height 40 with offset 5 gives 125.
    	NumberPicker.setLastScrollY(picker, NumberPicker.getCurrentItem(picker) * NumberPicker.getItemHeight(picker) + NumberPicker.getScrollingOffset(picker));
		
	    // A cyclic picker may fling without bound in both directions. Otherwise the range is 0 to
	    // count × height, so 10 items of height 40 give 0 to 400.
	    int maximumScrollObject = picker.isCyclic ? Integer.MAX_VALUE : NumberPicker.getAdapter(picker).getItemsCount() * NumberPicker.getItemHeight(picker);
	    // The sign is flipped so an upward fling (negative velocityY) scrolls forward, and the
	    // speed is halved: -1500 becomes 750.
	    int velocity = (int) -velocityY / 2;	    
	    
	    NumberPicker.getScroller(picker).fling(0, NumberPicker.getLastScrollY(picker), 0, velocity, 0, 0, picker.isCyclic ? -maximumScrollObject : 0, maximumScrollObject);
	    // Message 0 makes the handler justify the picker when the fling ends.
	    NumberPicker.setNextMessage(picker, 0);
	    return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)  {
    	NumberPicker.startScrolling(picker);
    	// distanceY is the previous y minus the current y, so negating it gives the finger's
    	// movement.
    	NumberPicker.doScroll(picker, (int) -distanceY);
        return true;
    }
}
