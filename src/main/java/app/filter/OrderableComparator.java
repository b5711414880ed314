/*
 * Orders MediaItems by calling compareByTimestamp with the arguments swapped, which reverses
 * whatever order that method defines. It also stores the manager it is constructed with.
 */
package app.filter;

import app.device.MediaItem;

import java.util.Comparator;

public class OrderableComparator implements Comparator<MediaItem>
{
	public final MediaFileManager	country;

	public OrderableComparator(final MediaFileManager country) {

		super();
		this.country = country;
	}

	@Override
	public int compare(final MediaItem obj1, final MediaItem obj2) {

		return obj2.compareByTimestamp(obj1);
	}
}
