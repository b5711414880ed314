/*
 * Builds a permission request: names are collected with permission or its aliases, then a callback
 * is given and start is called. start attaches a headless RequestFragment as a child of the host
 * fragment, and that child asks the system. When the answer arrives, onResult re-checks each
 * collected name, removes the child fragment, and reports either all granted or the denied names.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks runtime permissions and asks for missing ones through a fragment; the answer goes to the
 * PermissionCallback.
 */
public class PermissionRequester {
    public final Fragment fragment;
    /**
     * Names collect in call order, duplicates included, and stay for every later start on this
     * requester.
     */
    public final List<String> permissions = new ArrayList<String>();
    /**
     * Must be set before the result arrives, because onResult calls it without a null check.
     */
    public PermissionCallback callback;

    public PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(fragment);
    }

    public static PermissionRequester forFragment(Fragment fragment) {
        return with(fragment);
    }

    public static PermissionRequester from(Fragment fragment) {
        return with(fragment);
    }

    /**
     * Stops at the first name that is not granted. With no names at all it returns true.
     */
    public static boolean hasPermission(Context context, String... names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String... names) {
        return hasPermission(context, names);
    }

    public PermissionRequester permission(String... names) {
        Collections.addAll(permissions, names);
        return this;
    }

    public PermissionRequester addPermission(String... names) {
        return permission(names);
    }

    public PermissionRequester addGroup(String... names) {
        return permission(names);
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Uses the names already collected; this overload adds none.
     */
    public void request(PermissionCallback callback) {
        this.callback = callback;
        start();
    }

    /**
     * Keeps whatever callback was set earlier, through setCallback or a previous request.
     */
    public void request(String... names) {
        permission(names);
        start();
    }

    /** Adds a headless child fragment that asks the system and receives the answer. */
    public void start() {
        RequestFragment requestFragment = new RequestFragment();
        requestFragment.requester = this;
        // commitNow attaches the child fragment synchronously, so requestPermissions is called on
        // a fragment that is already added.
        fragment.getChildFragmentManager().beginTransaction().add(requestFragment, RequestFragment.TAG).commitNow();
        requestFragment.requestPermissions(permissions.toArray(new String[permissions.size()]), RequestFragment.REQUEST_CODE);
    }

    public void onResult(Fragment requestFragment) {
        List<String> denied = new ArrayList<String>();
        boolean never = false;
        // Grants are read from the live permission state rather than from the results array
        // delivered to the fragment.
        for (String name : permissions) {
            if (!hasPermission(fragment.getContext(), name)) {
                denied.add(name);
                // never becomes true when any denied name has no rationale to show. That is the
                // case after the user picks "don't ask again".
                never |= !requestFragment.shouldShowRequestPermissionRationale(name);
            }
        }
        // Allowing state loss lets the removal go through even if the host has already saved its
        // state when the answer comes back.
        fragment.getChildFragmentManager().beginTransaction().remove(requestFragment).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            // On success the callback gets a copy of every collected name with all set to true.
            callback.onPermissionGranted(new ArrayList<String>(permissions), true);
        } else {
            callback.onPermissionDenied(denied, never);
        }
    }

    public static class RequestFragment extends Fragment {
        public static final String TAG = "permission_request";
        public static final int REQUEST_CODE = 1;
        public PermissionRequester requester;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // Answers for other request codes, or before a requester is set, are ignored.
            if (requestCode == REQUEST_CODE && requester != null) {
                requester.onResult(this);
            }
        }
    }
}
