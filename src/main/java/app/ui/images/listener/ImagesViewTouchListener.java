/*
 * Touch listener for the image viewer that routes each event by the type of the current media
 * item. Video items go only to the video gesture detector. Pictures feed the picture and scale
 * detectors and, while not scaling, may be passed on to the view pager.
 */
package app.ui.images.listener;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.images.ImageViewTouch;
import com.lorbeZo.iVMS.ui.control.images.ImagesViewActivity;

import app.device.MediaItem;

public class ImagesViewTouchListener implements View.OnTouchListener {
    public final ImagesViewActivity activity;

    public ImagesViewTouchListener(final ImagesViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final MediaItem media = (MediaItem) ImagesViewActivity.getMediaItems(activity)
                .get(ImagesViewActivity.getCurrentIndex(activity));
        // Returning false for video leaves the event unconsumed, so the view's own touch handling
        // still receives it.
        if (MediaItem.MediaType.VIDEO == media.getType()) {
            ImagesViewActivity.getVideoGestureDetector(activity).onTouchEvent(event);
            return false;
        }

        // The dragging flag is true while the pager is being dragged. Gestures are skipped then,
        // and also while scaling.
        if (!ImagesViewActivity.isScaling(activity) && !ImagesViewActivity.isPagerDragging(activity)) {
            ImagesViewActivity.getPictureGestureDetector(activity).onTouchEvent(event);
        }
        if(!ImagesViewActivity.isPagerDragging(activity)) {
            ImagesViewActivity.getScaleGestureDetector(activity).onTouchEvent(event);
        }
        final ImageViewTouch currentTouch = ImagesViewActivity.getCurrentTouch(activity);
        if (currentTouch == null) {
            // With no current touch view, the event is still reported as consumed, but the pager
            // is never reached.
            return true;
        }
        if (!ImagesViewActivity.isScaling(activity)) {
            final Matrix matrix = currentTouch.getImageViewMatrix();
            // Maps the image's full bounds through the view matrix to get its rectangle on screen.
            // For example, a 1000-wide image at scale 2 in a 1080-wide view, panned to left -400,
            // gives right 1600, so it overflows both sides and the pager is skipped.
            RectF rectF = new RectF(0, 0, currentTouch.imageView.getImage().getWidth(),
                    currentTouch.imageView.getImage().getHeight());
            matrix.mapRect(rectF);
            // let the pager scroll unless the zoomed image overflows on both sides
            if (!(rectF.right > (double) currentTouch.getWidth() + 0.1 && rectF.left < -0.1)) {
                // Exceptions thrown by the pager's onTouchEvent are printed and swallowed, so the
                // method still returns true.
                try {
                    ImagesViewActivity.getViewPager(activity).onTouchEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
