package app.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.push.message.CloudMessageManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;
import com.lorbeZo.iVMS.ui.component.NumberIndicatorsView;

import java.util.List;

/**
 * Binds menu items to rows; row 3 also carries the unread badge.
 */
public class MenuAdapter extends BaseAdapter {
	public Context context;
	public List<MenuItem> items;
	public NumberIndicatorsView unreadView;
	public UnreadUpdateListener unreadListener;

	public MenuAdapter(Context context, List<MenuItem> items) {
		this.context = context;
		this.items = items;
	}

	public static void refreshUnreadBadge(MenuAdapter adapter) {
		adapter.refreshUnread();
	}

	public static NumberIndicatorsView getUnreadView(MenuAdapter adapter) {
		return adapter.unreadView;
	}

	/**
	 * unreadView must be bound by getView first; 8 and 0 are View.GONE and View.VISIBLE.
	 */
	public final void refreshUnread() {
		int count = CloudMessageManager.getInstance().getUnreadCount();
		if (count == 0) {
			this.unreadView.setVisibility(8);
		} else {
			this.unreadView.setNum(count);
			this.unreadView.setVisibility(0);
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public MenuItem getItem(int position) {
		return this.items.get(position);
	}

	/**
	 * The item id is just the position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so only a missing view is inflated.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
			convertView = inflater.inflate(R.layout.menu_list_item, null);
		}

		ImageView iconImageView = (ImageView) convertView.findViewById(R.id.menu_item_icon);
		AlwaysMarqueeTextView titleView = (AlwaysMarqueeTextView) convertView.findViewById(R.id.menu_item_title);

		// Each time row 3 is bound, its badge view is captured and refreshed. The first time, a
		// listener is registered for later counts.
		if (position == 3) {
			this.unreadView = ((NumberIndicatorsView) convertView.findViewById(R.id.menu_list_show_unread_message_view));
			this.unreadView.setStyle(1);
			refreshUnread();
			if (this.unreadListener == null) {
				this.unreadListener = new UnreadUpdateListener(this);
				CloudMessageManager.getInstance().addReadyListener(this.unreadListener);
			}
		}

		MenuItem item = getItem(position);

		iconImageView.setImageResource(item.getIconRes());
		titleView.setText(item.getTitle());
		// Both branches set background and text color because a recycled row keeps the previous
		// position's colors.
		if (item.isSelected()) {

			convertView.setBackgroundColor(this.context.getResources().getColor(R.color.list_background_pressed));

			titleView.setTextColor(this.context.getResources().getColor(R.color.list_item_title_pressed));
		} else {
			// 0 is a transparent background.
			convertView.setBackgroundColor(0);
			titleView.setTextColor(this.context.getResources().getColor(R.color.list_item_title));
		}

		convertView.invalidate();
		return convertView;
	}
}
