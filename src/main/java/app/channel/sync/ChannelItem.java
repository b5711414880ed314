/*
 * Holds one channel entry's data, set once by the constructor, plus two flags. favorite is fixed
 * at construction, while selected is the only state that changes, and the checked accessors are
 * aliases for it.
 */
package app.channel.sync;

/**
 * 
 * ChannelItem is the base class of the child entries in the channel list
 * 
 */
public class ChannelItem {

	public int type;
	public String name;
	public long timestamp;
	public int count;
	public int position;
	public String title;
	/**
	 * The constructor does not set this field, so every new item starts unselected.
	 */
	public boolean selected;
	public boolean favorite;

	public ChannelItem(int type, String name, long timestamp, int count, int position, String title, boolean favorite) {
		this.type = type;
		this.name = name;
		this.timestamp = timestamp;
		this.count = count;
		this.position = position;
		this.title = title;
		this.favorite = favorite;
	}

	public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

	public String getName() {
		return name;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getCount() {
		return count;
	}

	public String getTitle() {
		return title;
	}

	public void setSelected(boolean sel) {
		this.selected = sel;
	}

	public boolean isSelected() {
		return this.selected;
	}
	
	public boolean isFavorite() {
	    return favorite;
	}

	// The channel pickers call the selection "checked".
	public boolean isChecked() {
		return isSelected();
	}

	public void setChecked(boolean checked) {
		setSelected(checked);
	}
}
