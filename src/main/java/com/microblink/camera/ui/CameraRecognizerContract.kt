package com.microblink.camera.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep
import com.microblink.camera.ui.CameraRecognizerActivity.Companion.CAMERA_CHARACTERISTICS
import com.microblink.camera.ui.CameraRecognizerActivity.Companion.CAMERA_RECOGNIZER_RESULTS_KEY
import com.microblink.camera.ui.CameraRecognizerActivity.Companion.OPTIONS_KEY

/**
 * [ActivityResultContract] for the UI-based camera recognizer.
 *
 * This contract can be used with [androidx.activity.compose.rememberLauncherForActivityResult].
 *
 * The [CameraRecognizerContract] class is marked with [Keep] annotation to ensure that the ProGuard or R8
 * optimizer does not remove it during the build process.
 *
 *  ```kotlin
 * val contract = CameraRecognizerContract()
 * val launcher = rememberLauncherForActivityResult(contract) { results ->
 *     // Handle results
 * }
 *
 * Button(onClick = { launcher.launch(recognizerOptions) }) {
 *     Text("Scan Document")
 * }
 * ```
 */
@Keep
class CameraRecognizerContract : ActivityResultContract<CameraRecognizerOptions, CameraRecognizerResults>() {

    /**
     * Creates an [Intent] for the [CameraRecognizerActivity] with the provided options.
     *
     * @param context activity context used to create the intent
     * @param input options for configuring the camera recognizer, including scan options and UI characteristics
     * @return [Intent] configured for the [CameraRecognizerActivity]
     */
    override fun createIntent(
        context: Context,
        input: CameraRecognizerOptions
    ): Intent = Intent(context, CameraRecognizerActivity::class.java).also {
        // These are stored under the keys CameraRecognizerActivity reads. The characteristics must
        // be present, or the activity throws on create.
        it.putExtra(OPTIONS_KEY, input.options)
        it.putExtra(CAMERA_CHARACTERISTICS, input.characteristics)
    }

    /**
     * Parses the result from the activity, converting it to a [CameraRecognizerResults].
     * Handles success, exception, and cancelled outcomes.
     *
     * @param resultCode result code specifying outcome of the activity
     * @param intent intent containing the results
     * @return [CameraRecognizerResults] parsed from the result intent
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): CameraRecognizerResults =
        when (resultCode) {
            // Only RESULT_OK yields a parsed result. A missing extra, or one of another type,
            // becomes an Exception with the message "Unknown" instead of null. Any other code,
            // including a back-press cancel, maps to Cancelled without reading the extra.
            Activity.RESULT_OK ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(
                        CAMERA_RECOGNIZER_RESULTS_KEY,
                        CameraRecognizerResults::class.java
                    )
                } else {
                    @Suppress("deprecation")
                    intent?.getParcelableExtra<Parcelable>(CAMERA_RECOGNIZER_RESULTS_KEY) as? CameraRecognizerResults
                } ?: CameraRecognizerResults.Exception(Exception(UNKNOWN_ERROR_MSG))

            else -> CameraRecognizerResults.Cancelled
        }

    private companion object {
        private const val UNKNOWN_ERROR_MSG = "Unknown"
    }
}
