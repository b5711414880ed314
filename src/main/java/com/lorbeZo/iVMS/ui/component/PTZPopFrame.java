/*
 * Turns touches on a pan-tilt-zoom overlay into two kinds of callback. A single-finger drag
 * becomes arrow callbacks for one of eight direction sectors. A two-finger gesture becomes one
 * zoom-in or zoom-out callback when the last finger lifts. onTouchEvent first passes every event
 * to the optional gesture detector. It then tracks pointers by id in activePointers, switches to
 * multi mode as soon as two pointers are present, and otherwise runs the drag logic on raw screen
 * coordinates. Both listeners are called without null checks, so they must be set before touches
 * arrive.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.RelativeLayout;

import app.ui.util.AppUtils;

import java.util.HashMap;

public class PTZPopFrame extends RelativeLayout {

    /**
     * A release within this many milliseconds of the down counts as a click. It is passed as the
     * last argument of the final arrow callback.
     */
    public static long clickTimeout = 200L; // in millis

    public OnZoomActionListener zoomListener;

    public OnArrowActionListener arrowListener;

    public TouchPoint firstPointer;

    public TouchPoint secondPointer;

    public float[] downPoint = { 0, 0 };

    public float[] currentPoint = { 0, 0 };

    /**
     * This is -1 after each down until the drag crosses the distance threshold. The first sector
     * computed therefore always differs from it and is reported.
     */
    public int sector = -1;

    public long lastDownTime = -1L;

    public boolean multiMode = false;

    public boolean arrowActive = false;

    public GestureDetector gestureDetector;

    public HashMap<Integer, TouchPoint> activePointers = new HashMap<Integer, TouchPoint>();

    public PTZPopFrame(Context context) {
        super(context);
    }

    public PTZPopFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PTZPopFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the direction from one point to another, between 0 and 2π. asin of the vertical
     * offset over the distance gives an angle between 0 and π/2, and the quadrant tests mirror or
     * shift it. For example, to lying left of and below from (larger y) gives π − a. Equal points
     * give a distance of 0; the only caller avoids this through its 30px threshold.
     */
    public final double angleBetween(final float[] from, final float[] to) {
        double d, a;
        d = AppUtils.distance(from, to);
        a = Math.asin(Math.abs(to[1] - from[1]) / d);
        if (!(to[0] > from[0] && to[1] >= from[1])) {
            if (to[0] <= from[0] && to[1] > from[1]) {
                a = Math.PI - a;
            } else if (to[0] < from[0] && to[1] <= from[1]) {
                a += Math.PI;
            } else if (to[0] >= from[0] && to[1] < from[1]) {
                a = (Math.PI * 2) - a;
            }
        }
        return a;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int pointerCount;
        final int actionIndex;
        final int pointerId;
        pointerCount = event.getPointerCount();
        actionIndex = event.getActionIndex();
        pointerId = event.getPointerId(actionIndex);
        if (null != gestureDetector) {
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            TouchPoint firstDownPointer = new TouchPoint(pointerId);
            firstDownPointer.setDownPoint(event.getX(actionIndex), event.getY(actionIndex));
            activePointers.put(pointerId, firstDownPointer);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            TouchPoint secondDownPointer = new TouchPoint(pointerId);
            secondDownPointer.setDownPoint(event.getX(actionIndex), event.getY(actionIndex));
            activePointers.put(pointerId, secondDownPointer);
            break;
        case MotionEvent.ACTION_CANCEL:
            activePointers.clear();
            break;
        // With two fingers, the first lift finds two entries and stores firstPointer. The final
        // ACTION_UP finds one entry and stores secondPointer, so both lift points are known when
        // zoom is evaluated.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            TouchPoint pointer = activePointers.get(pointerId);
            pointer.setMovePoint(event.getX(actionIndex), event.getY(actionIndex));
            if (2 == activePointers.size()) {
                firstPointer = pointer;
            } else if (1 == activePointers.size()  ) {
                secondPointer = pointer;
            }
            activePointers.remove(pointerId);
            break;
        default:
            break;
        }

        // A second finger switches to pinch mode. An arrow still in progress is reported once more
        // with isPtzStop=true and then cleared.
        if (pointerCount >= 2) {
            setMultiMode(true);
            if (arrowActive) {
                arrowListener.onArrow(sector, 4, true, false);
                arrowActive = false;
            }
        }

        // In multi mode every event is consumed here. The zoom is decided only once the event
        // reports a single pointer, which is the last lift. Example: fingers that go down 100px
        // apart and lift 160px apart give onZoom(true).
        if (isMultiMode()) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                setMultiMode(false);
                break;
            default:
                if (1 == event.getPointerCount()) {
                    setMultiMode(false);
                    double oldLength;
                    oldLength = AppUtils.distance(firstPointer.getDownPoint(), secondPointer.getDownPoint());
                    zoomListener.onZoom(AppUtils.distance(firstPointer.getMovePoint(), secondPointer.getMovePoint()) > oldLength);
                }
                break;
            }
            return true;
        }
        // The unmasked action is compared here, so pointer down and up events are not matched in
        // single-finger mode.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downPoint[0] = event.getRawX();
            downPoint[1] = event.getRawY();
            currentPoint[0] = event.getRawX();
            currentPoint[1] = event.getRawY();
            sector = -1;
            lastDownTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean isClick;
            // A release that had reported a direction sends one stop callback for the last sector.
            // A release with no direction plays the click sound instead.
            isClick = (System.currentTimeMillis() - lastDownTime) < clickTimeout;
            if (arrowActive) {
                arrowListener.onArrow(sector, 4, true, isClick);
                arrowActive = false;
            } else {
                playSoundEffect(SoundEffectConstants.CLICK);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            int newSector;
            currentPoint[0] = event.getRawX();
            currentPoint[1] = event.getRawY();
            // Each time the finger travels 30px, the direction is re-measured from the previous
            // anchor. The anchor then moves to the current point, so the sector follows the latest
            // stretch of the drag rather than the whole drag.
            if (AppUtils.distance(downPoint, currentPoint) >= 30) {
                // one of eight 45-degree sectors, shifted by half a sector
                newSector =
                        (int) (((angleBetween(downPoint, currentPoint) + Math.PI / 8d) % (Math.PI * 2)) / (Math.PI / 4d));
                if (sector != newSector) {
                    arrowListener.onArrow(newSector, 4, false, false);
                    sector = newSector;
                    arrowActive = true;
                }
                downPoint[0] = currentPoint[0];
                downPoint[1] = currentPoint[1];
            }
            break;
        }
        return true;
    }

    public void setGestureDetector(GestureDetector gesture) {
        this.gestureDetector = gesture;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setOnArrowActionListener(OnArrowActionListener arrowListener) {
        this.arrowListener = arrowListener;
    }

    public void setOnZoomActionListener(OnZoomActionListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    private class TouchPoint {

        public int pointerId;

        public float[] downPoint = { 0, 0 };

        public float[] movePoint = { 0, 0 };

        public TouchPoint(int pointerId) {
            this.pointerId = pointerId;
        }

        public void setDownPoint(float x, float y) {
            downPoint[0] = x;
            downPoint[1] = y;
        }

        public float[] getDownPoint() {
            return downPoint;
        }

        public void setMovePoint(float x, float y) {
            movePoint[0] = x;
            movePoint[1] = y;
        }

        public float[] getMovePoint() {
            return movePoint;
        }
    }

    public interface OnArrowActionListener {
        public void onArrow(int sector, int speed, boolean isPtzStop, boolean clicked);
    }

    public interface OnZoomActionListener {
        public void onZoom(boolean isZoomIn);
    }
}
