/*
 * Shows channel groups (saved favorites, then local and OBLATIX device groups) and hands a choice
 * back to the calling activity. When started with a "selected_window_index" extra it runs in
 * window-select mode, and returnChannelAt finishes with result 444 and a single channel. Otherwise
 * the user checks up to 32 channels, can save the checked set as a named favorite in
 * GroupRegistry, and start live view writes the set to MemoryChannelManager and finishes with
 * result 222. selectedChannels mirrors the checked entries and is rebuilt after every change. The
 * listener classes reach the activity's state through the static accessors at the end.
 */
package com.lorbeZo.iVMS.ui.control.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.cloud.OblatixAccountManager;
import app.api.OblatixAccountManager.OblatixLoginState;
import app.device.BaseRecord;
import app.device.ProfileInfo;
import app.device.RouteEntry;
import app.device.RouteGroup;
import app.device.VpnProfile;
import app.device.stream.BaseChannel;
import app.push.channel.ChannelRegistry;
import app.push.group.GroupRegistry;
import app.device.impl.DeviceManagerImpl;
import app.playback.memory.MemoryChannelManager;
import app.channel.sync.BasicChannelEntry;
import app.channel.sync.ChannelExpandableAdapter;
import app.channel.sync.ChannelGroup;
import app.channel.sync.ChannelItem;
import app.channel.sync.ChannelMatcher;
import app.channel.sync.ChannelStateListener;
import app.channel.sync.ChannelSwitchClickListener;
import app.channel.sync.ChildClickListener;
import app.channel.sync.ClearTextListener;
import app.channel.sync.CloseActivityListener;
import app.channel.sync.DeleteItemListener;
import app.channel.sync.DeviceGroup;
import app.channel.sync.EmptyChannelEntry;
import app.channel.sync.GroupClickListener;
import app.channel.sync.ItemLongClickListener;
import app.channel.sync.NoOpListener;
import app.channel.sync.ShowDialogListener;
import app.channel.sync.timed.LabeledChannelEntry;
import app.channel.sync.timed.TimedChannelGroup;
import app.ui.menu.MenuControl;
import app.ui.widget.CommonDialog;
import app.ui.widget.ToastUtil;
import app.util.AppLog;
import app.device.model.ListItemKind;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.component.ChannelExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ChannelListActivity extends BaseChannelActivity implements ChannelStateListener,
		View.OnClickListener {
	public RelativeLayout startLiveViewLayout;
	public TextView startLiveViewButton;
	public ImageView favoriteAddButton;

	public View rightLayout;
	public View mainLayout;
	/**
	 * Checked channels as MemoryChannel objects. They are seeded from MemoryChannelManager in
	 * onCreate, read by isChannelAllowed to preset check marks, and replaced by
	 * updateSelectedChannels.
	 */
	public ArrayList<MemoryChannel> selectedChannels = new ArrayList<MemoryChannel>();
	/**
	 * Stays -1 unless the extra is given. Any value above -1 turns on window-select mode and is
	 * copied into the MemoryChannel that returnChannelAt returns.
	 */
	public int windowIndex = -1;
	public ImageView showHideButton;
	public AlertDialog favoriteFullDialog;
	/**
	 * Holds the favorite groups in the same order they occupy at the head of channelGroups. Its
	 * size is therefore the insert index for a new favorite.
	 */
	public ArrayList<TimedChannelGroup> favoriteGroups = new ArrayList<TimedChannelGroup>();
	public TimedChannelGroup selectedFavorite;
	public boolean windowSelectMode = false;
	/**
	 * Index of the group expanded by this activity, or -1 for none. The listener classes read and
	 * set it through the static accessors.
	 */
	public int expandedGroup = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_activity);
		Intent intent = getIntent();
		// Without the extra the default -1 keeps the activity in multi-select mode, the only mode
		// that builds favoriteFullDialog and uses the favorite buttons.
		windowIndex = intent.getIntExtra("selected_window_index", -1);
		if (windowIndex > -1) {
			windowSelectMode = true;
		} else {
			buildFavoriteFullDialog();
		}
		// This must run before initViews, because initViews loads the favorites, and
		// buildFavoriteGroup presets each entry's check mark from this list.
		selectedChannels.addAll(MemoryChannelManager.getInstance()
				.getMemoryChannels());
		initViews();
		updateLayout();
		setupListeners();
		AppLog.logInfo("CustomLog", "CustomLog ChannelListActivity onCreate");
	}

	public final void buildFavoriteFullDialog() {
		// Built once here. FavoriteNameListener later swaps its message for the empty-name and
		// duplicate-name errors and shows the same dialog.
		String message = this.getResources().getString(
				R.string.kErrorFavoriteNumFull);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.kConfirm, new ShowDialogListener(
				this));
		favoriteFullDialog = builder.create();
	}

	public final void initViews() {
		rightButton.setVisibility(View.INVISIBLE);
		channelListView = (ChannelExpandableListView) findViewById(R.id.channel_expandablelistview);
		favoriteAddButton = (ImageView) this
				.findViewById(R.id.favorite_add_imageview);
		startLiveViewButton = (TextView) this
				.findViewById(R.id.start_liveview);
		mainLayout = findViewById(R.id.main_layout);
		rightLayout = findViewById(R.id.right_layout);
		leftButton.setOnClickListener(this);
		// The adapter must exist before loadChannels, because loadChannels ends with
		// notifyDataSetChanged on it.
		selectedChannel = new ChannelExpandableAdapter(this, channelGroups,
				windowSelectMode);
		selectedChannel.setSelectionListener(this);
		channelListView.setAdapter(selectedChannel);
		this.loadChannels();
		if (!windowSelectMode) {
			// This needs startLiveViewButton, which was found above, and the groups loaded just
			// before, so the count in the label is correct.
			updateStartButtonText();
		}
		// setupListeners attaches a click listener to this button, so the lookup must come before
		// setupListeners in onCreate.
		showHideButton = (ImageView) findViewById(R.id.channel_list_show_or_hide_button);
		showHideButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from onCreate and again on each configuration change. It must therefore be safe to
	 * repeat.
	 */
	public final void updateLayout() {
		ViewGroup.LayoutParams main = mainLayout.getLayoutParams();
		if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
			// In landscape the panel width is set to the display's height in pixels and the window
			// goes fullscreen, with the shared mask layout shown behind it.
			main.width = this.getResources().getDisplayMetrics().heightPixels;
			main.height = ViewGroup.LayoutParams.MATCH_PARENT;
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			MenuControl.maskLayout.setBackgroundColor(this.getResources()
					.getColor(R.color.mask_bg));
			MenuControl.maskLayout.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.GONE);
		} else {
			main.width = ViewGroup.LayoutParams.MATCH_PARENT;
			main.height = ViewGroup.LayoutParams.MATCH_PARENT;
			this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			titleBar.setVisibility(View.VISIBLE);
			MenuControl.maskLayout.setVisibility(View.GONE);
		}
		mainLayout.setLayoutParams(main);
		if (windowSelectMode) {
			centerTitle.setText(R.string.kSelectChannel);
			startLiveViewLayout = (RelativeLayout) this
					.findViewById(R.id.start_liveview_layout);
			startLiveViewLayout.setVisibility(View.GONE);
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			// A footer is inflated on every call, but the count check attaches one only the first
			// time. Repeated orientation changes never stack footers.
			View footer = inflater.inflate(R.layout.channel_list_booter_view,
					null, false);
			if (channelListView.getFooterViewsCount() == 0) {
				channelListView.addFooterView(footer);
			}
			centerTitle.setText(R.string.kListChannel);
			favoriteAddButton.setOnClickListener(this);
			startLiveViewButton.setOnClickListener(this);
		}
	}

	public final void setupListeners() {
		super.registerListeners();
		// connectionListener is inherited. It is registered so that OBLATIX login changes reach
		// this activity.
		OblatixAccountManager.getInstance().addLoginListener(
				this.connectionListener);
		rightLayout.setOnClickListener(new CloseActivityListener(this));
		channelListView
				.setOnGroupClickListener(new GroupClickListener(this));
		channelListView.setOnChildClickListener(new ChildClickListener(this));
		channelListView
				.setOnItemLongClickListener(new ItemLongClickListener(this));
		showHideButton.setOnClickListener(new ChannelSwitchClickListener(this));
	}

	/**
	 * Shown through showDialog(0) and onCreateDialog. The Activity keeps a managed dialog and
	 * reuses it, so the same EditText comes back each time. For that reason it is cleared on
	 * cancel and after a favorite is saved.
	 */
	public final Dialog buildFavoriteNameDialog() {
		LayoutInflater inflate = LayoutInflater.from(this);
		View view = inflate.inflate(R.layout.channel_favorite_inputedit, null);
		final EditText nameEdit = (EditText) view
				.findViewById(R.id.channel_favorite_nameedit);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.kFavoriteName);
		builder.setView(view);
		builder.setPositiveButton(R.string.kConfirm, new FavoriteNameListener(
				nameEdit));
		builder.setNegativeButton(R.string.kCancel, new ClearTextListener(this,
				nameEdit));
		return builder.create();
	}

	public final CommonDialog buildDeleteDialog(final TimedChannelGroup rg) {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(R.string.kPrompt);
		// Besides showing the dialog, showDeleteConfirm stores the favorite in selectedFavorite,
		// and DeleteItemListener also receives it.
		String message = getResources().getString(R.string.kConformDelete) + "?";
		builder.setMessage(message);
		builder.setPositiveButton(R.string.kConfirm, new DeleteItemListener(this, rg));
		builder.setNegativeButton(R.string.kCancel, new NoOpListener(this));
		return builder.create();
	}

	/** 只要有任何一个地方按了返回键，就要执行这个函数。 */
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_left_button:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.favorite_add_imageview:
			// Favorites are capped at 32 entries in GroupRegistry. The name dialog opens only
			// below that cap and with at least one channel checked.
			if (GroupRegistry.getInstance().getEntries().size() >= 32) {
				ToastUtil.showToast(
						ChannelListActivity.this,
						ChannelListActivity.this.getResources().getString(
								R.string.kErrorFavoriteNumFull), 0);
			} else if (countChecked() != 0) {
				showDialog(0);
			} else {
				ToastUtil.showToast(ChannelListActivity.this,
						R.string.kSelectAtLeastOneChannel, 0);
			}
			break;
		case R.id.start_liveview:
			startLiveViewButton.setPressed(true);
			int checkedCount = countChecked();
			if (checkedCount == 0) {
				ToastUtil.showToast(ChannelListActivity.this,
						R.string.kSelectAtLeastOneChannel, 0);
			} else {
				// Passing true also replaces the channels stored in MemoryChannelManager. The
				// empty case cannot reach this line because of the check just above.
				updateSelectedChannels(true);
				Intent data = new Intent();
				setResult(222, data);
				finish();
			}
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The layout is recomputed before the superclass handles the change. The activity stays
		// alive and just switches between its fullscreen landscape panel and its portrait layout.
		updateLayout();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onStateChanged(boolean isCheckOperation, int groupPosition,
			int childPosition) {
		// Only check operations are acted on. When true, childPosition carries an action code
		// rather than a child index: 0 or 1 clears the group, 2 checks it.
		if (isCheckOperation) {
			ChannelGroup group = channelGroups.get(groupPosition);
			int checkedCount = countChecked();
			// A group with no ready entry can't be checked once 32 channels are checked. The toast
			// text has every "16" replaced with "32" before it is shown.
			if (!group.isAnyEntryReady() && checkedCount >= 32) {
				String message = this
						.getResources()
						.getString(R.string.kSelectTooManyChannels)
						.replaceAll("16", "32");
				ToastUtil.showToast(this, message, 0);
				return;
			}
			// Example: with 28 checked and an unready group of 6, the sum is 34, which is above
			// 32, so the toast is shown. The apply methods below then check only as many entries
			// as still fit.
			if (!group.isAnyEntryReady()
					&& (checkedCount + group.getEntryCount()) > 32) {
				String message = this
						.getResources()
						.getString(R.string.kSelectTooManyChannels)
						.replaceAll("16", "32");
				ToastUtil.showToast(this, message, 0);
			}
			if (group instanceof TimedChannelGroup) {
				applyFavoriteSelection((TimedChannelGroup) group, childPosition);
			} else {
				if (group instanceof DeviceGroup) {
					applyGroupSelection((DeviceGroup) group, childPosition);
				}
			}

		}
	}

	/**
	 * checkAction 0 or 1 clears every selected entry; 2 selects from the start of the group.
	 * Example: with 30 checked and 5 entries, remaining is 2, so only the first two are selected.
	 * At 32 or more, n is 0 or less and nothing is selected.
	 */
	public final void applyFavoriteSelection(TimedChannelGroup g, int checkAction) {
		switch (checkAction) {
		case 0:
		case 1:
			for (ChannelItem entry : g.getEntries()) {
				if (entry.isSelected()) {
					entry.setSelected(false);
					// ChannelMatcher.updateMatchingEntries is given each changed entry together
					// with every group in the list.
					ChannelMatcher.updateMatchingEntries(entry, channelGroups);
				}
			}
			break;
		case 2:
			// This count includes entries of this favorite that are already checked, whereas
			// applyGroupSelection counts only the other groups.
			int checkedcnt = countChecked();
			int remaining = 32 - checkedcnt;
			int cnt = g.getEntryCount();
			int n = (remaining > cnt) ? cnt : remaining;
			for (int i = 0; i < n; i++) {
				ChannelItem entry = (ChannelItem) g.getEntries().get(i);
				entry.setSelected(true);
				ChannelMatcher.updateMatchingEntries(entry, channelGroups);
			}
			break;
		default:
			return;
		}
		// Runs only for the handled action codes, because the default branch returns first. It
		// refreshes selectedChannels without touching MemoryChannelManager, then updates the label
		// and the list.
		updateSelectedChannels(false);
		updateStartButtonText();
		selectedChannel.notifyDataSetChanged();
	}

	public final void applyGroupSelection(DeviceGroup pg, int checkAction) {
		switch (checkAction) {
		case 0:
		case 1:
			for (ChannelItem entry : pg.getEntries()) {
				if (entry.isSelected()) {
					entry.setSelected(false);
					ChannelMatcher.updateMatchingEntries(entry, channelGroups);
				}
			}
			break;
		case 2:
			// Entries already checked in this group are left out of the count. Re-checking a full
			// device group therefore keeps it within the 32 limit instead of counting its own
			// selections twice.
			int checkedcnt = countCheckedOthers(pg);
			int remaining = 32 - checkedcnt;
			int cnt = pg.getEntryCount();
			int n = (remaining > cnt) ? cnt : remaining;
			for (int i = 0; i < n; i++) {
				ChannelItem entry = (ChannelItem) pg.getEntries().get(i);
				entry.setSelected(true);
				ChannelMatcher.updateMatchingEntries(entry, channelGroups);
			}
			break;
		default:
			return;
		}
		updateSelectedChannels(false);
		updateStartButtonText();
		selectedChannel.notifyDataSetChanged();
	}

	/**
	 * The label reads the start-live-view string followed by the current checked count in
	 * parentheses, e.g. "(3)" with three channels checked.
	 */
	public void updateStartButtonText() {
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.kStartLiveView)).append(
				"(").append(this.countChecked()).append(")");
		startLiveViewButton.setText(sb.toString());
	}

	/**
	 * Rebuilds selectedChannels from the checked entries. Window indices run on across both lists,
	 * local devices first, so 3 local plus 2 OBLATIX picks get windows 0 to 4. Type 0 marks local
	 * entries with no device name; type 1 marks OBLATIX entries and carries the device name.
	 */
	public void updateSelectedChannels(boolean isWindow) {
		ArrayList<MemoryChannel> chs = new ArrayList<MemoryChannel>();
		int wd = 0;
		for (DeviceGroup g : localGroups) {
			for (ChannelItem entry : g.getEntries()) {
				if (entry.isSelected()) {
					MemoryChannel c = new MemoryChannel(
							0,
							entry.getTimestamp(), null,
							entry.getCount(), entry.getPosition(), wd);
					chs.add(c);
					++wd;
				}
			}
		}
		for (DeviceGroup g : oblatixGroups) {
			for (ChannelItem entry : g.getEntries()) {
				if (entry.isSelected()) {
					MemoryChannel c1 = new MemoryChannel(
							1,
							entry.getTimestamp(), g.getDeviceName(),
							entry.getCount(), entry.getPosition(), wd);
					chs.add(c1);
					++wd;
				}
			}
		}
		// selectedChannels is always rebuilt, even when empty.
		selectedChannels.clear();
		selectedChannels.addAll(chs);
		// The stored channels are replaced only when the caller asks for it and the list is not
		// empty. An empty selection leaves MemoryChannelManager as it was.
		if (chs.size() > 0 && isWindow) {
			MemoryChannelManager.getInstance().clearMemoryChannels();
			MemoryChannelManager.getInstance().replaceMemoryChannels(chs);
		}
	}

	/**
	 * Confirm handler for the favorite-name dialog. The name must be non-empty and accepted by
	 * GroupRegistry.canAddEntry, and at least one channel must be checked; only then is
	 * createFavorite called.
	 */
	private class FavoriteNameListener implements
			android.content.DialogInterface.OnClickListener {
		public EditText nameEdit;

		public FavoriteNameListener(EditText edit) {
			this.nameEdit = edit;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (TextUtils.isEmpty(nameEdit.getText().toString())) {
				String message = ChannelListActivity.this.getResources()
						.getString(R.string.kErrorFavoriteNameNull);
				favoriteFullDialog.setMessage(message);
				favoriteFullDialog.show();
			} else {
				RouteGroup rgp = new RouteGroup(nameEdit.getText().toString(), -1L);
				// False from canAddEntry means a favorite of that name already exists.
				if (!GroupRegistry.getInstance().canAddEntry(rgp)) {
					String message = ChannelListActivity.this
							.getResources().getString(
									R.string.kErrorFavoriteNameExist);
					favoriteFullDialog.setMessage(message);
					favoriteFullDialog.show();
				} else {
					// The local groups are scanned first and the OBLATIX groups only if nothing
					// was found. Both loops stop at the first checked entry.
					boolean isSelectedItem = false;
					for (DeviceGroup group : ChannelListActivity.this.localGroups) {
						for (ChannelItem entry : group.getEntries()) {
							if (entry.isSelected()) {
								isSelectedItem = true;
								break;
							}
						}
						if (isSelectedItem) {
							break;
						}
					}
					if (!isSelectedItem) {
						for (DeviceGroup group : ChannelListActivity.this.oblatixGroups) {
							for (ChannelItem entry : group.getEntries()) {
								if (entry.isSelected()) {
									isSelectedItem = true;
									break;
								}
							}
							if (isSelectedItem) {
								break;
							}
						}
					}
					if (!isSelectedItem) {
						ToastUtil.showToast(ChannelListActivity.this,
								R.string.kSelectAtLeastOneChannel, 0);
					} else {
						// Local groups come first, so the saved routes follow the same
						// local-then-OBLATIX order used for window numbering.
						ArrayList<DeviceGroup> all = new ArrayList<DeviceGroup>();
						all.addAll(ChannelListActivity.this.localGroups);
						all.addAll(ChannelListActivity.this.oblatixGroups);
						ChannelListActivity.this.createFavorite(nameEdit.getText()
								.toString(), all);
						nameEdit.setText("");
					}
				}
			}
		}
	}

	/**
	 * Returns false and changes nothing when 32 channels are checked and this item is not one of
	 * them. Unchecking is always allowed, so with 32 checked a checked item can still be cleared.
	 */
	public final boolean toggleChannel(int groupPosition, int childPosition) {
		ChannelGroup group = channelGroups.get(groupPosition);
		ChannelItem item = group.getEntries().get(
				childPosition);
		if (countChecked() >= 32 && !item.isSelected()) {
			String message = this
					.getResources()
					.getString(R.string.kSelectTooManyChannels)
					.replaceAll("16", "32");
			ToastUtil.showToast(this, message, 0);
			return false;
		}
		if (item.isSelected()) {
			// Passing false as the first argument makes onStateChanged return without doing
			// anything.
			onStateChanged(false, groupPosition, 0);
		} else {
			onStateChanged(false, groupPosition, 2);
		}
		// The item is flipped, then ChannelMatcher.updateMatchingEntries gets it with every group.
		// The selection, the label and the list are refreshed the same way as in the apply
		// methods.
		item.setSelected(!item.isSelected());
		ChannelMatcher.updateMatchingEntries(item, channelGroups);
		updateSelectedChannels(false);
		updateStartButtonText();
		selectedChannel.notifyDataSetChanged();
		return true;
	}

	public final void returnChannelAt(int groupPosition, int childPosition) {
		ChannelGroup group = channelGroups.get(groupPosition);
		ChannelItem entry = null;
		// Only favorite, local and OBLATIX groups yield an entry.
		if (group.getStorageType() == ListItemKind.FAVORITE) {
			List<ChannelItem> entries = ((TimedChannelGroup) group)
					.getEntries();
			entry = entries.get(childPosition);
		} else {
			if (group.getStorageType() == ListItemKind.DEVICE_LOCAL
					|| group.getStorageType() == ListItemKind.DEVICE_OBLATIX) {
				List<ChannelItem> entries = channelGroups
						.get(groupPosition).getEntries();
				entry = entries.get(childPosition);
			}
		}
		// The chosen channel carries windowIndex, so the caller learns which window it was picked
		// for.
		MemoryChannel mem = new MemoryChannel(entry.getType(), entry.getTimestamp(),
				entry.getName(), entry.getCount(), entry.getPosition(),
				windowIndex);
		finishWithChannel(mem);
		return;
	}

	public final void showDeleteConfirm(final TimedChannelGroup rg) {
		selectedFavorite = rg;
		buildDeleteDialog(selectedFavorite).show();
	}

	public final void updateShowHideIcon(boolean isShow) {
		if (!isShow) {
			showHideButton.setImageResource(R.drawable.switch_off_btn_small);
		} else {
			showHideButton.setImageResource(R.drawable.switch_on_btn_small);
		}
	}

	public final void createFavorite(String groupName, ArrayList<DeviceGroup> all) {
		// A new RouteGroup is created with key -1L and its route list emptied. Each checked entry
		// then adds one RouteEntry built from the resolved device and channel.
		RouteGroup rgp = new RouteGroup(groupName, -1L);
		rgp.copyRoutes().clear();
		for (DeviceGroup group : all) {
			for (ChannelItem entry : group.getEntries()) {
				BaseRecord dev = null;
				BaseChannel ch = null;

				if (!entry.isSelected()) {
					continue;
				}

				// 0: local device, 1: OBLATIX device
				switch( group.getLevel() ) {
					case 0:
						dev = DeviceManagerImpl.getInstance().getDeviceById(group.getId());
						// Local entries are looked up by group id, and the channel by the entry's
						// count and position. OBLATIX entries are looked up by device name, and
						// the channel by position alone.
						ch = ((VpnProfile)dev).findRoute(entry.getCount(), entry.getPosition());
						break;
					case 1:
						dev = ChannelRegistry.getInstance().getGroupByName(group.getDeviceName());
						ch = ((ProfileInfo)dev).findEntryByKey(entry.getPosition());
						break;
				}

				rgp.addRoute(new RouteEntry(-1L, dev.getSerialNumber(), dev.getSortIndex(), dev.getTimeMillis(), ch.getType(), ch.getIndex()));
			}
		}
		// The group is saved to the registry even when buildFavoriteGroup later returns null for
		// it.
		GroupRegistry.getInstance().saveEntry(rgp);
		TimedChannelGroup item = buildFavoriteGroup(rgp);
		if (item != null) {
			// The new favorite is inserted right after the existing favorites, before the device
			// groups. Example: with 2 favorites it goes to index 2, and favoriteGroups grows to 3.
			channelGroups.add(favoriteGroups.size(), item);
			favoriteGroups.add(item);
		}
		selectedChannel.notifyDataSetChanged();
		for (int i = 0; i < channelGroups.size(); i++) {
			// Only the group at the last favorite position is expanded (the new one when it was
			// added), and it is recorded in expandedGroup. Every other group is collapsed.
			if (i == favoriteGroups.size() - 1) {
				channelListView.expandGroup(i);
				expandedGroup = i;
			} else {
				channelListView.collapseGroup(i);
			}
		}
	}

	public final void deleteFavorite(TimedChannelGroup tg) {
		// The registry entry is removed by the group's timestamp key, then the group is dropped
		// from both lists. All groups are collapsed and expandedGroup is reset to -1.
		GroupRegistry.getInstance().removeGroupByKey(tg.getTimestamp());
		channelGroups.remove(tg);
		favoriteGroups.remove(tg);
		selectedChannel.notifyDataSetChanged();
		for (int i = 0; i < channelGroups.size(); i++) {
			channelListView.collapseGroup(i);
		}
		expandedGroup = -1;
	}

	public final void finishWithChannel(MemoryChannel ch) {
		Intent data = new Intent();
		data.putExtra("selected_channel", ch);
		setResult(444, data);
		finish();
	}

	@Override
	public void loadChannels() {
		// All four lists are cleared so that reloads don't duplicate groups. The favorites are
		// appended before super.loadChannels runs.
		channelGroups.clear();
		localGroups.clear();
		oblatixGroups.clear();
		favoriteGroups.clear();
		for (RouteGroup rg : GroupRegistry.getInstance().getEntries()) {
			TimedChannelGroup item = buildFavoriteGroup(rg);
			if (item != null) {
				channelGroups.add(item);
				favoriteGroups.add(item);
			}
		}
		super.loadChannels();
		selectedChannel.notifyDataSetChanged();
	}

	/**
	 * Returns null when no route resolves, and callers skip the group then. Local routes (kind 0)
	 * are always resolved; OBLATIX routes (kind 1) only while logged in to OBLATIX. A route whose
	 * device or channel is not found is dropped.
	 */
	public final TimedChannelGroup buildFavoriteGroup(RouteGroup rg) {
		ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
		for (RouteEntry e : rg.copyRoutes()) {
			ChannelItem entry = null;
			BaseRecord dev = null;
			BaseChannel ch = null;

			if( e.getKind() == 0 ) {
				dev = DeviceManagerImpl.getInstance().getDeviceById(e.getTarget());
				if (dev != null) {
					ch = ((VpnProfile)dev).findRoute(e.getPrefixLength(), e.getProtocol());
				}

			} else if (OblatixLoginState.OBLATIX_LOGIN == OblatixAccountManager
					.getInstance().getLoginState()) {

				if (e.getKind() == 1) {
					dev = ChannelRegistry.getInstance().getGroupByName(e.getAddress());
					if (dev != null) {
						ch = ((ProfileInfo)dev).findEntryByKey(e.getProtocol());
					}
				}
			}

			if ( dev != null && ch != null ) {
				entry = new LabeledChannelEntry(e.getKind(), e.getAddress(),
						e.getSequence(), e.getTarget(), e.getPrefixLength(),
						e.getProtocol(), dev.getTitle(), ch.getTitle(), dev.isEnabled());
				// Each rebuilt entry starts checked only if it matches a channel already in
				// selectedChannels.
				entry.setSelected(isChannelAllowed(entry));
				items.add(entry);
			}
		}
		TimedChannelGroup rp = null;
		if (items.size() > 0) {
			// The group takes the RouteGroup's key and name. Its entries keep the route order,
			// minus any that did not resolve.
			rp = new TimedChannelGroup(rg.getGroupKey(),
					rg.getName(), items, ListItemKind.FAVORITE);
		}

		return rp;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		// Id 0 is the favorite-name dialog that onClick opens. Any other id gets no dialog.
		case 0:
			return buildFavoriteNameDialog();
		default:
			return null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// showOfflineChannels is inherited. The icon is refreshed on every start so that it
		// matches that flag.
		updateShowHideIcon(showOfflineChannels);
	}

	@Override
	public boolean isChannelAllowed(ChannelItem entry) {
		// An entry counts as allowed when ChannelMatcher finds it among selectedChannels.
		// buildFavoriteGroup uses this result as the entry's initial check mark.
		boolean isAllow = ChannelMatcher.existsInMemoryChannels(entry,
				selectedChannels);
		return isAllow;
	}

	// Static accessors used by the channel list listeners.
	public static int setExpandedGroup(ChannelListActivity activity, int group) {
		activity.expandedGroup = group;
		return group;
	}

	public static void returnChannelFor(ChannelListActivity activity, int groupPosition, int childPosition) {
		activity.returnChannelAt(groupPosition, childPosition);
	}

	public static void showDeleteConfirmFor(ChannelListActivity activity, TimedChannelGroup group) {
		activity.showDeleteConfirm(group);
	}

	/**
	 * Takes a raw ArrayList and passes it to createFavorite, which iterates it as DeviceGroup
	 * items.
	 */
	public static void addFavorite(ChannelListActivity activity, String groupName, ArrayList groups) {
		activity.createFavorite(groupName, groups);
	}

	public static boolean isWindowSelectMode(ChannelListActivity activity) {
		return activity.windowSelectMode;
	}

	public static int getExpandedGroup(ChannelListActivity activity) {
		return activity.expandedGroup;
	}

	public static void deleteFavoriteFor(ChannelListActivity activity, TimedChannelGroup group) {
		activity.deleteFavorite(group);
	}

	public static boolean toggleChannelFor(ChannelListActivity activity, int groupPosition, int childPosition) {
		return activity.toggleChannel(groupPosition, childPosition);
	}

	public static ImageView getShowHideButton(ChannelListActivity activity) {
		return activity.showHideButton;
	}

	public static AlertDialog getFavoriteFullDialog(ChannelListActivity activity) {
		return activity.favoriteFullDialog;
	}
}
