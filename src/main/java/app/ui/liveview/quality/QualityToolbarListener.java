/*
 * Toolbar listener for the QUALITY item. When the controller's session is playing, it asks the
 * controller to toggle the quality panel.
 */
package app.ui.liveview.quality;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.Toolbar;

public class QualityToolbarListener implements Toolbar.ItemListener {

    public final QualityController host;

    public QualityToolbarListener(QualityController host) {
        this.host = host;
    }

    @Override
    public void onItemClick(Toolbar.ItemButton button) {
        if (button.getItemData().getActionType() == Toolbar.ActionType.QUALITY) {
            // Clicks are ignored with no session or one not in PLAYING state, so the panel only
            // opens over live playback.
            if ((QualityController.getSession(host) != null) && (QualityController.getSession(host).getPlayState() == PlayWindow.PlayState.PLAYING)) {
                QualityController.togglePanel(host);
            }
        }
    }
}
