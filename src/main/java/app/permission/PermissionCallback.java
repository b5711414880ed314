package app.permission;

import java.util.List;

/**
 * Result of a runtime permission request made through PermissionRequester.
 */
public interface PermissionCallback {
    void onPermissionGranted(List<String> permissions, boolean all);

    void onPermissionDenied(List<String> permissions, boolean never);
}
