/*
 * Posts a LongTailMerchant as JSON to the long tail detection endpoint and returns the parsed
 * reply. The call runs synchronously through Retrofit's execute on the service with 30-second
 * timeouts, so it blocks the calling thread until the reply arrives or the call times out.
 */
package com.microblink.core.internal.services

import com.google.gson.annotations.SerializedName
import com.microblink.core.internal.SerializationUtils
import com.microblink.logcat.LogcatManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The receipt service's guess of a merchant from what the receipt says of its store.
 */
class LongTailMerchantServiceImpl {

    /**
     * Any field missing from the reply keeps its default, so success is false and
     * merchantDetection is null.
     */
    class Response(
        @SerializedName("success") private val success: Boolean = false,
        @SerializedName("merchant_detection") private val merchantDetection: Detection? = null,
    ) {
        fun success() = success
        fun merchantDetection() = merchantDetection
    }

    class Detection(@SerializedName("merchant_name") private val merchantName: String? = null) {
        fun merchantName() = merchantName
    }

    interface Remote {
        @POST("api/merchant_detections/long_tail")
        fun merchant(@Body body: RequestBody): Call<Response>
    }

    /**
     * Null when the service cannot be reached or refuses.
     */
    fun merchant(request: LongTailMerchant): Response? = runCatching {
        // Gson serialization, the request and the call all run inside runCatching. Any exception
        // is logged and becomes null, while an HTTP error reply becomes null without logging
        // because takeIf drops it before body is read.
        val body = SerializationUtils.gson.toJson(request).toRequestBody("application/json".toMediaType())
        ServiceGenerator.getInstance().createService(Remote::class.java).merchant(body).execute()
            .takeIf { it.isSuccessful }?.body()
    }.onFailure { LogcatManager.event().exception { it } }.getOrNull()
}
