/*
 * Hosts the cloud login screen and keeps it in step with the login state from OvrcAccountManager.
 * onCreateView inflates the layout and creates the OBLATIXLoginControl presenter that the other
 * methods use. refreshLoginState then shows login or logout controls for the current state, and it
 * runs again on each onStart. Results from launched screens are matched by request and result code
 * to clear the password field, show toasts or refresh the state. A null device list logs out and
 * clears the view while the fragment is visible.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.account.ovrc.OvrcAccountManager;
import app.api.OvrcAccountManager.OvrcLoginState;
import app.device.VpnProfile;
import app.oblatix.login.OBLATIXLoginControl;
import app.oblatix.login.FragmentClearRunnable;
import app.ui.widget.ToastUtil;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import java.util.List;

public class OBLATIXFragment extends BaseFragment {

    public View rootView;
    public OBLATIXLoginControl presenter;
    public boolean hidden;

    public View getRootView() {
        return rootView;
    }

    public final void initPresenter() {
        presenter = new OBLATIXLoginControl(this);
        refreshLoginState();
    }

    public static OBLATIXLoginControl getPresenter(OBLATIXFragment fragment) {
        return fragment.presenter;
    }

    /**
     * The extra is added only when key is non-null; any exception while launching is printed and
     * swallowed, so the caller gets no result callback.
     */
    public void startActivityForResultWithExtra(Context context, Class<?> activity, String key,
            String value, int requestCode) {
        try {
            Intent intent = new Intent();
            if (key != null) {
                intent.putExtra(key, value);
            }
            intent.setClass(context, activity);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each key is checked separately, so either extra can be left out on its own.
     */
    public void startActivityForResultWithExtras(Context context, Class<?> activity, String key1,
                                                 String value1, String key2, String value2,
                                                 int requestCode) {
        try {
            Intent intent = new Intent();
            if (key1 != null) {
                intent.putExtra(key1, value1);
            }
            if (key2 != null) {
                intent.putExtra(key2, value2);
            }
            intent.setClass(context, activity);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every state other than logged-in refreshes the auto-login display; logging in triggers
     * nothing here.
     */
    public void onOvrcStateChanged(OvrcLoginState state) {
        if (OvrcLoginState.OVRC_LOGIN != state) {
            presenter.refreshAutoLogin();
        }
    }

    @Override
    public void onItemsLoaded(List<VpnProfile> items) {
        // A null list is logged as size 0 and then treated as a logout; a non-null list, even an
        // empty one, changes nothing.
        AppLog.logInfo("dev", "dev device size:" + (items == null ? 0 : items.size()));
        if (items == null) {
            logout();
            // The clear is posted to the UI thread only while the fragment is not hidden, using
            // the flag kept by onHiddenChanged.
            if (!hidden) {
                getRootActivity().runOnUiThread(new FragmentClearRunnable(this));
            }
        }
    }

    @Override
    public void stopForLogout() {

    }

    /**
     * refreshAutoLogin always runs first; the loading state calls it a second time instead of
     * switching layouts.
     */
    public void refreshLoginState() {
        presenter.refreshAutoLogin();
        OvrcLoginState state = OvrcAccountManager.getInstance().getLoginState();
        switch (state) {
            case OVRC_LOGIN:
                presenter.showLogoutState();
                break;
            case OVRC_LOADING:
                presenter.refreshAutoLogin();
                break;
            case OVRC_LOGOUT:
                presenter.showLoginState();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 with request 11 or 12 shows a success toast; with request 12 or 10 it also
        // clears the password field when the login layout is visible.
        if (requestCode == 11 && resultCode == 2) {
            ToastUtil.createToast(getActivity(), R.string.kRegistSucceed, Toast.LENGTH_SHORT).show();
        } else if (requestCode == 12 && resultCode == 2) {
            if (presenter.isLoginLayoutVisible()) {
                presenter.getPasswordEditor().setText("");
            }
            ToastUtil.createToast(getActivity(), R.string.kResetPasswordSucceed, Toast.LENGTH_SHORT).show();
        } else if (requestCode == 10 && resultCode == 2) {
            if (presenter.isLoginLayoutVisible()) {
                presenter.getPasswordEditor().setText("");
            }
        } else {
            // Request 13 is handled only while the login layout is visible: a result of 0
            // refreshes the login state, and any other value goes to showErrorToast.
            if (requestCode == 13 && presenter.isLoginLayoutVisible()) {
                if (resultCode != 0) {
                    presenter.showErrorToast(resultCode);
                } else {
                    refreshLoginState();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.setOrientation(1);
        setFragmentType(BaseFragment.TYPE_OTHER_4);
        rootView = inflater.inflate(R.layout.icloud_fragment, container, false);
        // initPresenter must run here, before onStart, onActivityResult or onDestroy use the
        // presenter.
        initPresenter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's login listener when the fragment is destroyed.
        presenter.removeLoginListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshLoginState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
