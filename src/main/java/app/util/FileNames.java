package app.util;

import com.lorbeZo.iVMS.app.CustomApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths of captured pictures, records and their thumbnails. Pictures and records go into one
 * yyyy-MM-dd folder per day; thumbnails go into a flat folder, named by the same base name.
 * When mk is true the folder is created.
 */
public class FileNames {

    public static String buildPath(String serial, int channel) {
        return serial + "_" + channel + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static String getDataPath(String base, boolean mk) {
        return inFolder(getRecordDirectory(), mk) + File.separator + base + ".jpg";
    }

    public static String getFilePath(String base, boolean mk) {
        return inFolder(getRecordDirectory(), mk) + File.separator + base + ".mp4";
    }

    public static String getIndexPath(String base, boolean mk) {
        return inFolder(getRoot() + File.separator + "thumbnail", mk) + File.separator + base + ".jpg";
    }

    public static String getRecordDirectory() {
        return getRoot() + File.separator + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getRoot() {
        return CustomApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    }

    private static String inFolder(String dir, boolean mk) {
        if (mk) {
            new File(dir).mkdirs();
        }
        return dir;
    }
}
