package com.microblink.camera.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import com.microblink.BlinkReceiptSdk
import com.microblink.ScanOptions
import com.microblink.camera.ui.databinding.ActivityUiRecognizerBinding
import com.microblink.camera.ui.internal.error

/**
 * [CameraRecognizerActivity] is the main activity for running the camera-based
 * recognition UI. It loads the UI for scanning based on the provided options
 * and handles the return of results.
 *
 * @property scanOptions options for scanning provided in the intent. These configure
 * the type of scan and any other preferences.
 * @property cameraCharacteristics characteristics for the camera UI, including the scan
 * region, permission handling, style, and visual feedback elements.
 */
@Keep
class CameraRecognizerActivity : AppCompatActivity() {

    private lateinit var _binding: ActivityUiRecognizerBinding
    private val binding
        get() = _binding

    /**
     * This is lazy because the intent is only usable once the activity is attached. On API 33 and
     * above the typed lookup is used. Older releases fall back to the untyped call, where an extra
     * of another type yields null.
     */
    private val scanOptions: ScanOptions? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(OPTIONS_KEY, ScanOptions::class.java)
        } else {
            @Suppress("deprecation")
            intent.getParcelableExtra<Parcelable>(OPTIONS_KEY) as? ScanOptions
        }
    }

    /**
     * Unlike scanOptions, a missing or mistyped extra is fatal. The !! throws the first time this
     * is read, which is the setTheme call in onCreate.
     */
    private val cameraCharacteristics: CameraCharacteristics by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(CAMERA_CHARACTERISTICS, CameraCharacteristics::class.java)
        } else {
            @Suppress("deprecation")
            intent.getParcelableExtra<Parcelable>(CAMERA_CHARACTERISTICS) as? CameraCharacteristics
        }!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation, or the views are built
        // without the configured style.
        setTheme(cameraCharacteristics.style)
        super.onCreate(savedInstanceState)
        _binding = ActivityUiRecognizerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without an initialized SDK the scanner is never shown, and an Exception result is
        // returned straight away.
        if (BlinkReceiptSdk.initialized()) {
            // The listener is registered before the fragment is committed, so a result from the
            // new fragment has a receiver. It is bound to this activity's lifecycle.
            observeFragmentResultScanState()
            if (savedInstanceState == null) commitRecognizerUiFragment()
        } else {
            finishActivityWithResult(
                CameraRecognizerResults.Exception(
                    Exception(getString(R.string.sdk_not_initialized_error))
                )
            )
        }
    }

    /**
     * Loads the recognizer UI fragment for scanning. If no options are provided,
     * an error is logged.
     */
    private fun commitRecognizerUiFragment() =
        scanOptions?.let {
            // replace swaps out whatever fragment already sits in the container.
            supportFragmentManager.beginTransaction().replace(
                R.id.nav_host_fragment,
                CameraRecognizerFragment.Builder()
                    .options(it)
                    .cameraCharacteristics(cameraCharacteristics)
                    .build(),
                FRAGMENT_TAG
            ).commit()
        } ?: error("No Scan Options Provided. Cannot load Recognizer fragment")


    /**
     * Puts the result from the fragment into the result intent
     * and returns it to the calling activity.
     *
     * @param state State of the scanning session, including success or exception.
     */
    private fun finishActivityWithResult(state: CameraRecognizerResults?) {
        val intent = Intent()
        // Exception results use RESULT_OK because CameraRecognizerContract.parseResult only reads
        // the extra for RESULT_OK; any other code becomes Cancelled.
        when (state) {
            is CameraRecognizerResults.Success -> Intent().apply {
                putExtra(CAMERA_RECOGNIZER_RESULTS_KEY, state)
                setResult(Activity.RESULT_OK, this)
            }

            is CameraRecognizerResults.Exception -> Intent().apply {
                putExtra(CAMERA_RECOGNIZER_RESULTS_KEY, state)
                setResult(Activity.RESULT_OK, this)
            }

            CameraRecognizerResults.Cancelled -> Intent().apply {
                putExtra(CAMERA_RECOGNIZER_RESULTS_KEY, state)
                setResult(Activity.RESULT_CANCELED, this)
            }

            // No extra is attached here, and the contract maps this code to Cancelled.
            null -> setResult(Activity.RESULT_CANCELED, intent)
        }
        finish()
    }

    /**
     * Controls fragment result callbacks and returns the result to the calling activity
     * when the scan session delivers a result.
     */
    private fun observeFragmentResultScanState() =
        supportFragmentManager.setFragmentResultListener("SCAN_SESSION_RESULTS_KEY", this) { _, bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The request and result keys must match the strings used when the fragment result
                // is set. A missing or wrong-typed result ends the activity as cancelled.
                bundle.getParcelable(
                    "SCAN_RESULTS_KEY",
                    CameraRecognizerResults::class.java
                )
            } else {
                @Suppress("deprecation")
                bundle.getParcelable<Parcelable>("SCAN_RESULTS_KEY") as? CameraRecognizerResults
            }?.also(::finishActivityWithResult) ?: finishActivityWithResult(null)
        }

    companion object {
        private const val FRAGMENT_TAG = "RECOGNIZER_FRAGMENT_TAG"
        /**
         * These keys are shared with CameraRecognizerContract. The intent extras and the result
         * extra are found only under these exact strings.
         */
        internal const val OPTIONS_KEY = "SCAN_OPTIONS_KEY"
        internal const val CAMERA_CHARACTERISTICS = "CAMERA_CHARACTERISTICS"
        internal const val CAMERA_RECOGNIZER_RESULTS_KEY = "CAMERA_RECOGNIZER_RESULTS_KEY"
    }
}
