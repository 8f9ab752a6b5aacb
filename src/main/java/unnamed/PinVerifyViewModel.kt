/*
 * Adds a PIN check to the phone step's view model, reporting into its own LiveData, and reads back
 * the number stored under "phone".
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.VerifyPinRequest
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse

/**
 * PIN verification: checks the PIN texted to the number kept by the phone step.
 */
class PinVerifyViewModel(
    application: SBAnswerApplication,
    verificationRepository: VerificationRepository
) : PhoneVerifyViewModel(application, verificationRepository) {

    private val verifyPinResult = MutableLiveData<Resource<ResendAccVerificationResponse>>()

    fun verifyPinResult(): MutableLiveData<Resource<ResendAccVerificationResponse>> = verifyPinResult

    fun verifyPin(request: VerifyPinRequest) {
        // Uses the parent's repository; the cast needs buildRequest to return a VerifyPinRequest.
        verificationRepository.verifyPin(buildRequest(request) as VerifyPinRequest, verifyPinResult)
    }

    /**
     * Gives "" when no number was stored.
     */
    fun phoneNumber(): String = preferenceStore().getString("phone")
}
