/*
 * Main host activity. onCreate builds a MainActivityHost and a MenuControl that switches
 * fragments, then picks the starting fragment from the intent or the saved index. It registers as
 * root with ActivityLifecycleHub, marks the app started and binds LocalDeviceLoginService. Back
 * opens a logout confirmation whose listeners use the static accessors. showLogoutProgress shows a
 * progress dialog and starts the account logout; onLogoutFinished closes the dialog, finishes the
 * activity and runs LogoutRunnable on a new thread. Each ACTION_DOWN goes to the TouchListener a
 * fragment set.
 */
package com.lorbeZo.iVMS.ui.control.main;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.lifecycle.ActivityLifecycleHub;
import app.util.AppLog;
import app.account.ovrc.OvrcAccountManager;
import app.ui.widget.CommonDialog;
import app.ui.menu.MainActivityHost;
import app.ui.menu.MenuControl;
import shared.client.core.ui.control.main.LogoutConfirmListener;
import shared.client.core.ui.control.main.LogoutCancelListener;
import shared.client.core.ui.control.main.LogoutRunnable;
import shared.client.core.ui.control.main.LocalDeviceServiceConnection;
import app.ui.util.ScreenLayout;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.business.localdevice.LocalDeviceLoginService;
import com.lorbeZo.iVMS.ui.component.MyFrameLayout;

public class RootActivity extends FragmentActivity {

	public TouchListener touchListener;
	public MainActivityHost mainController;
	public MenuControl fragmentSwitcher;
	public ProgressDialog logoutDialog;
	public ServiceConnection onLoginService;

	/** 供外部监听器类调用 */
	public static MenuControl getFragmentSwitcherOf(RootActivity activity) {
		return activity.fragmentSwitcher;
	}

	public static void showLogoutProgressOf(RootActivity activity) {
		activity.showLogoutProgress();
	}

	/*********************** Override 函数开始 ********************************/
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ScreenLayout.measureScreen(this,false);
		mainController = new MainActivityHost(this);
		// Must exist before handleIntent below, which calls into it.
		fragmentSwitcher = new MenuControl(mainController);
		Intent intent = getIntent();
		// The saved index overrides any intent extra, so a recreated activity returns to the
		// fragment it showed before. handleIntent then reads a single source.
		if (savedInstanceState != null) {
			intent.putExtra("switch_to_fragment",
					savedInstanceState.getInt("fragment_index"));
		}
		handleIntent(intent);
		ActivityLifecycleHub.getInstance().registerRootActivity(this);
		CustomApplication.getInstance().getLoginManager()
				.setAppStarted(true);
		onLoginService = new LocalDeviceServiceConnection(this);
		Intent intentService = new Intent(this,LocalDeviceLoginService.class);
		bindService(intentService,onLoginService,Service.BIND_AUTO_CREATE );
	}

	@Override
	public void onDestroy() {
		fragmentSwitcher.removeListeners();
		// Pairs with the bindService call in onCreate.
		unbindService(onLoginService);
		ActivityLifecycleHub.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the shared static type; for example, while playback is selected the saved value is
		// 1.
		outState.putInt("fragment_index",
				BaseFragment.currentFragmentType);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // 按下返回键，弹出登出确认框
        case KeyEvent.KEYCODE_BACK: {
        	CommonDialog dialog = buildLogoutDialog();
        	dialog.show();
        	// Returning true consumes Back, so the activity stays open; only the dialog's confirm
        	// path leads to finish.
        	return true;
        }
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only down events are forwarded, so one gesture counts once. The event still goes on to
		// the views.
		if (touchListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			touchListener.onTouched();
		}
		return super.dispatchTouchEvent(ev);
    }

	/*********************** Override 函数结束 ********************************/
	
	/** 构造登出确认框 */
	public final CommonDialog buildLogoutDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(getResources().getString(R.string.kLogoutApp) + "?");

		builder.setPositiveButton(R.string.kConfirm,
                new LogoutConfirmListener(this));

		builder.setNegativeButton(R.string.kCancel,
                new LogoutCancelListener(this));

		CommonDialog dlg = null;

		dlg = builder.create();

		return dlg;
	}

	/**
	 * 解析Intent数据
	 * 
	 */
	public final void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		// Defaults to TYPE_LIVE_VIEW (0). For example, 0 with is_need_replay_liveview true calls
		// showLiveView; 0 without it calls selectMenuItem(0); 1 calls selectMenuItem(1) whatever
		// the replay flag.
		int switchTo = intent.getIntExtra("switch_to_fragment",
                BaseFragment.TYPE_LIVE_VIEW);
		if (switchTo == BaseFragment.TYPE_LIVE_VIEW
                && intent.getBooleanExtra("is_need_replay_liveview",
						false)) {
			fragmentSwitcher.showLiveView();
		} else {
			fragmentSwitcher.selectMenuItem(switchTo);
		}
	}

	/* ************************** getter and setter ****************************** */
	public MenuControl getFragmentSwitcher() {
		return fragmentSwitcher;
	}

	public FrameLayout getFragmentContainer() {
		return fragmentSwitcher.getWrapLayout();
	}

	public MyFrameLayout getContentLayout() {
		return fragmentSwitcher.getContentLayout();
	}

	// Name the playback fragment uses for the view above.
	public FrameLayout getTitleBarView() {
		return getFragmentContainer();
	}

	public void setTouchListener(TouchListener listener) {
		touchListener = listener;
	}

	/**
	 * 弹出注销等待提示框
	 * 
	 */
	public final void showLogoutProgress() {
		// Not cancelable, so the user cannot dismiss it while the logout is running;
		// onLogoutFinished closes it.
		logoutDialog = new ProgressDialog(this);
		logoutDialog.setMessage(getString(R.string.kLogoutting));
		logoutDialog.setIndeterminate(true);
		logoutDialog.setCancelable(false);
		logoutDialog.show();
		AppLog.logInfo("dev", "dev===RootActivity===logout");
		OvrcAccountManager.getInstance().logout(false);
	}

	public void onLogoutFinished() {
		// Relies on showLogoutProgress having created logoutDialog first; otherwise this is a null
		// dereference.
		logoutDialog.cancel();
		finish();
        // LogoutRunnable runs off the main thread after finish has been requested.
        Thread thread = new Thread(null, new LogoutRunnable(this));
		thread.start();
	}

	/**
	 * 用户操作监听接口
	 * 
	 */
	public interface TouchListener {
		
		public void onTouched();
	}
}
