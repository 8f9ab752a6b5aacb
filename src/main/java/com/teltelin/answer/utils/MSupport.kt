/*
 * Wraps Android runtime permission handling behind request-code and permission-name constants and
 * two check methods. Both methods return true when everything asked for is already granted.
 * Otherwise they start an asynchronous system request with the caller's request code and return
 * false. The caller must then wait for the permission-result callback carrying that same code
 * before acting. Because isMSupportDevice returns true for any context, both checks always query
 * the runtime permission state.
 */
package com.teltelin.answer.utils

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment

class MSupport {
    companion object {
        /**
         * API level 23 (Marshmallow), the level at which runtime permission requests were
         * introduced.
         */
        const val SDK_VERSION = Build.VERSION_CODES.M
        /**
         * Request codes are distinct small integers that come back in the permission-result
         * callback, so each value must stay unique to tell requests apart.
         */
        const val MY_PERMISSIONS_REQUEST_READ_CAMERA = 1
        const val MY_PERMISSION_REQUEST_STORAGE_READ_WRITE = 2
        const val MY_PERMISSION_SEND_SMS = 3
        const val MY_PERMISSION_LOCATION = 4
        const val MY_STORAGE_DB = 5
        const val MY_PHONE_STATE = 6
        const val MY_CAMERA = 7


        ///Variables for permission
        const val CAMERA = Manifest.permission.CAMERA
        const val GET_ACCOUNT = Manifest.permission.GET_ACCOUNTS
        const val INTERNET_ACCESS_FULL = Manifest.permission.INTERNET
        const val ACCESS_NETWORK_STATE = Manifest.permission.ACCESS_NETWORK_STATE
        const val READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
        const val BLUETOOTH = Manifest.permission.BLUETOOTH
        const val CALL_PHONE = Manifest.permission.CALL_PHONE
        const val BLUETOOTH_ADMIN = Manifest.permission.BLUETOOTH_ADMIN
        const val WAKE_LOCK = Manifest.permission.WAKE_LOCK
        const val VIBRATE = Manifest.permission.VIBRATE
        const val AUDIO_SETTING = Manifest.permission.MODIFY_AUDIO_SETTINGS
        const val RECORD_AUDIO = Manifest.permission.RECORD_AUDIO
        const val ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
        const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
        const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
        const val SEND_SMS = Manifest.permission.SEND_SMS
        const val ACCESS_WIFI_STATE = Manifest.permission.ACCESS_WIFI_STATE

        /**
         * Ignores its argument and returns true for every call.
         */
        private fun isMSupportDevice(context: Context): Boolean {
            return true
        }


        ///Check for permission are allowed or not by user.
        fun checkOrRequestPermission(
            mActivity: Activity,
            permissionName: String,
            requestCode: Int
        ): Boolean {
            if (isMSupportDevice(mActivity)) {
                // A single permission is checked; if granted the method returns true at once with
                // no dialog.
                if (mActivity.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                    // The request is asynchronous, so the false returned below means "not granted
                    // yet" rather than "denied".
                    mActivity.requestPermissions(arrayOf(permissionName), requestCode)
                } else
                    return true
            } else
                return true
            return false
        }

        @TargetApi(Build.VERSION_CODES.M)
        fun checkPermission(
            mActivity: Activity,
            fragment: Fragment?,
            permissionSet: Array<String>,
            requestCode: Int
        ): Boolean {
            if (isMSupportDevice(mActivity)) {
                // Collects only the missing permissions, so the dialog asks for just those. For
                // example, with [CAMERA, RECORD_AUDIO] and CAMERA already granted, only
                // RECORD_AUDIO is requested.
                val mArrayList = ArrayList<String>()
                var isAskPermission = false
                for (aMPermissionSet in permissionSet) {
                    if (mActivity.checkSelfPermission(aMPermissionSet) != PackageManager.PERMISSION_GRANTED) {
                        mArrayList.add(aMPermissionSet)
                        isAskPermission = true
                    }
                }
                if (isAskPermission && mArrayList.isNotEmpty()) {
                    // Requesting through the fragment sends the result to the fragment's callback
                    // instead of the activity's, so pass the component that handles the result.
                    if (fragment != null) {
                        fragment.requestPermissions(mArrayList.toTypedArray(), requestCode)
                    } else {
                        mActivity.requestPermissions(mArrayList.toTypedArray(), requestCode)
                    }
                    return false
                }
            }
            // Also reached for an empty permissionSet, which returns true without any request.
            return true
        }

    }
}
