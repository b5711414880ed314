/*
 * Tracks the app's live activities in a LinkedList guarded by the singleton's lock. All three
 * register variants and both unregister variants end in the same two synchronized methods. Readers
 * get the newest activity that is not finishing, and finishAll closes every activity and forgets
 * them all.
 */
package app.lifecycle;

import android.app.Activity;

import java.util.LinkedList;

/** Keeps the app's live activities, newest last. */
public class ActivityLifecycleHub {

    public static ActivityLifecycleHub instance;

    public final LinkedList<Activity> activities = new LinkedList<Activity>();

    public static synchronized ActivityLifecycleHub getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleHub();
        }
        return instance;
    }

    public synchronized void register(Activity activity) {
        // Removing the activity before adding it moves one that is already registered to the end,
        // so it is never listed twice.
        activities.remove(activity);
        activities.add(activity);
    }

    public void addActivity(Activity activity) {
        register(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    public void removeActivity(Activity activity) {
        unregister(activity);
    }

    public void registerRootActivity(Activity activity) {
        register(activity);
    }

    public synchronized Activity getCurrentActivity() {
        // Walks from newest to oldest and skips activities that are finishing. It returns null
        // when all of them are finishing or the list is empty.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public synchronized void finishAll() {
        // Finishing from a copy keeps the loop independent of any change to activities. The list
        // is emptied afterwards whatever finish does.
        for (Activity activity : new LinkedList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
