/*
 * Shows the signed-in account and lets the user change the password, toggle automatic login or log
 * out. onCreate binds the views, fills them from the account manager and SystemConfig, then sends
 * clicks on four views to one onClick switch. autoLoginEnabled is written back to SystemConfig on
 * every toggle, so the field and the stored setting stay in step. Logging out needs a confirmation
 * dialog whose positive button hands this activity to OBLATIXLogoutDialogListener.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.SystemConfig;
import app.device.cloud.ServerHolder;
import app.device.cloud.OblatixAccountManager;
import app.oblatix.login.OBLATIXLogoutDialogListener;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class OBLATIXAccountMgrActivity extends BaseActivity implements View.OnClickListener {
    public TextView loginAccountView;
    public TextView phoneNumberView;
    public TextView phoneView;
    public RelativeLayout changePwdLayout;
    public ImageView autoLoginIcon;
    public LinearLayout logoutLayout;

    /**
     * Mirrors the stored auto-login setting: setupAccountInfo loads it and each tap on the switch
     * icon flips it.
     */
    public boolean autoLoginEnabled = false;
    public Handler handler = new Handler();

    /**
     * Static accessor that returns the handler of the given activity.
     */
    public static Handler getHandler(OBLATIXAccountMgrActivity activity) {
        return activity.handler;
    }

    public final void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        centerTitle.setText(R.string.kAccountManage);

        loginAccountView = (TextView) findViewById(R.id.tv_oblatix_login_account);
        phoneNumberView = (TextView) findViewById(R.id.tv_oblatix_accmgr_phonenumber);
        phoneView = (TextView) findViewById(R.id.tv_oblatix_accmgr_phone);
        changePwdLayout = (RelativeLayout) findViewById(R.id.rl_oblatix_accmgr_change_click);
        autoLoginIcon = (ImageView) findViewById(R.id.iv_oblatix_accmgr_autologin);
        logoutLayout = (LinearLayout) findViewById(R.id.ll_oblatix_accmgr_logout);
    }

    /**
     * Any exception from building or starting the intent, such as ActivityNotFoundException for an
     * undeclared target, is printed and swallowed, so a failed launch leaves the user on this
     * screen.
     */
    public final void startActivitySafely(Context context, Class<?> activity) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, activity);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The account line shows the server from the current user info and falls back to the stored
     * username when getUserInfo returns null. This must run after initViews because it writes to
     * the bound views.
     */
    public final void setupAccountInfo() {
        ServerHolder serverHolder = OblatixAccountManager.getInstance().getUserInfo();
        loginAccountView.setText(serverHolder != null ? serverHolder.getServer() : SystemConfig.getInstance().getSp7Username());
        autoLoginEnabled = SystemConfig.getInstance().isSp7AutoLogin();
        autoLoginIcon.setBackgroundResource(autoLoginEnabled ? R.drawable.switch_on_btn : R.drawable.switch_off_btn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_button:
                finish();
                break;
            case R.id.rl_oblatix_accmgr_change_click:
                startActivitySafely(this, OBLATIXChangePWDActivity.class);
                break;
            case R.id.iv_oblatix_accmgr_autologin:
                // Each branch flips the flag, stores the new value at once and swaps the switch
                // image, so a second tap restores the previous state.
                if (autoLoginEnabled) {
                    autoLoginEnabled = false;
                    SystemConfig.getInstance().setSp7AutoLogin(autoLoginEnabled);
                    autoLoginIcon.setBackgroundResource(R.drawable.switch_off_btn);
                } else {
                    autoLoginEnabled = true;
                    SystemConfig.getInstance().setSp7AutoLogin(autoLoginEnabled);
                    autoLoginIcon.setBackgroundResource(R.drawable.switch_on_btn);
                }
                break;
            case R.id.ll_oblatix_accmgr_logout:
                // The negative button has no listener, so Cancel only dismisses the dialog and
                // does not log out.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.kPrompt)
                        .setMessage(R.string.kConfirmLogout)
                        .setPositiveButton(R.string.kConfirm, new OBLATIXLogoutDialogListener(this))
                        .setNegativeButton(R.string.kCancel, null)
                        .show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_account_manager);
        // initViews must run before setupAccountInfo and the listener calls below, because they
        // all use the fields it assigns.
        initViews();
        setupAccountInfo();
        leftButton.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        autoLoginIcon.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
    }
}
