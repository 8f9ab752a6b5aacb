/*
 * Connects the Microblink camera recognizer to CameraActivity. buildScanOptions sets up a scan
 * session. Confirmed pictures go to the activity's receiptViewModel, and finished results go to
 * activity.handleScanResults. buildReceipt turns ScanResults into the app's Receipt bean, cleaning
 * and URL-encoding each text field. The show*Ui methods and updateThumbnail switch the views in
 * the shared binding between the camera, scanning and review states. They rely on currentPage,
 * which the activity sets through setCurrentPage. A dialog that is built lazily tells the user
 * about the photo limit.
 */
package unnamed

import android.app.Dialog
import android.graphics.Bitmap
import android.view.View
import com.google.gson.Gson
import com.microblink.CameraRecognizerCallback
import com.microblink.EdgeDetectionConfiguration
import com.microblink.FrameCharacteristics
import com.microblink.Media
import com.microblink.RecognizerResult
import com.microblink.ScanOptions
import com.microblink.camera.hardware.camera.VideoResolutionPreset
import com.microblink.core.ScanResults
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Receipt
import com.teltelin.answer.ui.blinkReceipt.CameraActivity
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.DialogUtil
import java.io.File

internal class ReceiptScanCallback(
        private val binding: ActivityCameraBinding,
        private val activity: CameraActivity
) : CameraRecognizerCallback{
    /**
     * Read by onPreviewStarted, showCameraUi, showScanningUi and isCameraVisible to decide whether
     * the take-photo button is visible or invisible.
     */
    private val cameraVisible = true
    /**
     * Pages captured so far, set from outside through setCurrentPage. updateThumbnail treats 0 or
     * less as no pages and otherwise uses it as a 1-based page number.
     */
    private var currentPage = 0

    /**
     * Built on first access and then reused, so showDialog and getDialog always hand out the same
     * Dialog instance.
     */
    private val maxPicDialog by lazy { createMaxPicDialog() }

    private fun createMaxPicDialog(): Dialog {
        // activity.maxPhotos is read only when the dialog is first built, so the message keeps the
        // limit that was in force at that moment.
        return DialogUtil.inform(activity, activity.getString(R.string.max_pic, activity.maxPhotos.toString()))
    }

    fun buildScanOptions(countryCode: String): ScanOptions {
        // Frames are kept as JPEG at quality 80 in internal storage (externalStorage false), with
        // the camera at the 480p resolution preset.
        val frameCharacteristics = FrameCharacteristics.newBuilder().storeFrames(true).compressFormat(Bitmap.CompressFormat.JPEG).compressionQuality(80).externalStorage(false).videoResolutionPreset(VideoResolutionPreset.VIDEO_RESOLUTION_480p).build()

        // Turns on logo detection, duplicate detection and promotion validation, with a default
        // edge-detection configuration. The country code is passed through unchanged.
        return ScanOptions.newBuilder().edgeDetectionConfiguration(EdgeDetectionConfiguration.newBuilder().build()).logoDetection(true).detectDuplicates(true).frameCharacteristics(frameCharacteristics).validatePromotions(true).countryCode(countryCode).build()
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    /**
     * Each confirmed capture is handed straight to the activity's receiptViewModel. This class
     * keeps no reference to the file.
     */
    override fun onConfirmPicture(file: File) {
        AppLogs.d("Scan Activity", "onConfirmation$file")
        activity.receiptViewModel.addReceiptImage(file)
    }

    override fun onException(throwable: Throwable) {
    }

    override fun onPermissionDenied() {
    }

    /**
     * Once the preview is running, sets the take-photo button's visibility from cameraVisible.
     */
    override fun onPreviewStarted() {
        binding.takePhotoButton.visibility = if (cameraVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun onPreviewStopped() {
    }

    /**
     * Forwards the finished results to activity.handleScanResults before logging. The log shows
     * the media item count, or null when items() returns null.
     */
    override fun onRecognizerDone(results: ScanResults, media: Media) {
        activity.handleScanResults(results)
        AppLogs.i("Scan Activity", "Picture${media.items()?.size}")
    }

    override fun onRecognizerException(throwable: Throwable) {
    }

    override fun onRecognizerResultsChanged(recognizerResult: RecognizerResult) {
        AppLogs.d("Scan Activity", "onRecognizerResultChanged")
    }

    // Maps the SDK scan results to a Receipt; text fields are cleaned and URL-encoded.
    fun buildReceipt(results: ScanResults): Receipt {
        // Every text field follows the same steps. A missing wrapper or missing value gives an
        // empty string; otherwise stripForJson cleans the value. URLEncoder then encodes it as
        // UTF-8, so a merchant value of Joe's Cafe is stored as Joe%27s+Cafe.
        val receipt = Receipt()
        receipt.blinkReceiptId = results!!.blinkReceiptId()
        var cashierId = ""
        if (results!!.cashierId() != null) {
            if (results!!.cashierId().value() != null) {
                cashierId = stripForJson(results!!.cashierId().value()!!)
            }
        }
        receipt.cashierId = java.net.URLEncoder.encode(cashierId, "UTF-8")
        receipt.foundBottomEdge = results!!.foundBottomEdge()
        receipt.foundTopEdge = results!!.foundTopEdge()
        var merchantName = ""
        if (results!!.merchantName() != null) {
            if (results!!.merchantName().value() != null) {
                merchantName = stripForJson(results!!.merchantName().value()!!)
            }
        }
        receipt.merchantName = java.net.URLEncoder.encode(merchantName, "UTF-8")
        receipt.ocrConfidence = results!!.ocrConfidence()
        var receiptDate = ""
        if (results!!.receiptDate() != null) {
            if (results!!.receiptDate().value() != null) {
                receiptDate = stripForJson(results!!.receiptDate().value()!!)
            }
        }
        receipt.receiptDate = java.net.URLEncoder.encode(receiptDate, "UTF-8")
        var receiptTime = ""
        if (results!!.receiptTime() != null) {
            if (results!!.receiptTime().value() != null) {
                receiptTime = stripForJson(results!!.receiptTime().value()!!)
            }
        }
        receipt.receiptTime = java.net.URLEncoder.encode(receiptTime, "UTF-8")
        var registerId = ""
        if (results!!.registerId() != null) {
            if (results!!.registerId().value() != null) {
                registerId = stripForJson(results!!.registerId().value()!!)
            }
        }
        receipt.registerId = java.net.URLEncoder.encode(registerId, "UTF-8")
        // Set to true on every receipt, whatever the scan results contain.
        receipt.serverLookupsCompleted = true
        var storeAddress = ""
        if (results!!.storeAddress() != null) {
            if (results!!.storeAddress().value() != null) {
                storeAddress = stripForJson(results!!.storeAddress().value()!!)
            }
        }
        receipt.storeAddress = java.net.URLEncoder.encode(storeAddress, "UTF-8")
        var storeCity = ""
        if (results!!.storeCity() != null) {
            if (results!!.storeCity().value() != null) {
                storeCity = stripForJson(results!!.storeCity().value()!!)
            }
        }
        receipt.storeCity = java.net.URLEncoder.encode(storeCity, "UTF-8")
        var storePhone = ""
        if (results!!.storePhone() != null) {
            if (results!!.storePhone().value() != null) {
                storePhone = stripForJson(results!!.storePhone().value()!!)
            }
        }
        receipt.storePhone = java.net.URLEncoder.encode(storePhone, "UTF-8")
        var storeState = ""
        if (results!!.storeState() != null) {
            if (results!!.storeState().value() != null) {
                storeState = stripForJson(results!!.storeState().value()!!)
            }
        }
        receipt.storeState = java.net.URLEncoder.encode(storeState, "UTF-8")
        var storeZip = ""
        if (results!!.storeZip() != null) {
            if (results!!.storeZip().value() != null) {
                storeZip = stripForJson(results!!.storeZip().value()!!)
            }
        }
        receipt.storeZip = java.net.URLEncoder.encode(storeZip, "UTF-8")
        var storeCountry = ""
        if (results!!.storeCountry() != null) {
            if (results!!.storeCountry().value() != null) {
                storeCountry = stripForJson(results!!.storeCountry().value()!!)
            }
        }
        receipt.storeCountry = java.net.URLEncoder.encode(storeCountry, "UTF-8")
        // Money fields fall back to 0f when the SDK returns no wrapper; for example, a null
        // total() gives total = 0f.
        receipt.subTotal = if (results!!.subtotal() != null) results!!.subtotal().value() else 0f
        receipt.subtotalMatches = results!!.subtotalMatches()
        receipt.taxes = if (results!!.taxes() != null) results!!.taxes().value() else 0f
        receipt.total = if (results!!.total() != null) results!!.total().value() else 0f
        var transactionId = ""
        if (results!!.transactionId() != null) {
            if (results!!.transactionId().value() != null) {
                transactionId = stripForJson(results!!.transactionId().value()!!)
            }
        }
        receipt.transactionId = java.net.URLEncoder.encode(transactionId, "UTF-8")
        receipt.isDuplicate = results!!.duplicate()
        // Appends to the new Receipt's list one id at a time, in the SDK's order.
        if (results!!.duplicateBlinkReceiptIds() != null) {
            for (duplicateReceiptIds in results!!.duplicateBlinkReceiptIds()) {
                receipt.duplicateBlinkReceiptIds.add(duplicateReceiptIds)
            }
        }
        // One Receipt.Products is added per SDK product, keeping the SDK's order.
        if (results!!.products() != null) {
            for (x in results!!.products()) {
                val products = Receipt.Products()
                products.fullPrice = x.fullPrice()
                // Wrapped numeric values default to 0f when the wrapper is missing, while
                // fullPrice is copied directly.
                products.priceAfterCoupons = if (x.priceAfterCoupons() != null) x.priceAfterCoupons().value() else 0f
                products.quantity = if (x.quantity() != null) x.quantity().value() else 0f
                products.totalPrice = if (x.totalPrice() != null) x.totalPrice().value() else 0f
                products.unitPrice = if (x.unitPrice() != null) x.unitPrice().value() else 0f
                var productDescription = ""
                if (x.description() != null) {
                    if (x.description().value() != null) {
                        productDescription = stripForJson(x.description().value()!!)
                    }
                }
                products.productDescription = java.net.URLEncoder.encode(productDescription, "UTF-8")
                var productNumber = ""
                if (x.productNumber() != null) {
                    if (x.productNumber().value() != null) {
                        productNumber = stripForJson(x.productNumber().value()!!)
                    }
                }
                products.productNumber = java.net.URLEncoder.encode(productNumber, "UTF-8")
                // These product fields are plain strings rather than wrappers, so only a null
                // check comes before cleaning and encoding.
                val productBrand = if (x.brand() != null) stripForJson(x.brand()) else ""
                val productCategory = if (x.category() != null) stripForJson(x.category()) else ""
                val productName = if (x.productName() != null) stripForJson(x.productName()) else ""
                val productUpc = if (x.upc() != null) stripForJson(x.upc()) else ""
                val productSize = if (x.size() != null) stripForJson(x.size()) else ""
                val productImageUrl = if (x.imageUrl() != null) stripForJson(x.imageUrl()) else ""
                products.brand = java.net.URLEncoder.encode(productBrand, "UTF-8")
                products.category = java.net.URLEncoder.encode(productCategory, "UTF-8")
                products.productName = java.net.URLEncoder.encode(productName, "UTF-8")
                products.upc = java.net.URLEncoder.encode(productUpc, "UTF-8")
                products.size = java.net.URLEncoder.encode(productSize, "UTF-8")
                products.imageUrl = java.net.URLEncoder.encode(productImageUrl, "UTF-8")
                receipt.products.add(products)
            }
        }
        // Qualified promotions copy the slug, reward currency and value, error code and message,
        // and both product index lists. Missing strings become empty and a missing reward becomes
        // 0.
        if (results!!.qualified() != null) {
            for (x in results!!.qualified()) {
                val promotion = Receipt.Promotion()
                promotion.slug = x.slug() ?: ""
                promotion.rewardCurrency = x.rewardCurrency() ?: ""
                // The reward is converted with toLong(), so any fractional part is dropped.
                promotion.rewardValue = x.reward()?.toLong() ?: 0L
                promotion.errorCode = x.errorCode().toLong()
                promotion.errorMessage = x.errorMessage() ?: ""
                // The as? cast checks only that the value is an ArrayList. Any other list type, or
                // null, yields a fresh empty ArrayList.
                promotion.relatedProductIndexes = x.relatedProductIndexes() as? ArrayList<Int> ?: ArrayList()
                promotion.qualifications = x.qualifications() as? ArrayList<ArrayList<Int>> ?: ArrayList()
                receipt.qualifiedPromotions.add(promotion)
            }
        }


        // Unqualified promotions carry only the slug, error message and error code, so the other
        // Promotion fields keep their defaults.
        if (results!!.unqualified() != null) {
            for (x in results!!.unqualified()) {
                val promotion = Receipt.Promotion()
                promotion.slug = x.slug() ?: ""
                promotion.errorMessage = x.errorMessage() ?: ""
                promotion.errorCode = x.errorCode().toLong()
                receipt.unqualifiedPromotions.add(promotion)
            }
        }
        // The Receipt JSON goes out in a single log call. The full results JSON goes through
        // logLong, which splits it into chunks.
        AppLogs.e("Receipt:: ", Gson().toJson(receipt))
        logLong("Scan_Results:: ", Gson().toJson(results))
        return receipt
    }

    // Logs the text in chunks of at most 4000 characters.
    fun logLong(key : String, jsonString : String) {
        // Recursive: a 9000-character string logs 4000 characters, then 4000, then the last 1000,
        // each under the same key.
        if (jsonString.length > 4000) {
            val jsonResultMid = jsonString.substring(0, 4000)
            AppLogs.e(key, jsonResultMid)
            logLong(key, jsonString.substring(4000))
        } else {
            AppLogs.e(key, jsonString)
        }
    }

    // Removes backslashes, quotes, backspaces, carriage returns and tabs, then trims.
    fun stripForJson(s: String?): String {
        // A null argument throws through !!. The backslash is matched with a regex, and "\b" here
        // is the backspace character. The trim drops every character at or below space at both
        // ends, so a quoted A\B with spaces around it becomes AB.
        return s!!.replace(Regex("\\\\"), "").replace("\"", "").replace("\b", "").replace("\r", "").replace("\t", "").trim { it <= ' ' }
    }

    fun isCameraVisible(): Boolean {
        return cameraVisible
    }

    /**
     * Camera state: scan controls and actions shown, review ones gone, finish button visible. It
     * differs from showScanningUi only in that button.
     */
    fun showCameraUi() {
        binding.takePhotoButton.visibility = if (cameraVisible) View.VISIBLE else View.INVISIBLE
        binding.scanControls.visibility = View.VISIBLE
        binding.reviewControls.visibility = View.GONE
        binding.scanActions.visibility = View.VISIBLE
        binding.reviewActions.visibility = View.GONE
        binding.finishScanningButton.visibility = View.VISIBLE
    }

    /**
     * Review state: the take-photo button, scan controls and scan actions are hidden and the
     * review ones shown, with the finish button kept visible.
     */
    fun showResultsUi() {
        binding.takePhotoButton.visibility = View.INVISIBLE

        binding.scanControls.visibility = View.GONE
        binding.reviewControls.visibility = View.VISIBLE
        binding.scanActions.visibility = View.GONE
        binding.reviewActions.visibility = View.VISIBLE
        binding.finishScanningButton.visibility = View.VISIBLE
    }

    /**
     * Scanning state: the same as showCameraUi but with the finish button gone.
     */
    fun showScanningUi() {
        binding.takePhotoButton.visibility = if (cameraVisible) View.VISIBLE else View.INVISIBLE
        binding.scanControls.visibility = View.VISIBLE
        binding.reviewControls.visibility = View.GONE
        binding.scanActions.visibility = View.VISIBLE
        binding.reviewActions.visibility = View.GONE
        binding.finishScanningButton.visibility = View.GONE
    }

    /**
     * With currentPage 3 the counter reads 3. If fromPop is true and capturedResults is not empty,
     * the thumbnail comes from capturedResults[2]; otherwise it comes from
     * activity.capturedResult. With 0 or less the counter is blank and the thumbnail and finish
     * button are hidden. A null bitmap leaves the previous image in place.
     */
    fun updateThumbnail(fromPop: Boolean) {
        binding.pageCountText.text = if (currentPage > 0) currentPage.toString() else ""
        if (currentPage > 0) {
            binding.thumbnailContainer.visibility = View.VISIBLE

            if (fromPop && activity.capturedResults.isNotEmpty()) {
                activity.capturedResults[currentPage - 1]?.bitmap()?.let { image ->
                    binding.thumbnailImage.setImageBitmap(image)
                }
            } else {
                activity.capturedResult?.bitmap()?.let { image ->
                    binding.thumbnailImage.setImageBitmap(image)
                }
            }

            binding.finishScanningButton.visibility = View.VISIBLE
        } else {
            binding.thumbnailContainer.visibility = View.INVISIBLE
            binding.finishScanningButton.visibility = View.GONE
        }
    }

    /**
     * No range check: a value of 0 or less makes updateThumbnail hide the thumbnail and the finish
     * button.
     */
    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    /**
     * Shows the single max-photos dialog, building it first if needed.
     */
    fun showDialog() {
        getDialog().show()
    }

    fun getDialog(): Dialog {
        return maxPicDialog
    }
}
