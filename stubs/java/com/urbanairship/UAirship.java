// Stand-in for Airship's com.urbanairship.UAirship (urbanairship-core, which no registry here serves):
// the push, contact, permission and analytics parts that the app calls, kept in memory on this device.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.contacts.Contact;
import com.urbanairship.permission.PermissionsManager;
import com.urbanairship.push.PushManager;

/**
 * shared() builds an instance on first call even before takeOff, and takeOff reads no config,
 * unlike Airship, where shared() throws until takeOff has run and takeOff loads the app's Airship
 * config.
 */
public class UAirship {
    private static volatile UAirship sharedAirship;
    private static Context applicationContext;

    private final PushManager pushManager = new PushManager();
    private final Contact contact = new Contact();
    private final PermissionsManager permissionsManager = new PermissionsManager();
    private final Analytics analytics = new Analytics();

    /** Airship takes off with the application (AirshipInitializer runs it at start-up). */
    public static void takeOff(Application application) {
        applicationContext = application.getApplicationContext();
        shared();
    }

    /** Airship lands: what it kept goes, and the next shared() starts afresh. */
    public static void land() {
        sharedAirship = null;
    }

    public static UAirship shared() {
        if (sharedAirship == null) {
            synchronized (UAirship.class) {
                if (sharedAirship == null) sharedAirship = new UAirship();
            }
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getPackageName() {
        return applicationContext.getPackageName();
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Contact getContact() {
        return contact;
    }

    public PermissionsManager getPermissionsManager() {
        return permissionsManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
