/*
 * Scrollable timeline whose centre always shows currentMillis, with 120 dp standing for one hour.
 * Recorded ranges are drawn first, then half-hour ticks with hour labels, then a red centre line.
 * A horizontal drag shifts the time opposite to the finger and reports each step through
 * onTimeChanged; when the finger lifts or the gesture is cancelled after real movement, the final
 * time is reported once through onTimePicked. setCurrentTime, setRecordings and setLandscape only
 * store and redraw, without callbacks.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.device.TimeRange;
import app.ui.widget.TimePosition;
import app.ui.widget.TimelineSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Horizontal time scale whose centre line marks the current time, with the recorded spans drawn
 * as bars. Dragging moves the time (onTimeChanged) and releasing picks it (onTimePicked).
 */
public class TimeBar extends View {
    public static final long HOUR_MS = 3600000L;
    public final float pixelsPerHour;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long currentMillis = System.currentTimeMillis();
    public List<TimeRange> recordings = new ArrayList<TimeRange>();
    public boolean landscape;
    public TimeBarCallback callback;
    public boolean touchDown;
    public boolean moved;
    public float lastX;

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        pixelsPerHour = 120 * getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentTime(Date date) {
        currentMillis = date.getTime();
        invalidate();
    }

    public void scrollToTime(Date date) {
        setCurrentTime(date);
    }

    public void setRecordings(List<TimeRange> list) {
        recordings = list;
        invalidate();
    }

    public void setLandscape(boolean isLandscape) {
        landscape = isLandscape;
        invalidate();
    }

    public void setTimeBarCallback(TimeBarCallback callback) {
        this.callback = callback;
    }

    public boolean getTouchDownFlag() {
        return touchDown;
    }

    public float xOf(long millis) {
        // Maps a time to x with the centre at currentMillis. Example: width 1080 at density 3
        // gives 360 px per hour, so a time 30 minutes later lands at 540 + 180 = 720.
        return getWidth() / 2f + (millis - currentMillis) * pixelsPerHour / HOUR_MS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.parseColor("#FF4FA3E0"));
        for (int i = 0; i < recordings.size(); i++) {
            TimeRange range = recordings.get(i);
            float left = xOf(range.getStartTime().getTimeInMillis());
            float right = xOf(range.getEndTime().getTimeInMillis());
            // Ranges partly or wholly off screen are still built, so left can be negative and
            // right beyond w; the width is truncated to an int.
            new TimelineSegment(left, h / 2f, (int) (right - left), h / 2, i, range.getStartTime(), range.getEndTime()).draw(canvas, paint, 0, w);
        }
        paint.setColor(landscape ? Color.WHITE : Color.DKGRAY);
        Calendar tick = Calendar.getInstance();
        // Starts at the time under the left edge: with width 1080 and 360 px/h, half the width is
        // 1.5 h, i.e. 5400000 ms before currentMillis.
        tick.setTimeInMillis(currentMillis - (long) (w / 2f / pixelsPerHour * HOUR_MS));
        // Rounds down to the half hour so ticks fall on :00 and :30, e.g. 10:47 becomes 10:30; the
        // first tick may then lie left of x 0.
        tick.set(Calendar.MINUTE, tick.get(Calendar.MINUTE) < 30 ? 0 : 30);
        tick.set(Calendar.SECOND, 0);
        tick.set(Calendar.MILLISECOND, 0);
        // Each pass moves the tick 30 minutes on and recomputes x, stopping past the right edge;
        // at 360 px/h ticks are 180 px apart.
        for (float x = xOf(tick.getTimeInMillis()); x <= w; x = xOf(tick.getTimeInMillis())) {
            boolean hour = tick.get(Calendar.MINUTE) == 0;
            // Hour ticks are a quarter of the height, half-hour ticks an eighth.
            canvas.drawLine(x, 0, x, hour ? h / 4f : h / 8f, paint);
            if (hour) {
                // The label gets the hour as seconds of the day, e.g. 14:00 gives 50400.
                TimePosition label = new TimePosition((int) x, tick.get(Calendar.HOUR_OF_DAY) * 3600);
                canvas.drawText(label.getLabel(), label.getPosition(), h / 4f + paint.getTextSize(), paint);
            }
            tick.add(Calendar.MINUTE, 30);
        }
        paint.setColor(Color.RED);
        canvas.drawRect(w / 2f - 1, 0, w / 2f + 1, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                moved = false;
                lastX = ev.getX();
                // Stops the parent from intercepting, so the whole drag stays with the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving right moves time backwards: 90 px right at 360 px/h subtracts
                // 0.25 h, i.e. 900000 ms.
                currentMillis -= (long) ((ev.getX() - lastX) / pixelsPerHour * HOUR_MS);
                // Set only when x actually changes, so a tap without motion reports no pick.
                moved |= ev.getX() != lastX;
                lastX = ev.getX();
                invalidate();
                if (callback != null) {
                    callback.onTimeChanged(currentMillis);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                // A cancelled gesture that moved also reports the time it reached.
                if (moved && callback != null) {
                    Calendar picked = Calendar.getInstance();
                    picked.setTimeInMillis(currentMillis);
                    callback.onTimePicked(picked);
                }
                break;
            default:
                break;
        }
        // Always consumes the event so the moves and the final up are delivered here.
        return true;
    }

    public interface TimeBarCallback {
        void onTimeChanged(long millis);

        void onTimePicked(Calendar time);
    }
}
