/*
 * Reports whether the device's supported ABIs include x86 or x86_64, through an open method that
 * subclasses can override. DEVICE holds a default instance.
 */
package com.microblink.core.internal

import android.os.Build
import androidx.annotation.Keep

@Keep
open class Processor {

    open fun x86(): Boolean = Build.SUPPORTED_ABIS.run {
        contains("x86") || contains("x86_64")
    }


    @Keep
    companion object {
        @JvmField
        val DEVICE: Processor = object : Processor() {}
    }
}
