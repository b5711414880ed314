/*
 * Steps the WheelView's scroll animation per message. It advances the scroller, feeds the change
 * since the last step to doScroll, and re-posts the same what until the scroller finishes. Then
 * what 0 justifies the wheel and any other value calls finishScrolling.
 */
package wheel;

import android.os.Handler;
import android.os.Message;

import com.lorbeZo.iVMS.ui.component.wheel.WheelView;

/** 
 * 控件 Scroller handler
 */
public class WheelViewScrollHandler extends Handler {

	public final WheelView view;
	
    public WheelViewScrollHandler(final WheelView view) {
        super();
        this.view = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        WheelView.getScroller(view).computeScrollOffset();
        final int currentYPosition = WheelView.getScroller(view).getCurrY();
        // Last minus current, so last 90 and current 70 give a delta of 20.
        final int delta = WheelView.getLastScrollY(view) - currentYPosition;
        WheelView.setLastScrollY(view, currentYPosition);
        
        if (delta != 0) {
            WheelView.doScroll(view, delta);
        }
        
        // Within one pixel of the target the scroller is forced finished, ending the loop on this
        // pass.
        if (Math.abs(currentYPosition - WheelView.getScroller(view).getFinalY()) < 1) {
        	WheelView.getScroller(view).getFinalY();
        	WheelView.getScroller(view).forceFinished(true);
        }
        
        if (!WheelView.getScroller(view).isFinished()) {
        	// The same what is re-sent so the final step still knows whether to justify.
        	WheelView.getAnimationHandler(view).sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
        	WheelView.justify(view);
        } else {
        	view.finishScrolling();
        }
        
    }

}
