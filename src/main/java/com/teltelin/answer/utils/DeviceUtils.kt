/*
 * Gathers device and app facts into mutable companion fields and offers small helpers for hashing,
 * random hex ids, the keyboard, browser and share intents, and location checks.
 * updateDeviceDetails must run before the DEVICE_*, APP_VERSION and HAS_OFFERS_ID fields hold
 * values. ADVERTISER_ID is filled later by a background thread, so it can still be empty right
 * after that call returns. All fields are plain vars shared by every caller without
 * synchronization.
 */
package com.teltelin.answer.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale

class DeviceUtils {

    companion object {
        /**
         * Read through getPushType and written only by the private setPushType.
         */
        private var PUSH_TYPE: String? = null
        var DEVICE_OS_VERSION: String = ""
        private var DEVICE_MANUFACTURER: String = ""
        var DEVICE_MODEL: String = ""
        var DEVICE_ID: String = ""
        private var DEVICE_HEIGHT_RES: String = ""
        private var DEVICE_WIDTH_RES: String = ""
        var APP_VERSION: String = ""
        var ADVERTISER_ID: String = ""
        var HAS_OFFERS_ID: String = ""
        val UUID_LENGTH = 16
        private val TAG = "DeviceUtils"

        fun getPushType(): String? = PUSH_TYPE

        private fun setPushType(pushType: String?) {
            PUSH_TYPE = pushType
        }

        /**
         * Returns true when either the GPS or the network provider is enabled. A null context
         * throws at !! and is caught, giving false, as does any other exception.
         */
        fun checkGPSAndLocationServices(context: Context?): Boolean {
            var isGpsEnable = false
            try {
                val lm =  context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                isGpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
                isGpsEnable = false
            }

            return isGpsEnable

        }

        /**
         * Hashes the UTF-8 bytes with MD5 and returns 32 lowercase hex digits, or an empty string
         * if anything throws.
         */
        fun getHashMd5FromString(h: String): String {
            val md: MessageDigest
            try {
                md = MessageDigest.getInstance("MD5")
                md.reset()
                val buffer = h.toByteArray(charset("UTF-8"))
                md.update(buffer, 0, buffer.size)
                val digest = md.digest()
                // Signum 1 reads the digest as a non-negative number, so the hex text never
                // carries a minus sign.
                val bigInt = BigInteger(1, digest)
                var md5Hex = bigInt.toString(16)

                // toString(16) drops leading zeros, so a digest starting with byte 0x0A yields 31
                // digits and one "0" is prepended here.
                while (md5Hex.length < 32) {
                    md5Hex = "0" + md5Hex
                }
                return md5Hex
            } catch (e: Exception) {
                return ""
            }

        }


        /**
         * Draws a random non-negative number of length*4 bits, so it has at most length hex
         * digits; for example, 16 gives 64 bits and up to 16 characters. Leading zeros are not
         * padded, so the result can be shorter.
         */
        fun getRandomandomUUID(length: Int): String {
            val random = SecureRandom()

            // A fixed English locale keeps the upper-casing independent of the device language.
            return BigInteger(length * 4, random).toString(16).toUpperCase(Locale("en"))
        }

        /**
         * A null view is ignored; flag 0 hides the keyboard without extra conditions.
         */
        fun hideKeyboard(view: View?) {
            if (view != null) {
                val inputMethodManager = view.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    view.windowToken, 0
                )
            }
        }

        /**
         * Any exception from parsing the link or starting the activity, such as no app able to
         * open it, is swallowed silently.
         */
        fun openBrowser(activity: Activity, webLink: String) {
            try {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse(webLink)
                activity.startActivity(openURL)
                // Replaces the activity's intent with an empty one after launching, so later
                // getIntent calls no longer see the original extras.
                activity.intent = Intent()
            } catch (e: Exception) {
            }

        }

        /**
         * Starts ACTION_SEND with the text as plain text directly, with no chooser and no try
         * block.
         */
        fun openShareText(activity: Activity, sharetxt: String) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, sharetxt)
            intent.type = "text/plain"

            activity.startActivity(intent)
        }

        fun showKeyboard(activity: Activity, editText: View) {
            val inputMethodManager = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodManager.showSoftInput(
                editText,
                InputMethodManager.SHOW_IMPLICIT
            )
        }

        /**
         * Fills the shared fields synchronously, except ADVERTISER_ID, and generates a new
         * HAS_OFFERS_ID on every call.
         */
        fun updateDeviceDetails(context: Context) {
            DEVICE_OS_VERSION = Build.VERSION.RELEASE
            DEVICE_MANUFACTURER = Build.MANUFACTURER
            DEVICE_ID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            DEVICE_MODEL = Build.MODEL

            val displayMetrics = context.resources.displayMetrics
            DEVICE_WIDTH_RES = displayMetrics.widthPixels.toString()
            DEVICE_HEIGHT_RES = displayMetrics.heightPixels.toString()
            HAS_OFFERS_ID = getRandomandomUUID(UUID_LENGTH)
            try {
                // A NameNotFoundException is only logged and leaves APP_VERSION at its earlier
                // value.
                APP_VERSION = context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                AppLogs.e(TAG, "AppVersion not found - " + e.message)
            }

            // The advertising id lookup blocks, so it runs off the calling thread
            Thread(Runnable {
                // Each caught exception leaves adInfo null, so ADVERTISER_ID keeps its earlier
                // value; an IllegalStateException is ignored without logging.
                var adInfo: AdvertisingIdClient.Info? = null
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                } catch (e: IOException) {
                    AppLogs.e(TAG, "Advertiser ID - IOException " + e.message)
                } catch (e: GooglePlayServicesNotAvailableException) {
                    AppLogs.e(TAG, "Advertiser ID - GooglePlayServicesNotAvailableException " + e.message)
                } catch (r: GooglePlayServicesRepairableException) {
                    AppLogs.e(TAG, "Advertiser ID - GooglePlayServicesRepairableException " + r.message)
                } catch (i: IllegalStateException) {

                }
                if (adInfo != null) {
                    // Written from the background thread with no synchronization, so other threads
                    // may see the new value late.
                    ADVERTISER_ID = adInfo!!.id.toString()
                    // Logged through AppLogs.e, so it appears only while LOGGING_ENABLED is true.
                    AppLogs.e(TAG, "Advertiser ID - " + ADVERTISER_ID!!)
                }
            }).start()
        }
    }
}
