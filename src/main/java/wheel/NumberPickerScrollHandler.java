/*
 * Advances the picker's scroll animation one step per message. It computes the scroller's new y,
 * applies the change since the last step through doScroll, and re-posts the same message until the
 * scroller finishes. A finished message 0 then justifies the picker; any other finished message
 * calls finishScrolling.
 */
package wheel;

import android.os.Handler;
import android.os.Message;

import com.lorbeZo.iVMS.ui.component.wheel.NumberPicker;

/** 
 * NumberPicker Scroller handler
 */
public class NumberPickerScrollHandler extends Handler {

	public final NumberPicker picker;
	
    public NumberPickerScrollHandler(final NumberPicker picker) {
        super();
        this.picker = picker;
    }
    
    @Override
    public void handleMessage(Message msg) {
        NumberPicker.getScroller(picker).computeScrollOffset();
        final int currentYPosition = NumberPicker.getScroller(picker).getCurrY();
        // Last minus current. For example, last 125 and current 140 give -15 for doScroll.
        final int delta = NumberPicker.getLastScrollY(picker) - currentYPosition;
        NumberPicker.setLastScrollY(picker, currentYPosition);
        
        if (delta != 0) {
            NumberPicker.doScroll(picker, delta);
        }
        
        // Once within one pixel of the final y, the scroller is stopped so the loop ends now.
        if (Math.abs(currentYPosition - NumberPicker.getScroller(picker).getFinalY()) < 1) {
        	NumberPicker.getScroller(picker).getFinalY();
        	NumberPicker.getScroller(picker).forceFinished(true);
        }
        
        if (!NumberPicker.getScroller(picker).isFinished()) {
        	// Re-sending the same what carries the justify-or-finish choice to the last step.
        	NumberPicker.getAnimationHandler(picker).sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
        	NumberPicker.justify(picker);
        } else {
        	picker.finishScrolling();
        }
        
    }

}
