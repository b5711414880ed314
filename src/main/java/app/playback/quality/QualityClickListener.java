/*
 * Toolbar listener for the QUALITY action. It binds the controller to the fragment's current
 * window and ignores the tap unless that window is playing or paused. Otherwise it flips the
 * quality panel. Opening the panel while ENLARGE is selected first leaves enlarge mode on that
 * window's surface, so the two modes are not active together.
 */
package app.playback.quality;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class QualityClickListener implements Toolbar.ItemListener {
    public final QualityController handler;

    public QualityClickListener(QualityController qualityController) {
        handler = qualityController;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton item) {
        if (item.getItemData().getActionType() == Toolbar.ActionType.QUALITY) {
            QualityController.setItem(handler, QualityController.getFragment(handler).getCurrentPlayItem());
            if ((QualityController.getItem(handler) == null)
                    || (QualityController.getItem(handler).getPlayState() != PlayWindow.PlayState.PLAYING
                    && QualityController.getItem(handler).getPlayState() != PlayWindow.PlayState.PAUSE)) {
                return;
            }

            boolean qualityEnabled;
            // The toolbar's selected flag is the current panel state: selected means close, so
            // false is passed; unselected means open, so true is passed.
            if (QualityController.getToolbar(handler).isItemSelected(Toolbar.ActionType.QUALITY)) {
                qualityEnabled = false;
            } else {
                qualityEnabled = true;

                // If enlarge button was pressed and we press the quality button, reset the state of enlarge.
                if (QualityController.getToolbar(handler).isItemSelected(Toolbar.ActionType.ENLARGE)) {
                    QualityController.getFragment(handler).getToolbarController().getZoomControl().exitEnlarge(
                            QualityController.getItem(handler).getContainer().getSurfaceView());
                }
            }

            // applyQuality updates the controller flag, the layout, the toolbar item and the
            // fragment mode together.
            handler.applyQuality(qualityEnabled);
        }
    }
}
