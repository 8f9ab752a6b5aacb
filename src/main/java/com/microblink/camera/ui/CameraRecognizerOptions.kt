package com.microblink.camera.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.microblink.ScanOptions

/**
 * [CameraRecognizerOptions] contains configurations for the Camera Recognizer UI,
 * specifying various scanning options and visual characteristics. The class
 * is annotated with [Keep] to ensure it is not removed during build
 * optimization when using obfuscation tools like ProGuard or R8.
 *
 *  For details on how to provide:
 * - [ScanOptions.newBuilder] for building [ScanOptions]
 * - [CameraCharacteristics.Builder] for building [CameraCharacteristics]
 * See the Javadoc of the respective classes.
 *
 * See usage of this class by following:
 * @see CameraRecognizerContract
 *
 * @property options The [ScanOptions] that define the scanning behavior.
 * @property characteristics The [CameraCharacteristics] that define the UI's visual appearance
 * and camera input handling behavior.
 */
@Keep
class CameraRecognizerOptions private constructor(
    @get:JvmName("options")
    val options: ScanOptions,
    @get:JvmName("characteristics")
    val characteristics: CameraCharacteristics
) : Parcelable {

    /**
     * No file descriptors are written directly, so no CONTENTS_FILE_DESCRIPTOR flag is reported.
     */
    override fun describeContents() = 0

    /**
     * The characteristics are written inline without a class header. createFromParcel must
     * therefore read them with CameraCharacteristics.CREATOR directly, right after the
     * ScanOptions, keeping this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeParcelable records the class name, which readParcelable uses together with the
        // given class loader to rebuild ScanOptions.
        writeParcelable(options, flags)
        characteristics.writeToParcel(this, flags)
    }

    /**
     * Android looks this CREATOR up by name at runtime, so it must stay a static field named
     * CREATOR.
     */
    companion object {
        /**
         * Creator required for implementing [Parcelable].
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CameraRecognizerOptions> = Creator()
    }

    /**
     * [Creator] responsible for reconstructing [CameraRecognizerOptions] from a [Parcel].
     *
     * Implements the [Parcelable.Creator] interface to support instantiation from parcelable data.
     *
     * @see Parcelable
     */
    class Creator : Parcelable.Creator<CameraRecognizerOptions> {

        /**
         * Reconstructs [CameraRecognizerOptions] from a [Parcel].
         *
         * @param parcel The [Parcel] from which to read the data.
         * @return A new instance of [CameraRecognizerOptions] with the parsed data.
         *
         */
        override fun createFromParcel(parcel: Parcel) = CameraRecognizerOptions(
            parcel.readParcelable<ScanOptions>(CameraRecognizerOptions::class.java.classLoader) as ScanOptions,
            CameraCharacteristics.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<CameraRecognizerOptions>(size)
    }

    /**
     * [Builder] pattern to construct [CameraRecognizerOptions] with customizable properties.
     * Provides methods to set the [options] and [characteristics] properties.
     * Defaults:
     *   - [ScanOptions]: Built using [ScanOptions.newBuilder] with default settings.
     *   - [CameraCharacteristics]: Built using [CameraCharacteristics.Builder] with default settings.
     */
    class Builder {
        /**
         * The defaults are built when the Builder is created, so build() always has complete
         * values even if no setter is called. The default characteristics come from
         * CameraCharacteristics.Builder, whose permission flag starts as false.
         */
        private var options: ScanOptions = ScanOptions.newBuilder().build()
        private var characteristics: CameraCharacteristics =
            CameraCharacteristics.Builder().build()

        /**
         * Sets the [ScanOptions] for the scanning session.
         *
         * @param options The [ScanOptions] to be used for this session.
         *        See [ScanOptions] javadocs for details.
         * @return The builder instance to allow method chaining.
         */
        fun options(options: ScanOptions) = apply { this.options = options }

        /**
         * Sets the [CameraCharacteristics] for the UI's properties.
         *
         * @param characteristics The [CameraCharacteristics] defining UI and camera characteristics.
         *        See [CameraCharacteristics] javadocs for details.
         * @return The builder instance to allow method chaining.
         */
        fun characteristics(characteristics: CameraCharacteristics) =
            apply { this.characteristics = characteristics }

        /**
         * Builds a new instance of [CameraRecognizerOptions] with the specified settings.
         * Utilizes default values for any unspecified properties.
         *
         * @return A new [CameraRecognizerOptions] instance with configured properties.
         */
        fun build() = CameraRecognizerOptions(options, characteristics)
    }
}
