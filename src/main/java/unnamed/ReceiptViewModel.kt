package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.SubmitReceiptRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.utils.DeviceUtils

/**
 * Sends a scanned receipt to the backend, signed with its project.
 */
class ReceiptViewModel(
    application: SBAnswerApplication,
    private val receiptRepository: ReceiptRepository
) : ConfigViewModel(application) {

    private val submitReceiptResponse = MutableLiveData<Resource<GeneralResponse>>()

    fun getSubmitReceiptResponse(): MutableLiveData<Resource<GeneralResponse>> = submitReceiptResponse

    fun submitReceipt(request: SubmitReceiptRequest, receiptId: String) {
        buildRequest(request)
        request.sig = DeviceUtils.getHashMd5FromString(
            SignatureHelper.buildSignature(getApiKey(), getSecretKey(), request.projectId, receiptId).toString()
        )
        receiptRepository.submitReceipt(request, receiptId, submitReceiptResponse)
    }
}
