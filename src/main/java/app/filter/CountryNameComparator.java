/*
 * Orders two strings in reverse natural order by comparing the second to the first, and stores the
 * manager it is constructed with.
 */
package app.filter;

import java.util.Comparator;

public class CountryNameComparator implements Comparator<String>
{
	public final MediaFileManager	country;

	public CountryNameComparator(final MediaFileManager country) {

		super();
		this.country = country;
	}

	@Override
	public int compare(final String filename1, final String filename2) {

		return filename2.compareTo(filename1);
	}
}
