/*
 * Draws a state-coloured frame around a layout and reports selection changes to one optional
 * listener. The setters store their flag and call invalidate so onDraw repaints the frame.
 * Replaced takes priority over selected, and when neither is set the frame is transparent.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorbeZo.iVMS.R;

public class WindowLinearLayout extends LinearLayout {
	public int width = 0;
	public int height = 0;
	public boolean selected = false;
	public boolean replaced = false;
	public OnViewSelectedListener listener = null;
	public WindowLinearLayout(Context context) {
		super(context);
	}
	public WindowLinearLayout(Context context, AttributeSet atts) {
		super(context, atts);
	}
	
	public boolean isViewSelected() {
		return selected;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		
		
		super.onDraw(canvas);
		
		// Size is read again on every draw, so these fields hold the last measured size. Nothing
		// is drawn until both are positive.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		Paint paint = new Paint();
		
		if (width > 0 && height > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			
			int c;
			if(replaced){
				c = getResources().getColor(R.color.window_frame_swaped_color);
			}else if(selected){
				c = getResources().getColor(R.color.window_frame_selected_color);
			}else{
				c = Color.TRANSPARENT;
			}
			
			paint.setColor(c);
			paint.setAntiAlias(true);
			// A 2-pixel stroke at the edge and a second one inset by 2 together make a thicker
			// border.
			RectF rect = new RectF(0, 0, width, height);
			
			canvas.drawRect(rect, paint);
			RectF rect2 = new RectF(2, 2, width-2, height-2);

			canvas.drawRect(rect2, paint);
		}	
	}
	
	public void setOnViewSelectedListener(OnViewSelectedListener listener) {
		this.listener = listener;
	}
	
	
	
	public void setViewReplaced(boolean replaced) {
		// A redraw happens only when the value actually changes.
		if (this.replaced != replaced) {		
			this.replaced = replaced;
			invalidate();
		}
	}
	public void setViewSelected(boolean selected) {
		// Unlike setViewReplaced, this notifies the listener and redraws even when the value is
		// unchanged.
		this.selected = selected;
		
		if (listener != null) {
			listener.onSelectionChanged(selected);
		}
		
		invalidate();
	}
	
	public interface OnViewSelectedListener {
		public void onSelectionChanged(boolean selected);
	}
}
