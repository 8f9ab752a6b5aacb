/*
 * Backs FusedLocationProviderClient in Robolectric runs with the platform LocationManager, and
 * each call hands out a new client.
 */
package location

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Google Play services' fused location provider (the service behind
 * play-services-location's FusedLocationProviderClient, which needs the Play services app). It
 * answers from the device's own LocationManager (Robolectric's, which a run feeds with fixes through
 * `shadowOf(locationManager).simulateLocation(...)`): the last location is the newest last-known fix
 * of the enabled providers, and location updates are each provider's fixes, handed to the
 * LocationCallback on its looper. Robolectric loads it through [ShadowLocationServices]
 * (robolectric.properties).
 */
class FusedLocationStandIn(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    val client: FusedLocationProviderClient = FusedLocationProviderClient::class.java.let { type ->
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, arguments ->
            val args = arguments ?: arrayOf()
            val types = method.parameterTypes.toList()
            when {
                method.name == "equals" -> proxy === args[0]
                method.name == "hashCode" -> System.identityHashCode(proxy)
                method.name == "toString" -> "FusedLocationStandIn"
                method.name == "getLastLocation" && args.isEmpty() -> Tasks.forResult(lastLocation())
                // Only this overload is served, and only the interval and minimum distance of the
                // request are used, so priority and other settings have no effect, unlike the real
                // client. Each result holds one fix, and the returned tasks are already complete;
                // other client methods throw.
                method.name == "requestLocationUpdates" && types == listOf(LocationRequest::class.java, LocationCallback::class.java, Looper::class.java) ->
                    request(args[0] as LocationRequest, args[1] as LocationCallback, args[2] as Looper?)
                method.name == "removeLocationUpdates" && types == listOf(LocationCallback::class.java) -> remove(args[0] as LocationCallback)
                else -> throw UnsupportedOperationException("FusedLocationProviderClient.${method.name} is not stood in for")
            }
        })
    }

    private fun providers() = manager.getProviders(true) - LocationManager.PASSIVE_PROVIDER

    private fun lastLocation(): Location? = providers().mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }

    private fun request(request: LocationRequest, callback: LocationCallback, looper: Looper?) = Tasks.forResult<Void>(null).also {
        remove(callback)
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners[callback] = listener
        for (provider in providers()) {
            manager.requestLocationUpdates(provider, request.intervalMillis, request.minUpdateDistanceMeters, listener, looper ?: Looper.myLooper()!!)
        }
    }

    private fun remove(callback: LocationCallback) = Tasks.forResult<Void>(null).also {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
    }
}

/** Hands the app the fused location stand-in where play-services-location would bind to Play services. */
@Implements(LocationServices::class, isInAndroidSdk = false)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationStandIn(context).client

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = FusedLocationStandIn(activity).client
    }
}
