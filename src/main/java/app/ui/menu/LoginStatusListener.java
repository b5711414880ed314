/*
 * Keeps the cloud menu item's icon in step with the account login state. It is registered and
 * removed by MenuControl, and it changes the item in place before posting an adapter refresh.
 */
package app.ui.menu;

import app.api.OvrcAccountManager;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

/** 登录状态变化时更新菜单图标 */
public class LoginStatusListener implements OvrcAccountManager.OvrcLoginListener {
    public final MenuControl menu;

    public LoginStatusListener(MenuControl menu) {
        this.menu = menu;
    }

    @Override
    public void onLoginStateChanged(OvrcAccountManager.OvrcLoginState loginState) {
        AppLog.logInfo("dev", "dev===MenuControl onLoginStatusChange:" + loginState);
        // The loading state is ignored so the icon keeps showing the last settled state.
        if (loginState == OvrcAccountManager.OvrcLoginState.OVRC_LOADING) {
            return;
        } else {
            // TYPE_OTHER_4 indexes the menu item list, not the title array, which skips title
            // index 3.
            MenuItem item = MenuControl.getMenuItems(this.menu).get(BaseFragment.TYPE_OTHER_4);
            if (loginState == OvrcAccountManager.OvrcLoginState.OVRC_LOGIN) {
                item.setIconRes(R.drawable.menu_cloud);
            } else if (loginState == OvrcAccountManager.OvrcLoginState.OVRC_LOGOUT) {
                item.setIconRes(R.drawable.menu_cloud_unlogin);
            }
            // Any other settled state keeps the current icon but still triggers a redraw, which is
            // posted so it runs on the thread that built MenuControl.
            MenuControl.getHandler(this.menu).post(new AdapterRefreshTask(this));
        }
    }
}
