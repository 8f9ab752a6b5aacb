/*
 * Relays system location-provider changes as an in-app local broadcast with the action "GPS".
 * Components registered with LocalBroadcastManager for that action are notified without listening
 * to the system broadcast themselves.
 */
package com.teltelin.answer.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class GpsLocationReceiver : BroadcastReceiver() {
    /**
     * Method to be called when a broadcasted Intent is received.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action!!.matches("android.location.PROVIDERS_CHANGED".toRegex())) {
            try {
                // The relayed intent carries no extras, so listeners must read the provider state
                // themselves.
                val mIntent = Intent("GPS")
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(mIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
