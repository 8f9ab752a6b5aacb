/*
 * Singleton that turns location fixes into place visits. start registers for fixes from the GPS
 * and network providers and then loads the place list. Each fix is tested against every place's
 * fence. The visits map remembers which places the device is inside, so only a change of side
 * produces a callback. stop unregisters and forgets both the places and the map.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.ralrelix.android.Place
import com.ralrelix.android.Visit
import com.ralrelix.server.ProximityServer
import com.teltelin.answer.application.SBAnswerApplication

/**
 * The proximity monitoring: while it runs, each location fix of the device is checked against the
 * fences of the proximity server's places, and a stay inside a fence is a visit, handed to the
 * listener when it starts and when it ends.
 */
class GimbalManager private constructor() : LocationListener {

    interface VisitListener {
        fun onVisitStart(visit: Visit)
        fun onVisitEnd(visit: Visit)
    }

    /**
     * Called on whichever thread delivers fixes, which is the main looper as registered in start.
     */
    var listener: VisitListener? = null
    private var places: List<com.qsl.faar.protocol.Place>? = null
    private val checker = GeofenceChecker(CircleFenceChecker(), PolygonFenceChecker())
    /**
     * Keyed by place identifier and holding only visits under way. A place has an entry exactly
     * while the last fix was inside its fence.
     */
    private val visits = HashMap<String, Visit>()

    /**
     * Looked up again on every access, from the application context.
     */
    private val locationManager: LocationManager
        get() = SBAnswerApplication.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun isStarted(): Boolean = places != null

    /** Needs the location permission. */
    @SuppressLint("MissingPermission")
    fun start() {
        // A started manager ignores repeated calls, so listeners are not registered twice.
        if (places != null) return
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (locationManager.allProviders.contains(provider))
                // Every 10_000 ms with 0 minimum distance, so fixes arrive on time alone, with
                // callbacks on the main looper. Both providers feed the same handler.
                locationManager.requestLocationUpdates(provider, 10_000L, 0f, this, Looper.getMainLooper())
        }
        // Set after registering. When start runs on the main thread, no fix can be handled before
        // this line, since fixes are delivered on that thread.
        places = ProximityServer.places()
    }

    /** Visits under way end without a departure. */
    fun stop() {
        locationManager.removeUpdates(this)
        places = null
        visits.clear()
    }

    override fun onLocationChanged(location: Location) {
        val point = DeviceLocation(location)
        // Fixes that arrive while places is null are ignored.
        for (place in places ?: return) {
            val visit = visits[place.identifier]
            val inside = checker.isInsideFence(place, point)
            // Outside to inside starts a visit, stamped with the fix time and a departure of 0.
            // Example: fixes at 1000 inside, 11000 inside, 21000 outside give a start at 1000, no
            // callback at 11000, and an end with arrival 1000 and departure 21000.
            if (inside && visit == null) {
                val arrival = Visit(Place(place.identifier), location.time, 0)
                visits[place.identifier] = arrival
                listener?.onVisitStart(arrival)
            } else if (!inside && visit != null) {
                visits.remove(place.identifier)
                // A new Visit is built with the stored arrival and this fix's time as departure,
                // because the entry is already removed.
                listener?.onVisitEnd(Visit(visit.place, visit.arrivalTimeInMillis, location.time))
            }
        }
    }

    companion object {
        private val instance = GimbalManager()

        fun instance(): GimbalManager = instance
    }
}
