/*
 * Keeps one shared list of screens: BaseActivity adds each screen in onCreate and removes it in
 * onDestroy. Callers can then finish every open screen of a given class, or all of them.
 */
package vip.sinmore.donglichuxing.commonlib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open BaseActivity screens, so one screen can close others or the whole app.
 */
public class AppManager {

    private static AppManager instance;
    private List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        // Created on the first call, with no locking; the lifecycle callers shown run on the main
        // thread.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry and does nothing if the screen is not in the list.
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that removals from the list during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches the exact class only, so subclasses of cls are left open.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            // Only screens that were added are finished; screens not based on BaseActivity are
            // untouched.
            activity.finish();
        }
    }
}
