/*
 * Brings the app's own launch task to the foreground, or starts the app if no such task exists.
 * bringAppToFront gets the package's launch intent and scans the tasks the ActivityManager lists
 * for this app. It moves the first task whose base intent targets the same component to the front.
 * If no task matches, it starts the launch intent instead.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

public final class AppForegrounder {

    public Context context;
    public ActivityManager activityManager;
    public ConfigStore callbackHolder;

    public AppForegrounder(Context context, ConfigStore callbackHolder) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.callbackHolder = callbackHolder;
    }

    public final void bringAppToFront() {
        // A null launch intent, meaning the package has no launcher entry, makes the whole call do
        // nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            boolean foundMatchingTask = false;
            ActivityManager.AppTask taskToBringToFront = null;
            for (ActivityManager.AppTask appTask : this.activityManager.getAppTasks()) {
                ActivityManager.RecentTaskInfo taskInfo = appTask == null ? null : appTask.getTaskInfo();
                Intent baseIntent = taskInfo == null ? null : taskInfo.baseIntent;
                // Tasks are matched by component only, so a task started with different extras or
                // flags still counts as a match.
                if ((baseIntent != null ? baseIntent.getComponent() : null) != null && baseIntent.getComponent().equals(intent.getComponent())) {
                    taskToBringToFront = appTask;
                    foundMatchingTask = true;
                    break; // Exit the loop once a match is found
                }
            }
            // Task info is read again here; if it now returns null, the launch intent is started
            // instead of moving the task.
            if (foundMatchingTask && taskToBringToFront != null && taskToBringToFront.getTaskInfo() != null) {
                taskToBringToFront.moveToFront();
            } else {
                context.startActivity(intent);
            }
        }
    }
}
