/*
 * Runs a full-screen receipt camera that photographs a receipt page by page, submits the
 * recognized receipt and returns a result code to the launching fragment. The start method passes
 * projectId and surveyLink as extras. bindLayout reads them, builds the ReceiptScanCallback helper
 * and sets up the recognizer view. capturePhoto stores each picture in capturedResults and pauses
 * the view; keeping or undoing the picture resumes it. submitScan ends scanning, and
 * handleScanResults sends the receipt through the view model, whose response reaches
 * onResourceChanged and ends in finishWithError. The enabled flags on the buttons block new taps
 * while a capture, preview or submit is under way.
 */
package com.teltelin.answer.ui.blinkReceipt

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.jaredrummler.android.device.DeviceName
import com.microblink.BitmapResult
import com.microblink.CameraCaptureListener
import com.microblink.camera.view.BaseCameraView
import com.microblink.core.Product
import com.microblink.core.ScanResults
import com.teltelin.answer.R
import com.teltelin.answer.pojo.requests.SubmitReceiptRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.blinkReceipt.tour.ScannerTourActivity
import com.teltelin.answer.ui.survey.SurveyFragment
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.Connectivity
import unnamed.ActivityCameraBinding
import unnamed.CameraImageItemBinding
import androidx.core.content.PermissionChecker
import unnamed.ReceiptScanCallback
import unnamed.ReceiptViewModel
import unnamed.Resource
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import org.koin.android.ext.android.get

class CameraActivity : BaseActivity() {

    /**
     * Assigned in bindLayout; every other method reaches the views and the recognizer through it.
     */
    private lateinit var binding: ActivityCameraBinding
    /**
     * Flipped only inside the setTorchState callback in toggleTorch, so it follows the state the
     * view has reported.
     */
    private var torchEnabled: Boolean = false
    /**
     * Latest picture not yet confirmed to the view. It is set in onCaptured and cleared after
     * confirmPicture in the preview callback and in undoCapture. submitScan confirms it if it is
     * still set.
     */
    var capturedResult: BitmapResult? = null
    /**
     * Indexed by helper page minus one. For example, page 0 plus a capture gives page 1 and an
     * insert at index 0. An undo then goes back to page 0 and removes index 0.
     */
    val capturedResults: ArrayList<BitmapResult?> = ArrayList()
    private lateinit var helper: ReceiptScanCallback
    /**
     * Keeps "0" when the intent carries no extras.
     */
    private var projectId = "0"
    private var surveyLink: String = ""
    /**
     * capturePhoto allows a capture only while the helper page is below 20. At 20 it shows the
     * helper dialog instead.
     */
    val maxPhotos = 20
    val receiptViewModel: ReceiptViewModel by lazy {
        get<ReceiptViewModel>()
    }

    /**
     * Created once, so every observe call in handleScanResults passes the same observer instance.
     */
    val resultObserver: Observer<Resource<*>> by lazy {
        Observer { onResourceChanged(it) }
    }

    /**
     * LOADING shows progress. ERROR finishes with code 102 and the internal server error text.
     */
    fun onResourceChanged(res: Resource<*>) {
        when (res.status) {
            Resource.ResourceStatus.LOADING -> showProgress()
            Resource.ResourceStatus.ERROR -> {
                hideProgress()
                finishWithError(102, resources.getString(R.string.internal_server_error))
            }
            Resource.ResourceStatus.SUCCESS ->
                {
                    hideProgress()
                    // Status 200 sends the receipt's pictures and finishes with code 103 and an
                    // empty message. Status 400 finishes with 102 and the server message. Any other
                    // status only hides progress and leaves the activity open.
                    if ((res.data as GeneralResponse?)?.status == 200) { receiptViewModel.uploadReceiptImages(); finishWithError(103) } else if ((res.data as GeneralResponse?)?.status == 400) finishWithError(102, (res.data as GeneralResponse).message)
                }
        }
    }

    fun bindClickListeners() {
        binding.finishScanningButton.setOnClickListener { submitScan() }
        binding.torchButton.setOnClickListener { toggleTorch() }
        binding.tourButton.setOnClickListener { openTour() }
        binding.takePhotoButton.setOnClickListener { capturePhoto() }
        binding.keepPhotoButton.setOnClickListener { showCapturedPreview() }
        binding.undoButton.setOnClickListener { undoCapture() }
        binding.closeButton.setOnClickListener { closeActivity() }
    }

    override fun getLayoutId(): Int = R.layout.activity_custom_camera_scan

    /**
     * Runs when a captured picture is kept. It adds a thumbnail item to the images container, then
     * asks DeviceName for the device info. Once that callback runs, it animates the thumbnail,
     * re-enables capture, resumes the camera if it is paused and confirms the picture to the
     * recognizer.
     */
    fun showCapturedPreview() {
        try {
            binding.keepPhotoButton.isEnabled = false
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val imageItemBinding: CameraImageItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.camera_image_item, null, false)
            binding.imagesLayout.imagesContainer.addView(imageItemBinding.root)

            DeviceName.with(this).request { info: DeviceName.DeviceInfo?, e: Exception? ->
                val animation = if (info != null && (info.marketName.contains("Galaxy S8", ignoreCase = true) || info.marketName.contains("Galaxy S9"))) {
                    AnimationUtils.loadAnimation(this, R.anim.bottom_top2)
                } else {
                    AnimationUtils.loadAnimation(this, R.anim.bottom_top)
                }
                capturedResult?.bitmap()?.let { imageItemBinding.imageView.setImageBitmap(it) }
                imageItemBinding.imageView.visibility = View.VISIBLE
                imageItemBinding.imageView.startAnimation(animation)
                binding.takePhotoButton.isEnabled = true
                binding.keepPhotoButton.isEnabled = false
                helper.showCameraUi()
                // onCaptured paused the view, so it is resumed here with the torch forced off and
                // the label updated to match.
                if (binding.recognizerView.cameraViewState != BaseCameraView.CameraViewState.RESUMED) {
                    binding.recognizerView.resume()
                    binding.recognizerView.setTorchState(false) { }
                    updateTorchLabel(false)
                }
                // Cleared after confirming so that submitScan does not confirm the same picture
                // again.
                if (capturedResult != null) binding.recognizerView.confirmPicture(capturedResult!!)
                capturedResult = null
            }

            // Set right after the device-info request is made. If the callback has not run yet,
            // the keep button stays enabled until the callback disables it.
            binding.keepPhotoButton.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun closeActivity() {
        finish()
    }

    fun capturePhoto() {
        // Takes a picture only while fewer than maxPhotos pages exist. Every control except undo
        // and torch is disabled until the capture reports back.
        if (helper.getCurrentPage() < maxPhotos) {
            showProgress()
            binding.takePhotoButton.isEnabled = false
            binding.keepPhotoButton.isEnabled = false
            binding.closeButton.isEnabled = false
            binding.finishScanningButton.isEnabled = false
            helper.showScanningUi()
            binding.recognizerView.takePicture(object : CameraCaptureListener {
                override fun onCaptured(bitmapResult: BitmapResult) {
                    binding.keepPhotoButton.isEnabled = true
                    capturedResult = bitmapResult
                    // The page is incremented before the insert, so the new picture lands at the
                    // last index.
                    helper.setCurrentPage(helper.getCurrentPage() + 1)
                    capturedResults.add(helper.getCurrentPage() - 1, capturedResult)
                    helper.updateThumbnail(false)
                    helper.showResultsUi()
                    // The view stays paused on the captured frame until the picture is kept or
                    // undone, since both of those resume it.
                    binding.recognizerView.pause()
                    binding.closeButton.isEnabled = true
                    binding.finishScanningButton.isEnabled = true
                    hideProgress()
                    Toast.makeText(this@CameraActivity, R.string.captured_photo, Toast.LENGTH_SHORT).show()
                }

                // On failure the page count and the list are left unchanged. The controls come
                // back, but the keep button stays disabled.
                override fun onException(throwable: Throwable) {
                    binding.takePhotoButton.isEnabled = true
                    binding.closeButton.isEnabled = true
                    binding.finishScanningButton.isEnabled = true
                    helper.showCameraUi()
                    hideProgress()
                }
            })
        } else {
            helper.showDialog()
        }
    }

    fun submitScan() {
        // Runs only with a network connection; otherwise it shows the no-network dialog. It
        // disables every control, confirms any pending picture, pauses the view and ends scanning.
        // onResume turns the controls back on.
        try {
            if (Connectivity.isConnected(this)) {
                binding.finishScanningButton.isEnabled = false
                binding.takePhotoButton.isEnabled = false
                binding.undoButton.isEnabled = false
                binding.closeButton.isEnabled = false
                binding.torchButton.isEnabled = false
                binding.tourButton.isEnabled = false
                showProgress()
                if (capturedResult != null) binding.recognizerView.confirmPicture(capturedResult!!)
                if (binding.recognizerView.cameraViewState == BaseCameraView.CameraViewState.RESUMED) binding.recognizerView.pause()
                binding.recognizerView.finishedScanning()
            } else showNoNetworkDialog()
        } catch (e: Exception) {
            hideProgress()
            e.printStackTrace()
        }
    }

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        // The order matters. The binding and the extras are set before the helper is built. The
        // callback, scan region, metering and options are all given to the recognizer view before
        // create.
        this.binding = binding as ActivityCameraBinding
        readIntentExtras()
        helper = ReceiptScanCallback(this.binding, this)
        // Given as fractions of the view: the middle 90% of the width and the middle 80% of the
        // height. The same rectangle is also used as the metering area.
        val scanRegion = RectF(0.05f, 0.1f, 0.95f, 0.9f)
        this.binding.recognizerView.recognizerCallback(helper)
        this.binding.recognizerView.scanRegion(scanRegion)
        this.binding.recognizerView.setMeteringAreas(arrayOf(scanRegion), true)
        // The scan options depend on the view model's country code.
        this.binding.recognizerView.initialize(helper.buildScanOptions(receiptViewModel.countryCode))
        this.binding.recognizerView.create()
        if (helper.isCameraVisible()) {
            this.binding.recognizerView.setTorchState(false) {}
        }
        bindClickListeners()
        helper.showScanningUi()
        hideSystemUi()
        updateTorchLabel(false)
    }

    fun openTour() {
        // Disabled so that repeat taps do not launch the tour twice. onResume enables it again.
        binding.tourButton.isEnabled = false
        ScannerTourActivity.launchFromActivity(this, projectId, surveyLink)
    }

    fun undoCapture() {
        // Decrements the page and removes the picture at the new page index, which is always the
        // most recent one. The camera is then resumed with the torch off.
        helper.setCurrentPage(helper.getCurrentPage() - 1)
        capturedResults.removeAt(helper.getCurrentPage())
        // The undone picture is no longer held, so finishing does not confirm it.
        capturedResult = null
        binding.takePhotoButton.isEnabled = true
        binding.keepPhotoButton.isEnabled = false
        helper.showCameraUi()
        helper.updateThumbnail(true)
        if (binding.recognizerView.cameraViewState != BaseCameraView.CameraViewState.RESUMED) binding.recognizerView.resume()
        binding.recognizerView.setTorchState(false) {}
        updateTorchLabel(false)
    }

    fun toggleTorch() {
        // The torch changes only while the camera is visible. The label is updated from
        // !torchEnabled right away, before the callback flips the field.
        if (helper.isCameraVisible()) {
            binding.recognizerView.setTorchState(!torchEnabled) { torchEnabled = !torchEnabled }
        }
        updateTorchLabel(!torchEnabled)
    }

    fun updateTorchLabel(torchState: Boolean) {
        // true shows the state_off text and false shows state_on. The safe call skips the update
        // when the binding has no torchStateText view.
        binding.torchStateText?.text = getString(if (torchState) R.string.state_off else R.string.state_on)
    }

    fun hideSystemUi() {
        // Makes the status bar transparent and lays out the content behind it.
        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    fun handleScanResults(results: ScanResults) {
        // Zero or null products finish with code 104. Otherwise the helper's receipt is serialized
        // with Gson, tagged with the project id and submitted under the receipt's blinkReceiptId.
        // The observer is attached before the submit call.
        val products: List<Product>? = results.products()
        if ((products?.size ?: 0) > 0) { // check whether the ProductList has any valid products data in it
            val data = SubmitReceiptRequest()
            val gson = Gson()
            data.receiptData = gson.toJson(helper.buildReceipt(results))
            data.projectId = projectId
            receiptViewModel.getSubmitReceiptResponse().observe(this, resultObserver)
            val receiptId = results.blinkReceiptId()
            receiptViewModel.submitReceipt(data, receiptId)
        } else {
            finishWithError(104, resources.getString(R.string.no_products_found_on_receipt))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The recognizer view is passed every configuration change.
        binding.recognizerView.changeConfiguration(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The lifecycle methods mirror onto the recognizer view: start and stop, resume and
            // pause, and destroy. Failures are only printed.
            binding.recognizerView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            if (binding.recognizerView.cameraViewState === BaseCameraView.CameraViewState.RESUMED) binding.recognizerView.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The view is resumed only while the undo button is hidden. When it is shown, the
            // view keeps the paused state set after a capture.
            if (!binding.undoButton.isShown) if (binding.recognizerView.cameraViewState !== BaseCameraView.CameraViewState.RESUMED) binding.recognizerView.resume()
            binding.finishScanningButton.isEnabled = true
            binding.torchButton.isEnabled = true
            binding.tourButton.isEnabled = true
            binding.takePhotoButton.isEnabled = true
            binding.keepPhotoButton.isEnabled = true
            binding.undoButton.isEnabled = true
            binding.closeButton.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Checked on each resume. Without camera permission the activity shows a toast and
        // finishes with code 101.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AppLogs.showToast(this, resources.getString(R.string.permissions_rationale))
            finishWithError(101, resources.getString(R.string.permissions_rationale))
        }
    }

    override fun onStart() {
        super.onStart()
        binding.recognizerView.start()
    }

    override fun onStop() {
        super.onStop()
        try {
            binding.recognizerView.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used for every exit with a result. Codes: 101 is missing permission, 102 is a server error
     * or status 400, 103 is a successful submit, and 104 is no products found. The message goes
     * into the error_msg extra.
     */
    fun finishWithError(resultCode: Int, msg: String? = "") {
        val intent = Intent()
        intent.putExtra("error_msg", msg)
        setResult(resultCode, intent)
        hideProgress()
        finish()
    }

    fun readIntentExtras() {
        if (intent.extras != null) {
            // When a key is missing, getString gives null, and toString turns it into the text
            // "null".
            projectId = intent.extras?.getString("projectId").toString()
            surveyLink = intent.extras?.getString("surveyLink").toString()
        }
    }

    companion object {
        fun start(
            fragment: SurveyFragment,
            projectId: String,
            surveyLink: String,
        ) {
            // Started for result with request code 1001, so the codes set by finishWithError come
            // back to the fragment.
            val intent = Intent(fragment.activity, CameraActivity::class.java)
            val extras = Bundle()
            extras.putString("projectId", projectId)
            extras.putString("surveyLink", surveyLink)
            intent.putExtras(extras)
            fragment.startActivityForResult(intent, 1001)
        }
    }
}
