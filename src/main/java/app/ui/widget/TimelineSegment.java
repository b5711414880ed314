/*
 * Holds the rectangle for one timeline segment, together with its start and end Calendar times and
 * an index. Bounds come from the constructor or from setBounds. draw paints the rectangle only
 * when it overlaps the visible horizontal span, and trims the side that crosses an edge of that
 * span.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

public class TimelineSegment {
    public float x;
    public float y;
    public float width;
    public float height;
    public Calendar startTime;
    public Calendar endTime;
    public int index;

    public TimelineSegment(float x, float y, int width, int height, int index, Calendar startTime, Calendar endTime) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = (float)height;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartMillis() {
        return startTime.getTimeInMillis();
    }

    public long getEndMillis() {
        return endTime.getTimeInMillis();
    }

    public void setBounds(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = (float)width;
        this.height = (float)height;
    }

    public int getIndex() {
        return index;
    }

    // Draws the segment clipped to the visible span [left, right].
    public void draw(Canvas canvas, Paint paint, int left, int right) {
        if (!this.overlaps((float)left, (float)right)) {
            return;
        }
        // Starts left of the span but reaches into it, so drawing begins at left; for x 40, width
        // 30 and left 50, it paints from 50 to 71.
        if (this.x < (float)left && this.x + this.width > (float)left) {
            canvas.drawRect((float)left, this.y, 1.0f + (this.x + this.width), this.y + this.height, paint);
        } else if (this.x < (float)right && this.x + this.width > (float)right) {
            // Runs past right, so the rectangle is cut at right + 1; for x 190, width 30 and right
            // 200, it paints from 190 to 201.
            canvas.drawRect(this.x, this.y, right + 1, this.y + this.height, paint);
        } else {
            canvas.drawRect(this.x, this.y, 1.0f + (this.x + this.width), this.y + this.height, paint);
        }
    }

    public boolean overlaps(float left, float right) {
        // Touching counts as overlap: a segment that ends exactly at left or starts exactly at
        // right still gets drawn.
        return !(this.x + this.width < left) && !(this.x > right);
    }

}
