// Stand-in for Airship's com.urbanairship.permission.PermissionsManager: the delegate per permission.
package com.urbanairship.permission;

import java.util.EnumMap;
import java.util.Map;

public class PermissionsManager {
    private final Map<Permission, PermissionDelegate> delegates = new EnumMap<>(Permission.class);

    /**
     * Only stores the delegate, which nothing in this stub reads; Airship's manager uses it to
     * check and request that permission.
     */
    public synchronized void setPermissionDelegate(Permission permission, PermissionDelegate delegate) {
        delegates.put(permission, delegate);
    }
}
