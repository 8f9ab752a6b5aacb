/*
 * Runs receipt recognition on a PDF given as a file descriptor, a content Uri or a File, and
 * returns a Task of ScanResults. The Uri and File overloads open their own descriptor, pass it to
 * the descriptor overload, and close it when that task completes. The descriptor overload copies
 * the current option properties into a PdfFrame. It then runs the frame through the lazily built
 * service in one shared scope on the main dispatcher. Release, or destruction of an observed
 * lifecycle, closes that scope.
 */
package com.microblink

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.microblink.core.ScanResults
import com.microblink.core.internal.CloseableCoroutineScope
import com.microblink.internal.NativeLibraryLoader
import com.microblink.internal.country.Country
import com.microblink.internal.toFileDescriptor
import com.microblink.logcat.LogcatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.asTask
import java.io.File
import java.io.FileNotFoundException

@Keep
class PdfClient(
    private val context: Context,
) : DefaultLifecycleObserver {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    companion object {
        const val START_FRAME_INDEX = 0
    }

    /**
     * Built on the first scan, and given the application context rather than the context passed
     * in.
     */
    private val service: PdfService by lazy {
        PdfServiceImpl(
            context = context.applicationContext,
            sdk = BlinkReceiptSdk.sdk(),
            events = LogcatManager.event(),
        )
    }

    /**
     * Options are copied into each frame when it is built, so a change affects only frames built
     * afterwards.
     */
    @get:JvmName("countryCode")
    @set:JvmName("countryCode")
    var countryCode: String = Country.UNITED_STATES.isoCode()

    @get:JvmName("returnVoidedProducts")
    @set:JvmName("returnVoidedProducts")
    var returnVoidedProducts = false

    @get:JvmName("returnSubProducts")
    @set:JvmName("returnSubProducts")
    var returnSubProducts = false

    @get:JvmName("filterSensitiveData")
    @set:JvmName("filterSensitiveData")
    var filterSensitiveData = false

    // One scope is shared by all scans and closed on release.
    private val clientScope: CloseableCoroutineScope =
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The scope uses a SupervisorJob, so one failed scan does not cancel the others; the failure
     * surfaces through the returned Task.
     */
    fun recognize(descriptor: ParcelFileDescriptor) = clientScope.async {
        // The frame works on a duplicate so the caller's descriptor can be closed independently.
        service.recognize(
            PdfFrame(
                descriptor = descriptor.dup(),
                frameIndex = START_FRAME_INDEX,
                countryCode = countryCode,
                filterSensitiveData = filterSensitiveData,
                returnVoidedProducts = returnVoidedProducts,
                returnSubProducts = returnSubProducts,
            )
        ).also {
            LogcatManager.event().debug { "PDF Scan Results $it" }
        }
    }.asTask()

    /**
     * A null descriptor from the resolver is reported as IllegalArgumentException, not
     * FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    fun recognize(uri: Uri) = (context.contentResolver.toFileDescriptor(uri)
        ?: throw IllegalArgumentException("Unable to open Parcel File Descriptor $uri")).run {
        // The listener runs on success, failure or cancellation, so the descriptor opened here is
        // closed once the task completes; a close error is logged, not rethrown.
        recognize(this).addOnCompleteListener {
            try {
                close()
            } catch (e: Throwable) {
                LogcatManager.event().exception { e }
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun recognize(contents: File) = (contents
        .also {
            // Checked first so a missing file is reported as FileNotFoundException rather than as
            // a failed open.
            if (!it.exists()) {
                throw FileNotFoundException("Unable to find file $contents")
            }
        }
        .toFileDescriptor(events = LogcatManager.event())
        ?: throw IllegalArgumentException("Unable to open Parcel File Descriptor $contents"))
        .let { descriptor ->
        recognize(descriptor).addOnCompleteListener {
            try {
                descriptor.close()
            } catch (e: Throwable) {
                LogcatManager.event().exception { e }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    fun release() {
        try {
            // Errors from closing are logged, so neither release nor onDestroy throws.
            clientScope.close()
        } catch (e: Throwable) {
            LogcatManager.event().exception { e }
        }
    }
}
