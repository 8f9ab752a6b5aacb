// Stand-in for Airship's com.urbanairship.permission.PermissionDelegate: how Airship asks for one permission.
package com.urbanairship.permission;

/**
 * Declares nothing, unlike Airship's, which checks and requests a permission.
 */
public interface PermissionDelegate {
}
