/*
 * Sends a receipt to the backend in two kinds of call: its fields as a URL-encoded form with the
 * receipt id in a header, and each picture as a multipart upload with text parts alongside. Each
 * runs as a one-off ApiCall that reports into the LiveData the caller passes.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.requests.SubmitReceiptRequest
import com.teltelin.answer.pojo.requests.UploadReceiptRequest
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.utils.ReflectionUtil
import java.net.URLEncoder
import kotlinx.coroutines.Deferred
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Receipts: the recognised receipt (apm-77) and its pictures (the multipart upload).
 */
class ReceiptRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) :
    BaseRepository() {

    /** Sends the request's fields as a form, with the receipt's id in the "blinkReceiptID" header. */
    fun submitReceipt(request: SubmitReceiptRequest, receiptId: String, submitResponse: MutableLiveData<Resource<GeneralResponse>>) {
        val headers = mapOf("blinkReceiptID" to receiptId)
        // Keys and values are UTF-8 percent-encoded and joined with &, in the map's order, e.g.
        // {a=1, b=x y} becomes "a=1&b=x+y".
        val body = reflectionUtil.convertPojoToMap(request).entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
        object : ApiCall<GeneralResponse>(submitResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<GeneralResponse>> =
                apiServices.submitReceiptInfoAsync(headers, body)

            override fun onResult(result: GeneralResponse) {}

            override fun defaultValue(): GeneralResponse? = null
        }.execute()
    }

    /** Sends request.file as one of request.totalImage pictures of the receipt request.blinkReceiptID. */
    fun uploadReceiptImage(request: UploadReceiptRequest, uploadResponse: MutableLiveData<Resource<GeneralResponse>>) {
        // The !! throws before any call is made when no file was set.
        val file = request.file!!
        // Count, receipt id and type go as plain-text parts, and the picture goes as the "image"
        // part named after the file.
        val text = "text/plain".toMediaType()
        object : ApiCall<GeneralResponse>(uploadResponse) {
            override fun isCacheable(): Boolean = false

            override fun createCall(): Deferred<Response<GeneralResponse>> =
                apiServices.uploadReceiptImageAsync(
                    request.totalImage.toString().toRequestBody(text),
                    request.blinkReceiptID.toRequestBody(text),
                    "image/jpeg".toRequestBody(text),
                    MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaType()))
                )

            override fun onResult(result: GeneralResponse) {}

            override fun defaultValue(): GeneralResponse? = null
        }.execute()
    }
}
