/*
 * Supplies the camera characteristics, scan options and application to a RecognizerScanViewModel,
 * which has no no-argument constructor the default provider could call.
 */
package com.microblink.camera.ui.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.microblink.ScanOptions
import com.microblink.camera.ui.CameraCharacteristics

internal class RecognizerScanViewModelFactory(
    private val cameraCharacteristics: CameraCharacteristics,
    private val scanOptions: ScanOptions,
    private val application: Application
): ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so a request for any other ViewModel type still gets this instance
     * and fails only where the caller uses it as that type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return RecognizerScanViewModel(cameraCharacteristics, scanOptions, application) as T
    }
}
