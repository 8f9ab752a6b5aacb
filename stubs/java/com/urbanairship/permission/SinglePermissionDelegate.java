// Stand-in for Airship's com.urbanairship.permission.SinglePermissionDelegate: one Android permission.
package com.urbanairship.permission;

/**
 * Only keeps the permission name; Airship's checks and requests it.
 */
public class SinglePermissionDelegate implements PermissionDelegate {
    private final String permission;

    public SinglePermissionDelegate(String permission) {
        this.permission = permission;
    }
}
