/*
 * Serializes the whole MixPanelEvent with the SDK's Gson and passes the JSON to a Retrofit suspend
 * call. The caller's coroutine suspends until the reply arrives, without blocking its thread.
 */
package com.microblink.core.service

import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.core.model.MixPanelEvent
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Posts events to MixPanel's track endpoint as the form field data (the event's JSON). Errors,
 * HTTP error replies included, are thrown to the caller.
 */
class EventServiceImpl : EventService {

    override suspend fun event(event: MixPanelEvent): String? = ServiceGenerator.getInstance()
        .createService(Remote::class.java)
        .track(SerializationUtils.gson.toJson(event))

    internal interface Remote {
        // The absolute URL overrides the Retrofit base URL, but the origin property still rewrites
        // this host because the interceptor is on the shared client. The String reply is read by
        // the scalars converter.
        @FormUrlEncoded
        @POST("https://api.mixpanel.com/track")
        suspend fun track(@Field("data") data: String): String
    }
}
