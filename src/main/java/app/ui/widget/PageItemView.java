/*
 * Frame layout that fills itself from the pageitem_layout resource in its constructor, so the
 * inflated children exist as soon as the view does.
 */
package app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lorbeZo.iVMS.R;

public class PageItemView extends FrameLayout {


    public Context context;

    public PageItemView(Context context){
        super(context);
        this.context = context;
        inflateLayout();
    }

    public final void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true adds the inflated views directly as children of this
        // frame.
        inflater.inflate(R.layout.pageitem_layout, this, true);
    }
}
