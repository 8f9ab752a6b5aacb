/*
 * Runs location tracking as a bound foreground service. A bind that passes the permission check
 * promotes the service to the foreground, starts one-second high-accuracy fused location updates
 * and returns a LocationBinder through which clients add LocationCallbacks. The single
 * LocationCallback built by createLocationCallback relays every result and availability change to
 * the callbacks in callbackRegistry. onCreate creates that registry, and onUnbind empties it
 * before stopping updates. locationCallback doubles as the active-request flag, so a second call
 * in a row to requestLocationUpdates or stopLocationUpdates does nothing.
 */
package com.ralrelix.android;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import unnamed.AppLogger;
import unnamed.CallbackRegistry;
import unnamed.LogHolder;
import unnamed.WeakIterator;

public abstract class ForegroundLocationService extends Service {
    public static final AppLogger LOG = new AppLogger(ForegroundLocationService.class.getName());

    public static final LogHolder LOGGER = new LogHolder(ForegroundLocationService.class.getName());

    public FusedLocationProviderClient locationClient;

    public CallbackRegistry callbackRegistry;

    /**
     * Non-null from a requestLocationUpdates call until the next stopLocationUpdates, which clears
     * it right away instead of waiting for the removal task to finish.
     */
    public LocationCallback locationCallback;

    /**
     * Gets the ID of the foreground notification.
     *
     * @return notification ID
     */
    public abstract int getNotificationId();

    /**
     * Supply your own notification.
     *
     * @return notification to display
     */
    public abstract Notification createNotification();

    /**
     * Returned from a successful onBind. As an inner class it reaches this service's registry, and
     * a callback registered here then receives what the relay built in createLocationCallback
     * forwards.
     */
    public class LocationBinder extends Binder {
        public void registerCallback(LocationCallback callback) {
            getCallbackRegistry(ForegroundLocationService.this).register(callback);
        }
    }

    @Override
    public void onCreate() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        callbackRegistry = new CallbackRegistry();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Requires fine location permission, plus FOREGROUND_SERVICE on API 28 (P) and later.
        // Otherwise null is returned, so the client gets no binder, and neither the notification
        // nor location updates are started.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.P ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED)) {
            // The service goes to the foreground before updates are requested; if the request
            // later fails, onRequestFailed takes it back out of the foreground.
            startAsForeground();
            requestLocationUpdates(createLocationCallback());
            return new LocationBinder();
        } else {
            return null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Remove all registered callbacks
        CallbackRegistry registry = callbackRegistry;
        // The registry object itself is the lock held while its listeners are cleared; the size
        // check skips clear when nothing is registered.
        synchronized (registry) {
            if (registry.listeners.size() > 0) {
                registry.listeners.clear();
            }
        }
        // And stop location updates
        stopLocationUpdates();
        // Re-binding is not supported
        return false;
    }

    public final void startAsForeground() {

        Notification notification = createNotification();
        // The three-argument startForeground with the location service type exists from API 29
        // (Q); older releases fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            startForeground(getNotificationId(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);

        } else {
            startForeground(getNotificationId(), notification);
        }
    }

    public final void requestLocationUpdates(LocationCallback locationCallback) {
        // A request is already active, so the new callback is dropped rather than starting a
        // second request.
        if (this.locationCallback != null) {
            return;
        }
        this.locationCallback = locationCallback;
        // createLocationRequest(1) asks for a 1-second interval. Passing the main looper means the
        // relay callbacks, and so every registered listener, run on the main thread.
        locationClient
                .requestLocationUpdates(createLocationRequest(1), this.locationCallback, Looper.getMainLooper())
                .addOnSuccessListener(ForegroundLocationService::onRequestSucceeded)
                .addOnFailureListener(e -> onRequestFailed(this, e));
    }

    public final void stopLocationUpdates() {
        if (locationCallback == null) {
            return;
        }
        locationClient
                .removeLocationUpdates(locationCallback)
                .addOnSuccessListener(ForegroundLocationService::onRemoveSucceeded)
                .addOnFailureListener(e -> {
                    // a failed removal is ignored
                });

        // Cleared without waiting for the removal result, so a following requestLocationUpdates
        // can start a new request even if this removal fails.
        locationCallback = null;
    }

    public static void onRequestSucceeded(Void aVoid) {
        LOGGER.logger.info("High-Frequency Location Monitoring request succeeded", new Object[0]);
    }

    /**
     * The service leaves the foreground and drops its notification (stopForeground(true)).
     * locationCallback stays set, so requestLocationUpdates keeps returning early until
     * stopLocationUpdates runs.
     */
    public static void onRequestFailed(ForegroundLocationService service, Exception e) {
        LOGGER.logger.warn("High-Frequency Location Monitoring request failed", new Object[]{e});
        service.stopForeground(true);
    }

    public static void onRemoveSucceeded(Void aVoid) {
        LOGGER.logger.debug("Location request removed", new Object[0]);
    }

    public final LocationCallback createLocationCallback() {
        return new LocationCallback() {

            @Override
            public final void onLocationResult(LocationResult locationResult) {
                // The registry's iterator must be a WeakIterator or the cast throws. Each listener
                // is read from current and the iterator is advanced before that listener is
                // called.
                Iterator iterator = getCallbackRegistry(ForegroundLocationService.this).iterator();
                WeakIterator listeners = (WeakIterator) iterator;
                while (listeners.hasNext()) {
                    Object listener = listeners.current;
                    listeners.advance();
                    ((LocationCallback) listener).onLocationResult(locationResult);
                }
            }

            @Override
            public final void onLocationAvailability(LocationAvailability locationAvailability) {
                // Same traversal as onLocationResult, forwarding availability changes instead of
                // location results.
                Iterator iterator = getCallbackRegistry(ForegroundLocationService.this).iterator();
                WeakIterator listeners = (WeakIterator) iterator;
                while (listeners.hasNext()) {
                    Object listener = listeners.current;
                    listeners.advance();
                    ((LocationCallback) listener).onLocationAvailability(locationAvailability);
                }
            }
        };
    }

    public final LocationRequest createLocationRequest(long interval) {
        LocationRequest request = LocationRequest.create();
        // With interval 1, both the interval and the fastest interval become 1000 ms, so updates
        // are asked for every second and are not delivered more often than that.
        request.setInterval(TimeUnit.SECONDS.toMillis(interval));
        request.setFastestInterval(TimeUnit.SECONDS.toMillis(interval));
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    public static CallbackRegistry getCallbackRegistry(ForegroundLocationService service) {
        return service.callbackRegistry;
    }
}
