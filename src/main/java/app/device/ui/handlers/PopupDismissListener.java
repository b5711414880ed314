/*
 * When the popup it is attached to closes, it hides the activity's mask view, which ShowPopupTask
 * makes visible.
 */
package app.device.ui.handlers;

import android.view.View;
import android.widget.PopupWindow;

import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceInfoActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LocalDeviceInfoActivity activity;

    public PopupDismissListener(LocalDeviceInfoActivity localDeviceInfoActivity) {
        this.activity=localDeviceInfoActivity;
    }

    @Override
    public void onDismiss() {
        LocalDeviceInfoActivity.getMaskView(activity).setVisibility(View.GONE);
    }
}
