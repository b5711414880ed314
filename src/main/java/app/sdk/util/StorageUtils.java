/*
 * Reports on external storage through Environment and StatFs.
 */
package app.sdk.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

	/**
	 * Returns 0 when storage is not mounted; otherwise available blocks times block size, so 1000
	 * blocks of 4096 bytes give 4096000.
	 */
	public static long getAvailableSize() {
		if (!isMounted()) {
			return 0;
		}
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		long blocks = statFs.getAvailableBlocks();
		return blocks * blockSize;
	}

	public static String getExternalPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Any exception from the state check yields false.
	 */
	public static boolean isMounted() {
		try {
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
