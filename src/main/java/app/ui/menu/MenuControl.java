/*
 * Drives the side menu and the main content area. It builds the menu rows from resource arrays,
 * wires the sliding pane, toggle button, mask and list listeners, and swaps fragments in the
 * content layout when a row is picked. The live view fragment is kept and only hidden or shown,
 * while any other page is a single fragment tagged "other_fragment" that is removed and rebuilt on
 * each switch. The constructor runs initViews before initListeners, and removeListeners must undo
 * the singleton registrations. Helper listener and task classes reach its state through the static
 * getters.
 */
package app.ui.menu;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import app.account.ovrc.OvrcAccountManager;
import app.device.VpnProfile;
import app.playback.memory.PlaybackChannelManager;
import app.push.message.CloudMessageManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.MyFrameLayout;
import com.lorbeZo.iVMS.ui.component.NumberIndicatorsView;
import com.lorbeZo.iVMS.ui.component.SlidingPaneLayout;
import com.lorbeZo.iVMS.ui.control.alarm.AlarmFragment;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;
import com.lorbeZo.iVMS.ui.control.devices.LocalDeviceListFragment;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXFragment;
import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuControl implements OnMenuFinishListener {

	public MainActivityHost host;
	public SlidingPaneLayout slidingPane;
	public ImageView slidingLeftButton;
	public FrameLayout wrapLayout;
	public NumberIndicatorsView unreadIndicator;
	public FrameLayout menuListLayout;
	public ListView menuListView;
	/**
	 * Static, so the mask of the most recently built MenuControl is the one that every listener
	 * shows and hides.
	 */
	public static FrameLayout maskLayout;
	public InputMethodManager inputMethodManager;
	public FragmentManager fragmentManager;
	public String[] menuTitles;
	public TypedArray menuIcons;
	public ArrayList<MenuItem> menuItems;
	public MenuAdapter menuAdapter;
	/**
	 * menuPosition is the page shown now and lastPosition the one before it; both hold
	 * BaseFragment type values, and switchFragment compares them.
	 */
	public int menuPosition;
	public int lastPosition;
	public MenuStateListener stateListener;
	public MyFrameLayout contentLayout;
	/**
	 * Holds a newly built non-live page only while switchFragment runs; it is cleared at its end.
	 */
	public Fragment pendingFragment;
	/**
	 * Set by showLiveView so the next switch into live view restores its windows; every completed
	 * switchFragment clears it.
	 */
	public boolean refreshPending = false;
	public Handler handler = null;
	public FragmentTransaction transaction;
	public Fragment otherFragment;
	public Fragment liveViewFragment;
	public MenuUpdateListener readyListener;
	public LoginStatusListener loginListener;

	public MenuControl(MainActivityHost host) {
		// Both positions start at the globally recorded fragment type, so switchFragment sees no
		// change until the user picks another page.
		this.lastPosition = this.menuPosition = BaseFragment.currentFragmentType;

		this.host = host;

		// initViews must come first: initListeners attaches to views and to the adapter that
		// initViews creates.
		initViews();
		initListeners();
		this.handler = new Handler();

		// Fragments already held by the fragment manager under these tags are reused rather than
		// added again.
		this.otherFragment = this.fragmentManager.findFragmentByTag("other_fragment");
		this.liveViewFragment = this.fragmentManager.findFragmentByTag("liveview_fragment");
		if (this.liveViewFragment != null) {

			((LiveViewFragment) this.liveViewFragment).setScreenOn(true);
			// Screen-on is enabled for the live view and then turned off again when another page
			// is already on top of it.
			if (this.otherFragment != null) {
				((LiveViewFragment) this.liveViewFragment).setScreenOn(false);
			}
			setStateListener((BaseFragment) this.liveViewFragment);


			((LiveViewFragment) this.liveViewFragment).setFinishListener(this);
		} else {
			// With no live view present one is added now, and the cloud icon is set from the
			// current login state in the same way LoginStatusListener sets it.
			this.transaction = this.fragmentManager.beginTransaction();
			this.liveViewFragment = new LiveViewFragment();
			this.transaction.add(R.id.content_layout, this.liveViewFragment, "liveview_fragment").commit();
			setStateListener((BaseFragment) this.liveViewFragment);


			((LiveViewFragment) this.liveViewFragment).setFinishListener(this);

			OvrcAccountManager.OvrcLoginState loginState = OvrcAccountManager.getInstance().getLoginState();

			// This is the same list index that LoginStatusListener uses for the cloud row.
			MenuItem item = this.menuItems.get(BaseFragment.TYPE_OTHER_4);

			if (loginState == OvrcAccountManager.OvrcLoginState.OVRC_LOGIN) {
				item.setIconRes(R.drawable.menu_cloud);
			} else if (loginState == OvrcAccountManager.OvrcLoginState.OVRC_LOGOUT) {
				item.setIconRes(R.drawable.menu_cloud_unlogin);
			}
			this.menuAdapter.notifyDataSetChanged();
		}
	}

	public static SlidingPaneLayout getSlidingPane(MenuControl menu) {
		return menu.slidingPane;
	}

	public static ImageView getSlidingLeftButton(MenuControl menu) {
		return menu.slidingLeftButton;
	}

	public static InputMethodManager getInputMethod(MenuControl menu) {
		return menu.inputMethodManager;
	}

	public static MainActivityHost getHost(MenuControl menu) {
		return menu.host;
	}

	public static ListView getMenuListView(MenuControl menu) {
		return menu.menuListView;
	}

	public static MenuStateListener getStateListener(MenuControl menu) {
		return menu.stateListener;
	}

	public static void refreshUnreadIndicator(MenuControl menu) {
		menu.menuAdapter.refreshUnread();
	}

	public static Handler getHandler(MenuControl menu) {
		return menu.handler;
	}

	public static ArrayList<MenuItem> getMenuItems(MenuControl menu) {
		return menu.menuItems;
	}

	public static MenuAdapter getMenuAdapter(MenuControl menu) {
		return menu.menuAdapter;
	}

	public void stopFragments() {
		// Tells both held fragments to stop for logout; a fragment that is absent is skipped.
		if (this.otherFragment != null) {
			((BaseFragment) this.otherFragment).stopForLogout();
		}

		if (this.liveViewFragment != null) {
			((BaseFragment) this.liveViewFragment).stopForLogout();
		}
	}

	public void setMenuPosition(int position) {
		this.menuPosition = position;
	}

	public void setOtherArguments(Bundle args) {
		// The arguments reach only the current other page; while live view is shown there is none
		// to receive them.
		if (this.otherFragment != null) {
			this.otherFragment.setArguments(args);
		}
	}

	public void setStateListener(MenuStateListener listener) {
		this.stateListener = listener;
	}

	public void updateDeviceList(List<VpnProfile> list) {
		// Sends the list to the live view when the menu is on live view, and otherwise to the
		// current other page.
		BaseFragment fragment = (getMenuPosition() == BaseFragment.TYPE_LIVE_VIEW) ? (BaseFragment) this.liveViewFragment : (BaseFragment) this.otherFragment;
		fragment.onItemsLoaded(list);
	}

	public int getMenuPosition() {
		return this.menuPosition;
	}

	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}

	public int getLastPosition() {
		return this.lastPosition;
	}

	public void selectMenuItem(int position) {
		// The old position is saved before the new one is stored, because switchFragment decides
		// what to tear down from lastPosition.
		setLastPosition(getMenuPosition());
		setMenuPosition(position);
		updateMenuSelection(position);

		this.menuAdapter.notifyDataSetChanged();

		this.slidingPane.closePane();
		maskLayout.setVisibility(FrameLayout.GONE);
		this.slidingLeftButton.setImageResource(R.drawable.menu_selector);

		// The menu closes and its icon and mask reset even when the page does not change.
		switchFragment(position);
	}

	public FrameLayout getWrapLayout() {
		return this.wrapLayout;
	}

	public void switchFragment(int index) {
		// Picking the page already shown does nothing; for example, refresh while on live view
		// returns here and leaves refreshPending set.
		if (getLastPosition() == index)
			return;

		this.transaction = this.fragmentManager.beginTransaction();


		// Leaving live view: pause its windows, turn screen-on off and switch the streams for the
		// window mode; the fragment is hidden, not removed.
		if (getLastPosition() == BaseFragment.TYPE_LIVE_VIEW &&
				this.liveViewFragment != null) {
			((LiveViewFragment) this.liveViewFragment).pauseWindowsOnLeave();
			((LiveViewFragment) this.liveViewFragment).setScreenOn(false);


			((LiveViewFragment) this.liveViewFragment).autoSwitchSubstream();
		}


		// The old other page is always removed, never kept; playback first stops its player and
		// clears PlaybackChannelManager.
		if (this.otherFragment != null) {
			if (getLastPosition() == BaseFragment.TYPE_PLAYBACK) {
				((PlaybackFragment) this.otherFragment).getPlayerController().stop();

				PlaybackChannelManager.getInstance().clear();
			}

			this.transaction.hide(this.otherFragment);
			this.transaction.remove(this.otherFragment);
		}


		// index is the menu list position, so the row order must match the BaseFragment TYPE
		// constants for each row to open its page.
		if (BaseFragment.TYPE_LIVE_VIEW == index) {
			if (this.liveViewFragment == null) {


				this.liveViewFragment = new LiveViewFragment();
				this.transaction.add(R.id.content_layout, this.liveViewFragment, "liveview_fragment")
						.commit();
			} else {
				this.transaction.show(this.liveViewFragment).commit();
			}

			// After a refresh the live view is told to restore its windows and clear its stop-all
			// state before playback resumes.
			if (this.refreshPending) {
				((LiveViewFragment) this.liveViewFragment).setRestorePending(true);
				((LiveViewFragment) this.liveViewFragment).setAllStopped(false);
				((LiveViewFragment) this.liveViewFragment).resetStopAll();
			}

			((LiveViewFragment) this.liveViewFragment).resumePlayback(true);
			((LiveViewFragment) this.liveViewFragment).selectWindow(-1);
			((LiveViewFragment) this.liveViewFragment).setScreenOn(true);
			((LiveViewFragment) this.liveViewFragment).resetDisplay();
			((LiveViewFragment) this.liveViewFragment).resumeWindowsOnReturn();
			((LiveViewFragment) this.liveViewFragment).setFragmentType(BaseFragment.TYPE_LIVE_VIEW);


			((LiveViewFragment) this.liveViewFragment).setFinishListener(this);
			setStateListener((BaseFragment) this.liveViewFragment);
		} else if (BaseFragment.TYPE_PLAYBACK == index) {
			this.pendingFragment = new PlaybackFragment();


			// Each non-live branch hides the live view and adds the new page under the shared tag
			// in the same transaction.
			this.transaction.hide(this.liveViewFragment).add(R.id.content_layout, this.pendingFragment, "other_fragment")
					.commit();
		} else if (BaseFragment.TYPE_OTHER_1 == index) {
			this.pendingFragment = new LocalDeviceListFragment();


			this.transaction.hide(this.liveViewFragment).add(R.id.content_layout, this.pendingFragment, "other_fragment")
					.commit();
		} else if (BaseFragment.TYPE_OTHER_2 == index) {

			this.pendingFragment = new PictureVideoFragment();


			this.transaction.hide(this.liveViewFragment).add(R.id.content_layout, this.pendingFragment, "other_fragment")
					.commit();

		} else if (BaseFragment.TYPE_OTHER_4 == index) {
			this.pendingFragment = new OBLATIXFragment();


			this.transaction.hide(this.liveViewFragment).add(R.id.content_layout, this.pendingFragment, "other_fragment")
					.commit();

		} else if (BaseFragment.TYPE_OTHER_3 == index) {
			this.pendingFragment = new LocalConfigFragment();

			this.transaction.hide(this.liveViewFragment).add(R.id.content_layout, this.pendingFragment, "other_fragment")
					.commit();

		} else if (BaseFragment.TYPE_NONE == index) {
			this.pendingFragment = new AlarmFragment();
			this.transaction.hide(this.liveViewFragment).add(R.id.content_layout, this.pendingFragment, "other_fragment")
					.commit();
		}

		// After switching to live view pendingFragment is null, so otherFragment becomes null and
		// the live view stays the state listener.
		this.otherFragment = this.pendingFragment;

		if (this.otherFragment != null) {
			((BaseFragment) this.otherFragment).setFinishListener(this);
			setStateListener((BaseFragment) this.otherFragment);
		}

		this.pendingFragment = null;

		this.refreshPending = false;
	}

	public MyFrameLayout getContentLayout() {
		return this.contentLayout;
	}

	/**
	 * Exactly one row is marked selected; an index outside the list leaves every row unselected.
	 */
	public final void updateMenuSelection(int index) {
		for (int i = 0; i < this.menuItems.size(); i++) {
			MenuItem item = this.menuItems.get(i);
			if (i != index) {
				item.setSelected(false);
			} else {
				item.setSelected(true);
			}
		}
	}

	/**
	 * Builds the rows from the title and icon arrays; title index 3 is skipped, so rows after it
	 * sit one position lower than their title index, while the icon is still read at the title
	 * index.
	 */
	public final void initMenuList() {
		this.menuTitles = this.host.getContext().getResources().getStringArray(R.array.menu_titles);
		this.menuIcons = this.host.getContext().getResources().obtainTypedArray(R.array.menu_icons);
		this.menuItems = new ArrayList<>();
		for (int i = 0; i < this.menuTitles.length; i++) {
			if (i == 3)
				continue;
			this.menuItems.add(new MenuItem(this.menuTitles[i], this.menuIcons.getResourceId(i, -1), false));
		}

		// The TypedArray must be recycled once the resource ids have been read from it.
		this.menuIcons.recycle();
		this.menuAdapter = new MenuAdapter(this.host.getContext(), this.menuItems);
		this.menuListView.setAdapter(this.menuAdapter);
		this.menuAdapter.notifyDataSetChanged();
	}

	public final void initViews() {
		this.fragmentManager = this.host.getFragmentManager();
		this.slidingPane = (SlidingPaneLayout) this.host.findViewById(R.id.sliding_pane_layout);
		this.slidingPane.setSliderFadeColor(0);
		this.menuListLayout = (FrameLayout) this.host.findViewById(R.id.menu_list_layout);
		this.contentLayout = (MyFrameLayout) this.host.findViewById(R.id.content_layout);

		int screenWidth;
		// In landscape the height is used as the width, so the menu is sized from the portrait
		// width.
		if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
			screenWidth = (int) this.host.getContext().getResources().getDisplayMetrics().heightPixels;
		} else {
			screenWidth = (int) this.host.getContext().getResources().getDisplayMetrics().widthPixels;
		}
		// The menu gets three quarters of that width at full height (-1 is match parent); for
		// example, 1080 pixels gives 810.
		this.menuListLayout.setLayoutParams(new SlidingPaneLayout.LayoutParams(screenWidth * 3 / 4, -1));
		this.slidingLeftButton = (ImageView) this.host.findViewById(R.id.sliding_left_button);
		this.wrapLayout = (FrameLayout) this.host.findViewById(R.id.wrap_layout);
		this.menuListView = (ListView) this.host.findViewById(R.id.menu_control_list);
		maskLayout = (FrameLayout) this.host.findViewById(R.id.mask_layout);
		// The list stays disabled until the pane opens, when SlidingPanelListener enables it.
		this.menuListView.setEnabled(false);
		// "input_method" is the input method service key; the toggle button uses this manager to
		// hide the keyboard.
		this.inputMethodManager = (InputMethodManager) this.host.getContext().getSystemService("input_method");

		initMenuList();
	}

	public final void initListeners() {
		this.slidingLeftButton.setOnClickListener(new MenuToggleClickListener(this));
		this.menuListView.setOnItemClickListener(new MenuItemClickListener(this));
		this.slidingPane.setPanelSlideListener(new SlidingPanelListener(this));
		this.maskLayout.setOnTouchListener(new MenuTouchListener(this));
		this.readyListener = new MenuUpdateListener(this);
		// These two registrations on singletons outlive this object unless removeListeners is
		// called.
		CloudMessageManager.getInstance().addReadyListener(this.readyListener);

		this.loginListener = new LoginStatusListener(this);
		OvrcAccountManager.getInstance().addLoginListener(this.loginListener);
	}

	/**
	 * Removes what initListeners and the adapter registered on the singletons; the host calls it at
	 * destroy.
	 */
	public final void removeListeners() {
		CloudMessageManager.getInstance().removeCallback(this.readyListener);
		CloudMessageManager.getInstance().removeCallback(this.menuAdapter.unreadListener);
		OvrcAccountManager.getInstance().removeLoginListener(this.loginListener);
	}

	public final void refreshUnread() {
		// A count of zero hides the indicator; any other count is shown as a number.
		int count = CloudMessageManager.getInstance().getUnreadCount();
		if (count == 0) {
			this.unreadIndicator.setVisibility(NumberIndicatorsView.GONE);
		} else {
			this.unreadIndicator.setNum(count);
			this.unreadIndicator.setVisibility(NumberIndicatorsView.VISIBLE);
		}
	}

	public void refresh() {
		showLiveView();
	}

	/**
	 * Forces a return to live view with a window restore; refresh is an alias for it.
	 */
	public void showLiveView() {
		this.refreshPending = true;
		selectMenuItem(BaseFragment.TYPE_LIVE_VIEW);
	}

	@Override
	public void onFinish() {
		// Fragments receive this object as their finish listener, so their finish request ends in
		// the host's logout completion.
		this.host.finishActivity();
	}

	/**
	 * Told by SlidingPanelListener when the pane opens or closes; the shown fragment is set as the
	 * listener on each switch.
	 */
	public static interface MenuStateListener {
		public abstract void onMenuVisibilityChanged(boolean visible);
	}
}
