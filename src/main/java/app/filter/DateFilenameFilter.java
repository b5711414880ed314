/*
 * Parses with a new SimpleDateFormat on each call, so no formatter is shared between threads.
 * parse(String) needs only a leading match, and lenient parsing by default lets out-of-range
 * fields such as month 13 roll over. Any failure prints a stack trace and rejects the name.
 */
package app.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Accepts names that start with a yyyy-MM-dd date
 */
public final class DateFilenameFilter implements FilenameFilter
{
	@Override
	public boolean accept(final File dir, final String filename) {

		try {
			final SimpleDateFormat fromFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			fromFormatter.parse(filename);
			return true;
		} catch (final ParseException p) {
			p.printStackTrace();
			return false;
		}
	}
}
