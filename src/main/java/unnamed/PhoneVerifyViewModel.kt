/*
 * Sends a phone verification request through the repository, which reports into one LiveData that
 * the screen observes, and maps the backend's known error texts to localized strings, passing any
 * other text through unchanged.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.VerifyPhoneRequest
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse

/**
 * Phone verification: asks the backend to text a PIN to the member's number.
 */
open class PhoneVerifyViewModel(
    application: SBAnswerApplication,
    protected val verificationRepository: VerificationRepository
) : ConfigViewModel(application) {

    /**
     * Every verifyPhone call reports into this same LiveData.
     */
    private val verifyPhoneResult = MutableLiveData<Resource<ResendAccVerificationResponse>>()

    /**
     * Screens observe this; PinVerifyViewModel keeps its own separate result.
     */
    fun verifyPhoneResult(): MutableLiveData<Resource<ResendAccVerificationResponse>> = verifyPhoneResult

    fun verifyPhone(request: VerifyPhoneRequest) {
        // buildRequest's result is cast back to VerifyPhoneRequest, so it must return that type or
        // the cast throws ClassCastException.
        verificationRepository.requestPin(buildRequest(request) as VerifyPhoneRequest, verifyPhoneResult)
    }

    /** The text to show for a message of the backend: its known verification errors in the app's words. */
    fun formatMessage(context: Context, message: String): String = when (message) {
        "Invalid PIN" -> context.getString(R.string.invalid_pin)
        "Number is in use" -> context.getString(R.string.number_is_in_use)
        "Unable to send PIN" -> context.getString(R.string.unable_to_send_pin)
        "Exceeded number of validations" -> context.getString(R.string.exceeded_number_of_validation)
        "Too many validation attempts" -> context.getString(R.string.validation_attempts)
        else -> message
    }
}
