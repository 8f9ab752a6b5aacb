// Stand-in for the proximity SDK's server, which keeps the places set up for the app and hands them
// to the SDK on the device: here the places of the data file ralrelix/places.json beside it, each
// with its fence (a circle or a polygon).
package com.ralrelix.server

import com.google.gson.Gson
import com.qsl.faar.protocol.Place

object ProximityServer {

    /** The places that the proximity monitoring watches. */
    fun places(): List<Place> =
        Gson().fromJson(ProximityServer::class.java.getResource("/ralrelix/places.json")!!.readText(), Array<Place>::class.java).toList()
}
