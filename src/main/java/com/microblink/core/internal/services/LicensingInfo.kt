/*
 * A Gson-mapped payload carrying one licensing message in the JSON field "message".
 */
package com.microblink.core.internal.services

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LicensingInfo constructor(

    @SerializedName("message")
    val message: String
)
