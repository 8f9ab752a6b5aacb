/*
 * Forwards each camera frame call to a matching JNI function and wraps it in runCatching. Any
 * Throwable is logged through events and replaced by the base class default, INITIALIZE (0) or
 * FRAME_QUALITY (0.0). This includes the UnsatisfiedLinkError raised when a native method cannot
 * be linked. Camera1 and Camera2 each have their own initialize, quality and terminate entry
 * points.
 */
package com.microblink.internal

import androidx.annotation.Keep
import com.microblink.logcat.LogEvent
import java.nio.ByteBuffer

@Keep
internal class CameraSdk(val events: LogEvent = LogEvent.NONE) : Camera() {
    /**
     * The Camera1 variant receives the whole frame as one byte array, plus focus and motion flags,
     * an orientation code and a region of interest given as x, y, width and height.
     */
    private external fun initializeNativeCamera1Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        imgBuffer: ByteArray,
        focused: Boolean,
        moving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float
    ): Long

    /**
     * Camera2 frames arrive as separate Y, U and V buffers, each with its own row and pixel
     * stride, matching what android.media.Image planes expose.
     */
    private external fun initializeNativeCamera2Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        focused: Boolean,
        deviceMoving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float,
        yBuffer: ByteBuffer,
        yBufferRowStride: Int,
        yBufferPixelStride: Int,
        uBuffer: ByteBuffer,
        uBufferRowStride: Int,
        uBufferPixelStride: Int,
        vBuffer: ByteBuffer,
        vBufferRowStride: Int,
        vBufferPixelStride: Int
    ): Long

    private external fun nativeGetCamera1FrameQuality(
        nativePtr: Long
    ): Double

    private external fun nativeGetCamera2FrameQuality(
        nativePtr: Long
    ): Double

    private external fun terminateNativeCamera1Frame(
        nativePtr: Long
    )

    private external fun terminateNativeCamera2Frame(
        nativePtr: Long
    )

    override fun initializeCamera1Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        imgBuffer: ByteArray,
        focused: Boolean,
        moving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float
    ): Long = runCatching {
        // Named arguments keep the many same-typed Int and Float parameters from being passed in
        // the wrong order.
        initializeNativeCamera1Frame(
            frameAnalyzersPtr = frameAnalyzersPtr,
            width = width,
            height = height,
            imgBuffer = imgBuffer,
            focused = focused,
            moving = moving,
            orientationCode = orientationCode,
            roiX = roiX,
            roiY = roiY,
            roiW = roiW,
            roiH = roiH
        )
    }.onFailure {
        // After logging, getOrElse turns the failure into INITIALIZE, so a caller sees 0 rather
        // than an exception.
        events.exception { it }
    }.getOrElse { INITIALIZE }

    override fun initializeCamera2Frame(
        frameAnalyzersPtr: Long,
        width: Int,
        height: Int,
        focused: Boolean,
        deviceMoving: Boolean,
        orientationCode: Int,
        roiX: Float,
        roiY: Float,
        roiW: Float,
        roiH: Float,
        yBuffer: ByteBuffer,
        yBufferRowStride: Int,
        yBufferPixelStride: Int,
        uBuffer: ByteBuffer,
        uBufferRowStride: Int,
        uBufferPixelStride: Int,
        vBuffer: ByteBuffer,
        vBufferRowStride: Int,
        vBufferPixelStride: Int
    ): Long = runCatching {
        // The plane buffers and strides are passed straight through; this layer does not validate
        // them.
        initializeNativeCamera2Frame(
            frameAnalyzersPtr = frameAnalyzersPtr,
            width = width,
            height = height,
            focused = focused,
            deviceMoving = deviceMoving,
            orientationCode = orientationCode,
            roiX = roiX,
            roiY = roiY,
            roiW = roiW,
            roiH = roiH,
            yBuffer = yBuffer,
            yBufferRowStride = yBufferRowStride,
            yBufferPixelStride = yBufferPixelStride,
            uBuffer = uBuffer,
            uBufferRowStride = uBufferRowStride,
            uBufferPixelStride = uBufferPixelStride,
            vBuffer = vBuffer,
            vBufferRowStride = vBufferRowStride,
            vBufferPixelStride = vBufferPixelStride
        )
    }.onFailure {
        // A failed Camera2 initialization is logged and likewise yields INITIALIZE (0).
        events.exception { it }
    }.getOrElse { INITIALIZE }

    /**
     * A failed native read is logged and reported as FRAME_QUALITY, so the caller receives 0.0
     * instead of an exception.
     */
    override fun camera1FrameQuality(nativePtr: Long): Double
        = runCatching { nativeGetCamera1FrameQuality(nativePtr) }
        .onFailure {
            events.exception { it }
        }.getOrDefault(FRAME_QUALITY)

    override fun camera2FrameQuality(nativePtr: Long): Double
        = runCatching { nativeGetCamera2FrameQuality(nativePtr) }
        .onFailure {
            events.exception { it }
        }.getOrDefault(FRAME_QUALITY)

    /**
     * Terminate returns nothing, so a native failure here is only logged and never reaches the
     * caller.
     */
    override fun terminateCamera1Frame(nativePtr: Long) {
        runCatching { terminateNativeCamera1Frame(nativePtr) }
            .onFailure {
                events.exception { it }
            }
    }

    override fun terminateCamera2Frame(nativePtr: Long) {
        runCatching { terminateNativeCamera2Frame(nativePtr) }
            .onFailure {
                events.exception { it }
            }
    }

}
