/*
 * A null context, a missing ConnectivityManager or no active network all make isConnected false.
 * The ?. chain then ends in null, and only true compares equal.
 */
package com.teltelin.answer.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state checks made before the screens call the backend.
 */
object Connectivity {

    /** True when the device has an active network that is connected. */
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
