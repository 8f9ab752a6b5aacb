/*
 * Walks the services that the app's own manifest declares and returns the first whose class
 * extends a given base class. A null result covers a failed package lookup, no declared services
 * and no match alike.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Finds the app's own subclass of an SDK service among the services its manifest declares.
 */
public final class ComponentResolver {
    public static Class findServiceClass(Context context, Class baseClass) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info.services == null) {
            return null;
        }
        for (ServiceInfo service : info.services) {
            try {
                // Loading with initialize set to false resolves the class without running its
                // static initializers.
                Class serviceClass = Class.forName(service.name, false, context.getClassLoader());
                // Excluding the base itself keeps a manifest entry for the SDK class from
                // matching; when several subclasses are declared, manifest order decides.
                if (serviceClass != baseClass && baseClass.isAssignableFrom(serviceClass)) {
                    return serviceClass;
                }
            } catch (ClassNotFoundException e) {
                // a declared service that is not in the app
            }
        }
        return null;
    }
}
