/*
 * Swapping the arguments reverses String.compareTo, so "b" sorts before "a". A null argument
 * throws.
 */
package app.filter;

import java.util.Comparator;

/**
 * Sorts strings in descending order
 */
public final class DescendingStringComparator implements Comparator<String>
{
	@Override
	public int compare(final String filename1, final String filename2) {

		return filename2.compareTo(filename1);
	}
}
