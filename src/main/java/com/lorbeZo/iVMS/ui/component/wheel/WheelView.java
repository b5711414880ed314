/*
 * Keeps the index of the centred item and a pixel offset for partly scrolled rows, and draws the
 * rows above and below from those two values. doScroll folds each whole item scrolled past into a
 * current-item change and keeps only the remainder as offset. justify then runs the Scroller onto
 * the nearest row. Item changes reach listeners through changeItem and notifyChanged. The
 * isScrollingPerformed flag pairs the started and finished calls to the scroll listeners.
 */
package com.lorbeZo.iVMS.ui.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import wheel.OnWheelChangedListener;
import wheel.OnWheelScrollListener;
import wheel.WheelAdapter;
import wheel.WheelViewGestureListener;
import wheel.WheelViewScrollHandler;

/**
 * Vertical wheel of the adapter's items, the current one in the middle. Drag and fling scroll
 * it (message 0 of the animation handler scrolls, then justifies onto an item; other messages
 * finish). The static accessors serve the gesture listener and the scroll handler.
 */
public class WheelView extends View {
    /**
     * Only sets the measured height: five rows of itemHeight.
     */
    public static final int VISIBLE_ITEMS = 5;
    /**
     * Scroller duration in ms, for both animated setCurrentItem and justify.
     */
    public static final int JUSTIFY_DURATION = 400;
    /**
     * Extra delay in ms added to every message the animation handler sends.
     */
    public static final int FRAME_MS = 16;
    public WheelAdapter adapter;
    public int currentItem;
    public boolean isCyclic;
    public int itemHeight;
    /**
     * Pixel displacement of the drawn rows from rest. doScroll keeps its magnitude below
     * itemHeight, and sets it to 0 when a non-cyclic wheel hits an end.
     */
    public int scrollingOffset;
    /**
     * True between startScrolling and finishScrolling, so listeners get one started call and one
     * finished call per run.
     */
    public boolean isScrollingPerformed;
    /**
     * Reset to 0 whenever the Scroller starts a run, because every run here starts at y 0.
     */
    public int lastScrollY;
    public final Scroller scroller;
    public GestureDetector gestureDetector;
    public Handler animationHandler;
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    public final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        // sendEmptyMessage passes through sendMessageAtTime too, so the first step of a run also
        // waits a frame.
        animationHandler = new WheelViewScrollHandler(this) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // one scroll step per frame
                return super.sendMessageAtTime(msg, uptimeMillis + FRAME_MS);
            }
        };
        // 20 sp becomes pixels. For example, at scaledDensity 2 the text is 40 px, each row is 80
        // px and the measured height is 400 px.
        paint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A layout pass is needed because onMeasure takes the width from the adapter's
        // getMaxLength.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range. With count 10, -3 gives (-3 + 10) % 10 = 7, and 12 gives 2.
            index = (index % count + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            // The distance includes the current offset, so the run starts from where the rows are
            // drawn. Going from item 2 to item 5 with 80 px rows and offset 0 gives 240 px.
            scroller.startScroll(0, 0, 0, (index - currentItem) * itemHeight + scrollingOffset, JUSTIFY_DURATION);
            // Message 0 drives the scroll steps, and startScrolling tells the scroll listeners
            // once.
            setNextMessage(this, 0);
            startScrolling(this);
        } else {
            // Without the reset the new item would be drawn shifted by the old offset.
            scrollingOffset = 0;
            changeItem(index);
            invalidate();
        }
    }

    public void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        // notifyChanged is the hook NumberPicker overrides to add its own listeners.
        notifyChanged(old, index);
    }

    public void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        // Redraws even when no run was active.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for maxLength digits plus two more, measured on "0". Without an adapter two digits
        // are assumed, which gives four widths.
        int maxLength = adapter != null ? adapter.getMaxLength() : 2;
        int width = (int) (paint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerY = getHeight() / 2f;
        // The ascent is negative, so this shift puts the glyphs' vertical middle on the row
        // centre.
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        // Rows from the centre to the edge, plus one for a row partly shown while scrolling. A
        // height of 400 with 80 px rows gives 400/80/2 + 1 = 3, so rows -3 to 3 are drawn.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text != null) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                // Adding scrollingOffset makes every row follow the drag between item changes.
                canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + scrollingOffset + textOffset, paint);
            }
        }
        paint.setColor(Color.LTGRAY);
        // Two lines bound the centre row's band.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            // Events are still consumed, so they do not pass to views behind.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking over the drag once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // An UP that the detector does not handle ends a drag, so the rows snap onto an item.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify(this);
        }
        return true;
    }

    public static boolean isScrollingPerformed(WheelView view) {
        return view.isScrollingPerformed;
    }

    public static Scroller getScroller(WheelView view) {
        return view.scroller;
    }

    public static void clearMessages(WheelView view) {
        view.animationHandler.removeMessages(0);
        view.animationHandler.removeMessages(1);
    }

    public static int getLastScrollY(WheelView view) {
        return view.lastScrollY;
    }

    public static void setLastScrollY(WheelView view, int y) {
        view.lastScrollY = y;
    }

    public static int getCurrentItem(WheelView view) {
        return view.currentItem;
    }

    public static int getItemHeight(WheelView view) {
        return view.itemHeight;
    }

    public static int getScrollingOffset(WheelView view) {
        return view.scrollingOffset;
    }

    public static WheelAdapter getAdapter(WheelView view) {
        return view.adapter;
    }

    public static Handler getAnimationHandler(WheelView view) {
        return view.animationHandler;
    }

    public static void setNextMessage(WheelView view, int message) {
        clearMessages(view);
        // Clearing first leaves at most one pending message of ids 0 and 1.
        view.animationHandler.sendEmptyMessage(message);
    }

    public static void startScrolling(WheelView view) {
        if (!view.isScrollingPerformed) {
            view.isScrollingPerformed = true;
            for (OnWheelScrollListener listener : view.scrollingListeners) {
                listener.onScrollingStarted(view);
            }
        }
    }

    /**
     * Moves the items by delta pixels (positive = down, towards lower items); every whole item
     * passed changes the current item.
     */
    public static void doScroll(WheelView view, int delta) {
        int count = view.adapter.getItemsCount();
        view.scrollingOffset += delta;
        // Division truncates toward zero. With 80 px rows, offset 30 and delta 100 give 130, so
        // items is 1 and the kept remainder is 50.
        int items = view.scrollingOffset / view.itemHeight;
        int pos = view.currentItem - items;
        if (view.isCyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0 || pos >= count) {
            // At an end the position is clamped, and the offset is set so the subtraction below
            // leaves 0. From item 1 with a delta of 200, pos -1 becomes 0 and the offset ends at
            // 0.
            pos = pos < 0 ? 0 : count - 1;
            items = view.currentItem - pos;
            view.scrollingOffset = items * view.itemHeight;
        }
        view.scrollingOffset -= items * view.itemHeight;
        if (pos != view.currentItem) {
            view.changeItem(pos);
        }
        view.invalidate();
    }

    /** Scrolls the rest of the way onto the nearest item, then finishes. */
    public static void justify(WheelView view) {
        int offset = view.scrollingOffset;
        int target = 0;
        // A row more than half a row away is the target. With 80 px rows, offset 50 targets 80 and
        // the distance is 30; offset 30 targets 0 and the distance is -30.
        if (Math.abs(offset) > view.itemHeight / 2) {
            target = offset > 0 ? view.itemHeight : -view.itemHeight;
        }
        int distance = target - offset;
        if (distance == 0) {
            view.finishScrolling();
            return;
        }
        view.lastScrollY = 0;
        // The scroll is started with the negated distance.
        view.scroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
        // The class doc says message 0 justifies again and any other message finishes. Using 1
        // means this run finishes instead of justifying again.
        setNextMessage(view, 1);
    }
}
