/*
 * Animation that fades an image view's background out and then hides the view. The constructor
 * gives the view a solid color background. Each frame lowers that background's alpha, and the
 * final frame sets the view GONE and asks the group to redraw.
 */
package app.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.lorbeZo.iVMS.ui.component.WindowGroup;

public class FadeOutAnimation extends Animation {

    public WindowGroup group;
    public ImageView imageView;

    public FadeOutAnimation(ImageView imageView, WindowGroup group) {
        super();
        this.group = group;
        this.imageView = imageView;
        this.imageView.setBackgroundColor(Color.parseColor("#fffffffe"));
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (null == imageView) {
            return;
        }


        // Alpha falls linearly from 255 to 0; at interpolatedTime 0.5 it is (int)127.5 = 127.
        imageView.getBackground().setAlpha((int) (255 * (1 - interpolatedTime)));

        if (interpolatedTime == 1f) {
            imageView.setVisibility(View.GONE);
            if (null != group) {
                group.invalidate();
            }
        }
    }
}
