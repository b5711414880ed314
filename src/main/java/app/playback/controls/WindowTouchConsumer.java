/*
 * Swallows every touch on its view by returning true, so the view's own onTouchEvent is not
 * called.
 */
package app.playback.controls;

import android.view.MotionEvent;
import android.view.View;

/**
 *
 * 消费所有触摸事件
 */

public class WindowTouchConsumer implements View.OnTouchListener {
    public final DateTimePicker owner;
    public WindowTouchConsumer(DateTimePicker outerObj) {
        this.owner = outerObj;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
