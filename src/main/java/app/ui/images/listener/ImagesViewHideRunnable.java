package app.ui.images.listener;

import com.lorbeZo.iVMS.ui.control.images.ImagesViewActivity;

/**
 * Runnable that calls setScaling with false on the activity it reaches through the scale
 * listener's activity field.
 */
public class ImagesViewHideRunnable implements Runnable {
    public final ImagesViewActivity.PictureScaleListener task;

    public ImagesViewHideRunnable(final ImagesViewActivity.PictureScaleListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImagesViewActivity.setScaling(task.activity, false);
    }
}
