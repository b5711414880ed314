/*
 * The suffix match is case-sensitive, so "A.MP4" is rejected. The directory is ignored.
 */
package app.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class Mp4FilenameFilter implements FilenameFilter
{

	@Override
	public boolean accept(final File dir, final String name) {

		return name.endsWith(".mp4");
	}

}
