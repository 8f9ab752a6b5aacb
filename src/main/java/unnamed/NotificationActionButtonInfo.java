/*
 * Immutable record of a notification action button press: the button id, whether it opens in the
 * foreground, any remote input results and a description. fromIntent builds it from an intent's
 * extras; the getters and toString only read the stored fields.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public class NotificationActionButtonInfo
{
    public final String buttonId;
    public final boolean isForeground;
    public final Bundle remoteInput;
    public final String description;
    
    public NotificationActionButtonInfo(final String buttonId, final boolean isForeground, final Bundle remoteInput, final String description) {
        this.buttonId = buttonId;
        this.isForeground = isForeground;
        this.remoteInput = remoteInput;
        this.description = description;
    }
    
    public static NotificationActionButtonInfo fromIntent(final Intent intent) {
        final String stringExtra = intent.getStringExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ID");
        // An intent without a button id is not treated as a button press, and null comes back, so
        // callers must check the result.
        if (stringExtra == null) {
            return null;
        }
        // Foreground defaults to true when the extra is absent.
        final boolean booleanExtra = intent.getBooleanExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_FOREGROUND", true);
        final String stringExtra2 = intent.getStringExtra("com.urbanairship.push.EXTRA_NOTIFICATION_ACTION_BUTTON_DESCRIPTION");
        // This is null when the intent carries no remote input results, such as a button with no
        // text reply.
        final Bundle bundle = androidx.core.app.RemoteInput.getResultsFromIntent(intent);
        return new NotificationActionButtonInfo(stringExtra, booleanExtra, bundle, stringExtra2);
    }
    
    public String getButtonId() {
        return this.buttonId;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public Bundle getRemoteInput() {
        return this.remoteInput;
    }
    
    public boolean isForeground() {
        return this.isForeground;
    }
    
    @Override
    public String toString() {
        return "NotificationActionButtonInfo{buttonId='" + this.buttonId + '\'' + ", isForeground=" + this.isForeground + ", remoteInput=" + this.remoteInput + ", description='" + this.description + '\'' + '}';
    }
}
