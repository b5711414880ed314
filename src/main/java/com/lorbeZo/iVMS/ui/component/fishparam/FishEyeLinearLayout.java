/*
 * Turns touch gestures into changes of a shared FishEyeParams and passes the updated params to
 * listeners. Touches are ignored until fishEyeOpen is set. A one-finger drag moves the point
 * stored as MaxScale (x) and MinScale (y) around the centre (0.5, 0.5), by angle and radius in
 * modes 0 and 1 or directly in mode 2, then calls the arrow listener. A two-finger pinch changes
 * Friction and calls the zoom listener.
 */
package com.lorbeZo.iVMS.ui.component.fishparam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import fisheye.FishEyeParams;
import fisheye.FishEyePreDrawListener;
import com.lorbeZo.iVMS.R;

public class FishEyeLinearLayout extends LinearLayout {
	public boolean fishEyeOpen = false;
	public boolean pinching = false;
	public float downX = -1, downY = -1; 
	public float moveX = 0, moveY = 0;
	public float deltaX = 0, deltaY = 0;
	/**
	 * This is the working pinch value. savedZoom holds its value from when the pinch started, so
	 * each pinch move is computed from that base instead of piling up.
	 */
	public float zoomFactor = 0.005f;
	public float savedZoom = zoomFactor;
	public double initialSpan = 0;
	public double angle = 0;
	public double radius = 0;
	public double theta = 0;
	public double clampedRadius = 0;
	public int gestureMode;
	public int surfaceWidth, surfaceHeight;
	
	public FishEyeParams params = new FishEyeParams();
	public GestureDetector gestureDetector;
	public FishEyeArrowListener arrowListener = null;
	public FishEyeZoomListener zoomListener = null;
	public final FishEyeLinearLayout surfaceBg = (FishEyeLinearLayout)findViewById(R.id.window_surfaceview_bg);
	
	public interface FishEyeArrowListener {
		void onArrowAction(FishEyeParams params);
	}
	public interface FishEyeZoomListener{
		void onZoomChanged(FishEyeParams params);
	}
	
	public FishEyeLinearLayout(Context context) {
		super(context);
		
	}

	public FishEyeLinearLayout(Context context, AttributeSet atts) {
		super(context, atts);
		
	}
	
	public FishEyeLinearLayout(Context context, AttributeSet atts, int defStyle){
		super(context, atts);
		
	}

	public static int setSurfaceWidth(FishEyeLinearLayout layout, int width) {
		layout.surfaceWidth = width;
		return width;
	}

	public static int setSurfaceHeight(FishEyeLinearLayout layout, int height) {
		layout.surfaceHeight = height;
		return height;
	}

	public int setGestureMode(int mode) {
		gestureMode = mode;
		return mode;
	}

	/**
	 * Places the point at (0.6, 0.5) and sets Friction to 0.005, which matches the starting
	 * zoomFactor. It returns the shared params field itself.
	 */
	public FishEyeParams createDefaultParams(){
		params.setMaxScale(0.6f);
		params.setMinScale(0.5f);
		params.setFriction(0.005f);		
		return params;
	}
	
	// Moves the point around the center (0.5, 0.5) in polar coordinates
	public void updateByArrow(){
		// Screen y grows downward, so 0.5 - y is used as the upward component.
		final double x = params.getMaxScale();
		final double y = params.getMinScale();
		
		// atan cannot be used on the axes. At the exact centre none of these branches fires, and
		// angle keeps its previous value.
		if(x - 0.5 == 0){
			if(y - 0.5 < 0){
				angle = 0.5f * Math.PI; 
			}else if(y - 0.5 > 0){
				angle = 1.5f * Math.PI; 
			}
		}
		
		if(y - 0.5 == 0){
			if(x - 0.5 < 0){
				angle = 1.0f * Math.PI;
			}else if(x - 0.5 > 0){
				angle = 0.0f;
			}
		}
		
		if(x - 0.5 != 0 && y - 0.5 != 0){
			angle = Math.atan((0.5 - y)/(x - 0.5));
		}
				
		// atan only returns values from -π/2 to π/2, so these corrections put every quadrant into
		// [0, 2π). For example, x=0.4, y=0.4 gives atan(0.1/-0.1) = -π/4, and adding π gives 3π/4.
		if(angle<0){
			if( x < 0.5 && y < 0.5 ){
				angle += 1.0f * Math.PI;
			}else{
				angle += 2.0f * Math.PI;
			}
		}else if(angle >= 0 && angle < 0.5f * Math.PI ){
			if( x < 0.5 && y > 0.5 ){
				angle += 1.0f * Math.PI;
			}
		}
		
		
		
		radius = Math.hypot(Math.abs(0.5 - y), Math.abs(x - 0.5));
		// deltaX turns the point and deltaY changes its distance from the centre, both measured
		// from the down position. Example: x=0.7, y=0.5 gives angle 0 and radius 0.2, and
		// deltaX=100 gives theta 0.00314, so y becomes about 0.4994.
		theta = angle + 0.0000314f * deltaX;
		
		clampedRadius = radius + 0.00001f * deltaY;
		
		final double rr = 0.3990f;
		final double rrs = -0.3990f;
		
		
		// The radius is capped at 0.399. Values below -0.399 become -0.399, which puts the point
		// on the opposite side. Other values below 0.1 become 0.1.
		if(clampedRadius > rr){
			clampedRadius = rr;
		}else if(clampedRadius < rrs){
			clampedRadius = -rr;
		}else if(clampedRadius < 0.1){
			clampedRadius = 0.1;
		}
				
		final double maxScale = (float)(Math.cos(theta) * clampedRadius + 0.5);
		final double minScale = (float)(0.5 - Math.sin(theta) * clampedRadius);
		
		params.setMaxScale((float)maxScale);
		params.setMinScale((float)minScale);
		
	}
	
	// Moves the point freely, keeping it inside the circle around (0.5, 0.5)
	public void updateByZoom(){
		// The drag shifts the point directly by 0.00002 per pixel, so a 100-pixel drag to the
		// right adds 0.002 to x.
		double x = params.getMaxScale() + 0.000020f * deltaX;
		double y = params.getMinScale() + 0.000020f * deltaY;
		
		final double x1 = x - 0.5;
		final double y1 = y - 0.5;
		// Outside radius 0.399 the point is pulled back along its own direction. Here a² + b²
		// equals the constant and a:b equals |x1|:|y1|, so the point lands on a circle of about
		// that radius in the same quadrant. If x1 is 0, a becomes 0.
		if(Math.hypot(Math.abs(x1), Math.abs(y1)) > 0.3990f){
			final double y2 = y1 * y1;
			final double x2 = x1 * x1;
			final double a = Math.sqrt(0.1592009961605072 / (y2 / x2 + 1));
			final double b = Math.sqrt(0.1592009961605072 / (x2 / y2 + 1));
			if(x > 0.5){
				if( y > 0.5){
					x = 0.5 + a;
					y = 0.5 + b;
				}else{
					x = 0.5 + a;
					y = 0.5 - b;
				}
			}else{
				if( y > 0.5){
					x = 0.5 - a;
					y = 0.5 + b;						
				}else{
					x = 0.5 - a;
					y = 0.5 - b;
				}
			}
		}
		final double maxScale = x;
		final double minScale = y;
		
		params.setMaxScale((float)maxScale);
		params.setMinScale((float)minScale);
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
			
		// Returning false leaves the touch unconsumed.
		if (!fishEyeOpen) {
			return false;
		}
		
		int count = event.getPointerCount();
         
		int action = event.getAction();
         
		if (null != gestureDetector) {
			gestureDetector.onTouchEvent(event);
		}
			
		if(action == MotionEvent.ACTION_DOWN){
			pinching = false;
			downX = event.getX();
			downY = event.getY();
			
		}else if(action == MotionEvent.ACTION_MOVE){
			
			// A drag runs only for a single pointer that has not pinched since the last
			// ACTION_DOWN. Because of this, lifting one finger after a pinch does not start a
			// drag.
			if(1 == count && !pinching ){

				moveX = event.getX();
				moveY = event.getY();

				deltaX = moveX - downX;
				deltaY = moveY - downY;

				// Moves within 30 pixels of the down point are ignored. Beyond that, the arrow
				// listener is called in every mode, including one that changed nothing.
				if(Math.abs(deltaX) > 30 || Math.abs(deltaY) > 30){
					if(gestureMode == 2){
						updateByZoom();
					}
					else if(gestureMode == 1 || gestureMode==0){
						updateByArrow();
					}
					if (arrowListener != null) {
						arrowListener.onArrowAction(params);
					}
				}

			}
		}
		
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
			if(2 == count ){
				pinching = true;
				int s1 = Math.abs((int)event.getX(0) - (int)event.getX(1));
				int s2 = Math.abs((int)event.getY(0) -  (int)event.getY(1));
				initialSpan = Math.sqrt((double)s1*s1 + (double)s2*s2);
				
			}
		} else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
			if(2 == count ){
				zoomFactor = savedZoom;
				int s1 = Math.abs((int)event.getX(0) - (int)event.getX(1));
				int s2 = Math.abs((int)event.getY(0) -  (int)event.getY(1));
				double curSpan = Math.sqrt((double)s1*s1 + (double)s2*s2);
				// The span must change by more than 30 pixels. Going from 200 to 400 adds (1 -
				// 0.5)/2 = 0.25 to the base, and going from 200 to 100 subtracts 0.25, always
				// clamped to the range 0.005 to 0.995.
				if(curSpan > initialSpan + 30 || initialSpan > 30 + curSpan){
					if(curSpan > initialSpan){
						zoomFactor += (1 - (initialSpan/curSpan))/2.00f;
						if(zoomFactor > 0.9950f) zoomFactor = 0.9950f;
					}else if (curSpan < initialSpan){
						zoomFactor -= (1 - (curSpan/initialSpan))/2.00f;
						if(zoomFactor < 0.0050f) zoomFactor = 0.0050f;
					}
					params.setFriction(zoomFactor);
					if(zoomListener != null){
						zoomListener.onZoomChanged(params);
					}
					
				}
			}
		} else if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP){
			if(2 == count ){
				// The pinch result becomes the base for the next pinch.
				savedZoom = params.getFriction();
			}
		}
		
		return true;
	}
	
	
	public void setFishEyeOpen(boolean fishEyeOpen) {
		this.fishEyeOpen = fishEyeOpen;		
		// Each call adds another pre-draw listener.
		surfaceBg.getViewTreeObserver().addOnPreDrawListener(new FishEyePreDrawListener(this));
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
		

	
	public void setOnFishEyeArrowActionListener(FishEyeArrowListener listener) {
		this.arrowListener = listener;
	}
	
	public void setOnFishEyeZoomActionListener(FishEyeZoomListener zoomActionListener){
		this.zoomListener = zoomActionListener;
	}

}
