/*
 * Click listener for toolbar item buttons that forwards the click to every listener registered on
 * the toolbar when the item's action type is one of the listed actions; any other action type is
 * dropped here.
 */
package app.ui.widget;

import android.view.View;

import com.lorbeZo.iVMS.ui.component.Toolbar;

import java.util.ArrayList;

public class ToolbarItemClickListener implements View.OnClickListener {

    public final Toolbar toolbar;

    public ToolbarItemClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View v) {
        // The cast requires this listener to be set only on Toolbar.ItemButton views; any other
        // view throws ClassCastException.
        Toolbar.ItemButton item = (Toolbar.ItemButton) v;
        switch (item.getItemData().getActionType()){
            case LIVE_TO_PLAYBACK :
            case CAPTURE_PIC :
            case RECORD :
            case PTZ :
            case QUALITY :
            case STOP_ALL :
            case VOICE_TALK :
            case ALARM :
            case PLAY_PAUSE:
            case SOUND :
            case ENLARGE :
            case DELETE_IMAGE :
            case SHARE_IMAGE :
            case PLAY_SPEED :
            case FISHEYE:
                // Listeners are called in list order, each with the same item.
                for(Toolbar.ItemListener listener : (ArrayList<Toolbar.ItemListener>) Toolbar.getListeners(toolbar)){
                    listener.onItemClick(item);
                }
                break;
            default:
                break;
        }
    }
}
