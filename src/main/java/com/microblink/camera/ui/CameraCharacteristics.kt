package com.microblink.camera.ui

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * [CameraCharacteristics] serves as the configuration object for the
 * camera recognition process, allowing users to define visual and operational
 * preferences. Default values for each characteristic are provided, ensuring a
 * baseline configuration if user input is not explicitly set through [Builder].
 *
 * @property scanRegion Defines a region in the UI where the user's camera feed should be displayed.
 * This property should be configured to specify an area on the screen for camera input.
 * @property previousFrameOverlayPercentage Overlay translucent layer with optional varying level of transparency.
 * Defines alpha of white layer which will be drawn over camera preview at the end of camera preview. Default value is 0.1.
 * @property scanCharacteristics Configures the scanning behavior, which may include recognition settings
 * or overlay elements displayed during the scan.
 * @property tooltipCharacteristics Manages the tooltips displayed during the camera input phase,
 * allowing customization of text or visual cues to guide the user during the session.
 * @property enableCameraPermissionHandling Determines whether the Camera Recognizer UI should
 * automatically handle camera permissions.
 * - Enabling this means the UI will manage the request for camera access, providing
 * a more seamless experience for the user.
 * - Disabling it may require separate management of camera permissions before initiating
 * the Camera Recognizer UI.
 *
 * @property style Defines a style of UI for [CameraRecognizerActivity]
 */
class CameraCharacteristics private constructor(
    @get:JvmName("scanRegion")
    val scanRegion: RectF = DEFAULT_SCAN_REGION,
    @get:JvmName("enableCameraPermissionHandling")
    val enableCameraPermissionHandling: Boolean = true,
    @get:JvmName("style")
    val style: Int = R.style.BlinkRecognizerStyle,
    @get:JvmName("receiptCharacteristics")
    val scanCharacteristics: ScanCharacteristics,
    @get:JvmName("tooltipCharacteristics")
    val tooltipCharacteristics: TooltipCharacteristics,
    @get:JvmName("previousFrameOverlayPercentage")
    val previousFrameOverlayPercentage: Float
) : Parcelable {

    /**
     * No file descriptors are written directly, so no CONTENTS_FILE_DESCRIPTOR flag is reported.
     */
    override fun describeContents() = 0

    /**
     * The field order here is the wire format. Creator.createFromParcel reads the same six values
     * in the same order, so any change must be made in both places. CameraRecognizerOptions also
     * embeds this exact layout inline.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(scanRegion, flags)
        // True is stored as 1 and read back as true for any non-zero int.
        writeInt(if (enableCameraPermissionHandling) 1 else 0)
        writeInt(style)
        // Both characteristics objects go through Java serialization, so they must stay
        // Serializable, and every field added to them must be serializable too.
        writeSerializable(scanCharacteristics)
        writeSerializable(tooltipCharacteristics)
        writeFloat(previousFrameOverlayPercentage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraCharacteristics> = Creator()

        /**
         * This is one shared mutable RectF. Every instance built without an explicit region refers
         * to this same object, so changing it in place affects all of them.
         */
        @JvmStatic
        @get:JvmName("DEFAULT_SCAN_REGION")
        val DEFAULT_SCAN_REGION = RectF(0.05f, 0.1f, 0.95f, 0.8f)
    }

    class Creator : Parcelable.Creator<CameraCharacteristics> {
        /**
         * The class loader is passed so the RectF can be resolved while unmarshalling. The casts
         * throw if the value read is null or of another type, as happens when the parcel was
         * written with a different layout.
         */
        override fun createFromParcel(parcel: Parcel) = CameraCharacteristics(
            parcel.readParcelable<RectF>(CameraCharacteristics::class.java.classLoader) as RectF,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readSerializable() as ScanCharacteristics,
            parcel.readSerializable() as TooltipCharacteristics,
            parcel.readFloat(),
        )

        override fun newArray(size: Int) = arrayOfNulls<CameraCharacteristics>(size)
    }

    /**
     * [Builder] pattern for configuring [CameraCharacteristics] for the camera recognition process.
     * This builder provides setters for the properties in the outer class,
     * enabling customization of the scanning behavior and visual elements within the recognition UI.
     * After configuring the properties, call [build] to create a new [CameraCharacteristics]
     * instance. The built instance can be passed to the Builder of CameraRecognizerOptions.
     *
     */
    class Builder {
        private var scanRegion: RectF = DEFAULT_SCAN_REGION
        /**
         * This is nullable, so callers may pass null through cameraPermission. build() still needs
         * a value, and a null here makes build() throw.
         */
        private var enableCameraPermissionHandling: Boolean? = true
        private var style: Int = R.style.BlinkRecognizerStyle
        /**
         * The defaults are built once per Builder, so each Builder starts with its own tooltip and
         * scan characteristics unless they are replaced.
         */
        private var tooltipCharacteristics: TooltipCharacteristics =
            TooltipCharacteristics.Builder().build()
        private var scanCharacteristics: ScanCharacteristics =
            ScanCharacteristics.Builder().build()
        /**
         * There is no range check; values set through previousFrameOverlayPercentage are kept as
         * given, even outside 0..1.
         */
        private var previousFrameOverlayPercentage: Float = 0.1f

        /**
         * Sets whether the UI will handle camera permissions automatically.
         *
         * @param enableCameraPermissionHandling [Boolean] indicating if camera permission
         * handling is enabled.
         * @return The builder instance to allow chaining.
         */
        fun cameraPermission(enableCameraPermissionHandling: Boolean?) =
            apply { this.enableCameraPermissionHandling = enableCameraPermissionHandling }

        /**
         * Sets transparency of white overlay which will be drawn over camera preview at the end of camera preview.
         * Range: from 0 to 1. By default 0.1 is used.
         *
         * @param previousFrameOverlayPercentage alpha of white layer [0..1]
         * @return The builder instance to allow chaining.
         */
        fun previousFrameOverlayPercentage(previousFrameOverlayPercentage: Float) =
            apply { this.previousFrameOverlayPercentage = previousFrameOverlayPercentage }

        /**
         * Applies custom characteristics for the scanning process.
         *
         * @param scanCharacteristics Instance of [ScanCharacteristics] to customize the scanning behavior.
         * @return The builder instance to allow chaining.
         */
        fun scanCharacteristics(scanCharacteristics: ScanCharacteristics) =
            apply { this.scanCharacteristics = scanCharacteristics }

        /**
         * Sets style of UI for Blink Receipt
         *
         * @param style Any existing style in the project; can be provided using [R.style.BlinkRecognizerStyle]
         * @return The builder instance to allow chaining.
         */
        fun style(style: Int) = apply { this.style = style }

        /**
         * Sets the characteristics for tooltips displayed during camera input.
         *
         * @param tooltipCharacteristics Instance of [TooltipCharacteristics] to customize tooltip display.
         * @return The builder instance to allow chaining.
         */
        fun tooltipCharacteristics(tooltipCharacteristics: TooltipCharacteristics) =
            apply { this.tooltipCharacteristics = tooltipCharacteristics }

        /**
         * Builds and returns a [CameraCharacteristics] instance with the specified settings.
         *
         * @return A configured [CameraCharacteristics] object.
         */
        fun build() = CameraCharacteristics(
            scanRegion,
            enableCameraPermissionHandling!!,
            style,
            scanCharacteristics,
            tooltipCharacteristics,
            previousFrameOverlayPercentage
        )
    }
}
