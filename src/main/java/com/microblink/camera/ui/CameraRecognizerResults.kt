/*
 * Tagged Parcelable result with three cases, each written as an int tag that CREATOR switches on.
 * Success carries references to in-process objects through a Binder. Exception serializes its
 * Throwable, and Cancelled carries only its tag.
 */
package com.microblink.camera.ui

import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import com.microblink.Media
import com.microblink.core.ScanResults

/**
 * What the camera recognizer screen hands back to its caller: the scan's results, the failure
 * that ended it, or its cancellation.
 */
sealed class CameraRecognizerResults : Parcelable {

    override fun describeContents() = 0

    /**
     * The scan finished with [results] and the pictures kept for it. ScanResults and Media are
     * the SDK's in-process value objects, so a Success travels in an intent of this process: the
     * parcel carries a local binder that holds it.
     */
    class Success(val results: ScanResults, val media: Media?) : CameraRecognizerResults() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(SUCCESS)
            dest.writeStrongBinder(Held(this))
        }

        override fun toString() = "Success(results=$results, media=$media)"
    }

    class Exception(val exception: Throwable) : CameraRecognizerResults() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(EXCEPTION)
            dest.writeSerializable(exception)
        }

        override fun toString() = "Exception(exception=$exception)"
    }

    data object Cancelled : CameraRecognizerResults() {
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(CANCELLED)
    }

    /**
     * Binder subclass that only carries a Success by reference inside one process.
     */
    private class Held(val success: Success) : Binder()

    companion object {
        /**
         * Each writeToParcel writes one of these tags first and createFromParcel switches on it,
         * so both sides must use the same values.
         */
        private const val SUCCESS = 0
        private const val EXCEPTION = 1
        private const val CANCELLED = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraRecognizerResults> {
            // Any tag other than 0 or 1 decodes as Cancelled.
            override fun createFromParcel(parcel: Parcel): CameraRecognizerResults = when (parcel.readInt()) {
                // Reads the Held binder back and returns the Success object that was written, not
                // a copy.
                SUCCESS -> (parcel.readStrongBinder() as Held).success
                // The Throwable comes back through Java serialization as a new object.
                EXCEPTION -> Exception(parcel.readSerializable() as Throwable)
                else -> Cancelled
            }

            override fun newArray(size: Int) = arrayOfNulls<CameraRecognizerResults>(size)
        }
    }
}
