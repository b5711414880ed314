/*
 * Toolbar scroll callback that cross-fades the container's two arrow backgrounds by scroll
 * fraction. Left alpha rises from 0 toward 255 as the horizontal offset nears maxRollDistance,
 * while right alpha falls; an offset of 50 of 200 gives left 63 and right 191.
 */
package app.ui.widget;

import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.ToolbarContainer;

public class ToolbarFadeListener implements Toolbar.ScrollCallBack {

    public final ToolbarContainer container;

    public ToolbarFadeListener(ToolbarContainer container) {
        this.container = container;
    }

    @Override
    public void onScroll(int horizental, int vertical, int maxRollDistance) {
        ToolbarContainer.getLeftArrow(container).getBackground().setAlpha((int) (255 * (horizental * 1.0 / maxRollDistance)));
        ToolbarContainer.getRightArrow(container).getBackground().setAlpha((int) (255 * (1 - horizental * 1.0 / maxRollDistance)));
    }
}
