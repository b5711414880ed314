package app.permission;

import android.Manifest;

/**
 * Runtime permissions asked for together.
 */
public final class PermissionGroup {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // a capture is saved as a picture file
    public static final String[] CAPTURE = STORAGE;

    private PermissionGroup() {
    }
}
