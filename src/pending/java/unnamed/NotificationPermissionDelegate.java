/*
 * Reports and requests the notification permission by combining three inputs: whether
 * notifications are enabled, the prompt support level, and a stored flag that records a prompt.
 * getPermissionStatus turns these into GRANTED, DENIED or NOT_DETERMINED. requestPermission
 * answers at once when notifications are enabled or prompts are unsupported. With SUPPORTED it
 * requests POST_NOTIFICATIONS through the requester, and with COMPAT it tracks the request and
 * waits for the next resumed activity to decide. Both methods use the same preference key, so a
 * request changes later status results.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.urbanairship.permission.PermissionsActivity;

/* Manages the notifications permission. */
public class NotificationPermissionDelegate implements PermissionHandler {
    public final ActivityLifecycleMonitor activityMonitor;
    public final String permission;
    public final NotificationStatusSource permissionsManager;
    public final PreferenceStore preferences;
    public final PermissionRequester requester;
    public final RequestTracker requestTracker;

    public interface PermissionRequester {
        void request(Context context, String str, ValueConsumer consumer);
    }

    public NotificationPermissionDelegate(String str, PreferenceStore preferenceStore, NotificationStatusSource statusSource, RequestTracker tracker, ActivityLifecycleMonitor monitor) {
        // The default requester passes the request straight to PermissionsActivity.
        this(str, preferenceStore, statusSource, tracker, monitor, new PermissionRequester() {

            @Override // unnamed.NotificationPermissionDelegate.PermissionRequester
            public final void request(Context context, String str, ValueConsumer consumer) {
                PermissionsActivity.F(context, str, consumer);
            }
        });
    }

    public NotificationPermissionDelegate(String str, PreferenceStore preferenceStore, NotificationStatusSource statusSource, RequestTracker tracker, ActivityLifecycleMonitor monitor, PermissionRequester permissionRequester) {
        this.permission = str;
        this.preferences = preferenceStore;
        this.permissionsManager = statusSource;
        this.requestTracker = tracker;
        this.activityMonitor = monitor;
        this.requester = permissionRequester;
    }

    @Override // unnamed.PermissionHandler
    public void getPermissionStatus(Context context, ValueConsumer consumer) {
        PermissionState state;
        // Enabled notifications count as GRANTED whatever the prompt support level or stored flag.
        if (this.permissionsManager.areNotificationsEnabled()) {
            state = PermissionState.GRANTED;
        } else {
            switch (this.permissionsManager.getPromptSupport()) {
                case COMPAT:
                case SUPPORTED:
                    // With prompts possible but notifications off, a recorded prompt gives DENIED
                    // and no record gives NOT_DETERMINED; for example, SUPPORTED with the flag
                    // unset gives NOT_DETERMINED.
                    state = this.preferences.getBoolean("NotificationsPermissionDelegate.prompted", false) ? PermissionState.DENIED : PermissionState.NOT_DETERMINED;
                    break;
                default:
                    // Any other prompt support level, such as NOT_SUPPORTED, reports DENIED.
                    state = PermissionState.DENIED;
                    break;
            }
        }
        consumer.accept(state);
    }

    @Override // unnamed.PermissionHandler
    public void requestPermission(Context context, final ValueConsumer callback) {
        if (this.permissionsManager.areNotificationsEnabled()) {
            callback.accept(PermissionResult.granted());
            return;
        }
        switch (this.permissionsManager.getPromptSupport()) {
            case NOT_SUPPORTED:
                // Answers denied(true) without prompting and without recording a prompt.
                callback.accept(PermissionResult.denied(true));
                break;
            case SUPPORTED:
                // The flag is stored before the request, so while notifications stay off the
                // status reads DENIED rather than NOT_DETERMINED, even if the request is never
                // answered.
                this.preferences.putBoolean("NotificationsPermissionDelegate.prompted", true);
                this.requester.request(context, "android.permission.POST_NOTIFICATIONS", callback);
                break;
            case COMPAT:
                this.preferences.putBoolean("NotificationsPermissionDelegate.prompted", true);
                // The flag is stored even when the prompt turns out to be blocked.
                if (this.permissionsManager.isPromptBlocked()) {
                    callback.accept(PermissionResult.denied(true));
                    return;
                }
                this.requestTracker.track(this.permission);
                // The result is decided on the next resumed activity by checking again whether
                // notifications are enabled, and the listener removes itself after answering once.
                this.activityMonitor.addListener(new ActivityListenerAdapter() {

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (NotificationPermissionDelegate.this.permissionsManager.areNotificationsEnabled()) {
                            callback.accept(PermissionResult.granted());
                        } else {
                            callback.accept(PermissionResult.denied(false));
                        }
                        NotificationPermissionDelegate.this.activityMonitor.removeListener(this);
                    }
                });
                break;
            default:
                // Any other prompt support level leaves the callback uncalled.
                break;
        }
    }
}
