/*
 * Runs the receipt flow through one shared upload request: addReceiptImage collects pictures,
 * submitReceipt signs and sends the receipt and records its id, and uploadReceiptImages then sends
 * each picture under that id.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.SubmitReceiptRequest
import com.teltelin.answer.pojo.requests.UploadReceiptRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.utils.DeviceUtils
import java.io.File

/**
 * Sends a scanned receipt to the backend, signed with its project, and then its pictures.
 */
class ReceiptViewModel(
    application: SBAnswerApplication,
    private val receiptRepository: ReceiptRepository
) : ConfigViewModel(application) {

    private val submitReceiptResponse = MutableLiveData<Resource<GeneralResponse>>()

    /** The pictures confirmed for the receipt being scanned. */
    private val images = UploadReceiptRequest()
    private val uploadResponse = MutableLiveData<Resource<GeneralResponse>>()

    fun getSubmitReceiptResponse(): MutableLiveData<Resource<GeneralResponse>> = submitReceiptResponse

    fun addReceiptImage(file: File) {
        images.listFile.add(file)
    }

    /** Sends each confirmed picture of the submitted receipt as one of all its pictures. */
    fun uploadReceiptImages() {
        // Each upload carries the total, e.g. 3 pictures make 3 calls that each say 3.
        images.totalImage = images.listFile.size
        for (file in images.listFile) {
            images.file = file
            receiptRepository.uploadReceiptImage(images, uploadResponse)
        }
        // Empties the list so the next receipt starts with no pictures.
        images.listFile.clear()
    }

    fun submitReceipt(request: SubmitReceiptRequest, receiptId: String) {
        buildRequest(request)
        // Signed with the project id and the receipt id.
        request.sig = DeviceUtils.getHashMd5FromString(
            SignatureHelper.buildSignature(getApiKey(), getSecretKey(), request.projectId, receiptId).toString()
        )
        // uploadReceiptImages sends this id, so submitReceipt has to run first.
        images.blinkReceiptID = receiptId
        receiptRepository.submitReceipt(request, receiptId, submitReceiptResponse)
    }
}
