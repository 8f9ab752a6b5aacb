/*
 * Defines a base camera-frame bridge whose methods do nothing and return a zero handle and zero
 * quality. The companion picks the native-backed CameraSdk, or the shared no-op NONE instance when
 * the processor reports x86.
 */
package com.microblink.internal

import androidx.annotation.Keep
import com.microblink.core.internal.emulator
import com.microblink.core.internal.Processor
import com.microblink.logcat.LogcatManager
import java.nio.ByteBuffer

@Keep
open class Camera {

    open fun initializeCamera1Frame(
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
    ): Long {
        // Zero is the "no frame" value; CameraSdk also returns it when its native call throws.
        return INITIALIZE
    }

    open fun initializeCamera2Frame(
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
    ): Long {
        return INITIALIZE
    }

    open fun camera1FrameQuality(
        nativePtr: Long
    ) = FRAME_QUALITY

    open fun camera2FrameQuality(
        nativePtr: Long
    ) = FRAME_QUALITY

    open fun terminateCamera1Frame(
        nativePtr: Long
    ) {
    }

    open fun terminateCamera2Frame(
        nativePtr: Long
    ) {
    }


    @Keep
    companion object {
        const val INITIALIZE = 0L
        const val FRAME_QUALITY = 0.0

        /**
         * Non-x86 processors get a CameraSdk that logs through Logcat. On x86 the emulator status
         * is logged at debug level and NONE is returned.
         */
        fun create(processor: Processor): Camera {
            if (!processor.x86()) {
                return CameraSdk(events = LogcatManager.event())
            } else {
                LogcatManager.event().debug { "x86 emulator=${emulator()}" }
                return NONE
            }
        }

        @JvmField
        val NONE: Camera = object : Camera() {}
    }
}
