// Stand-in for Airship's com.urbanairship.permission.Permission.
package com.urbanairship.permission;

public enum Permission {
    DISPLAY_NOTIFICATIONS,
    LOCATION
}
