/*
 * Turns touch gestures into WheelView scrolling. A down during motion stops the scroller and
 * clears pending messages, and a drag scrolls by the finger's movement. A fling seeds the scroller
 * from the current pixel position and starts WheelViewScrollHandler's loop with message 0.
 */
package wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorbeZo.iVMS.ui.component.wheel.WheelView;

/** 
 * WheelView gesture listener.
 */
public class WheelViewGestureListener extends GestureDetector.SimpleOnGestureListener {

	public final WheelView view;
	
    public WheelViewGestureListener(final WheelView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e)  {
    	// Consumes the down only when it interrupts a running scroll.
    	if (WheelView.isScrollingPerformed(view)) {
    		WheelView.getScroller(view).forceFinished(true);
    		WheelView.clearMessages(view);
    		return true;
    	}
        return false;
    }
    
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)  {
    	// Current item × item height + offset. For example, item 2 at height 50 with offset -10
    	// gives 90, the base for the handler's deltas.
    	WheelView.setLastScrollY(view, WheelView.getCurrentItem(view) * WheelView.getItemHeight(view) + WheelView.getScrollingOffset(view));
    	
	    // A cyclic wheel flings without bounds. Otherwise the limit is 0 to count × height, so 12
	    // items of height 50 give 0 to 600.
	    int maximumScrollObject = view.isCyclic ? Integer.MAX_VALUE : WheelView.getAdapter(view).getItemsCount() * WheelView.getItemHeight(view);
	    // Negated and halved, so a velocityY of -800 becomes 400 and scrolls forward.
	    int velocity = (int) -velocityY / 2;	    
	    
	    WheelView.getScroller(view).fling(0, WheelView.getLastScrollY(view), 0, velocity, 0, 0, view.isCyclic ? -maximumScrollObject : 0, maximumScrollObject);
	    // Message 0 leads to justify when the fling stops.
	    WheelView.setNextMessage(view, 0);
	    return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)  {
    	WheelView.startScrolling(view);
    	// Negating distanceY turns it into the finger's movement since the last event.
    	WheelView.doScroll(view, (int) -distanceY);
        return true;
    }
}
