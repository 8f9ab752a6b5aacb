/*
 * Loads the about-me data and submits an about-me result through AboutMeRepository, which posts
 * each reply into its own LiveData holder that callers observe through the getters. Result
 * requests are signed here before they are sent, while the plain fetch goes through buildRequest.
 * A preference flag records that the about-me step was marked.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.AboutMeRequest
import com.teltelin.answer.pojo.requests.GeneralRequest
import com.teltelin.answer.pojo.response.AboutMeResponse
import com.teltelin.answer.utils.DeviceUtils

class AboutMeViewModel(
    app: SBAnswerApplication,
    private val aboutMeRepo: AboutMeRepository
) : ConfigViewModel(app) {
    private var aboutMeData = MutableLiveData<Resource<AboutMeResponse>>()
    private var aboutMeResultData = MutableLiveData<Resource<AboutMeResponse>>()
    /**
     * Changes and returns the same request instance: it sets the token, then stores in sig the
     * helper's hash of a signature built from the API key, secret key and question id.
     */
    private fun signRequest(request: AboutMeRequest): AboutMeRequest {
        request.token = getToken()
        val signature = SignatureHelper.buildSignature(
            getApiKey(), getSecretKey(),
            request.questionid
        )
        val sig = signature.toString()
        request.sig = DeviceUtils.getHashMd5FromString(sig)
        return request
    }

    fun fetchAboutMe(aboutMeRequest: GeneralRequest = GeneralRequest()) {
        aboutMeRepo.getAboutMe(buildRequest(aboutMeRequest), aboutMeData)
    }

    fun fetchAboutMeResult(aboutMeResultRequest: AboutMeRequest) {
        aboutMeRepo.getAboutMeResult(
            signRequest(aboutMeResultRequest),
            aboutMeResultData
        )
    }

    fun getAboutMeData(): MutableLiveData<Resource<AboutMeResponse>> {
        return aboutMeData
    }


    fun getAboutMeResultData(): MutableLiveData<Resource<AboutMeResponse>> {
        return aboutMeResultData
    }

    /**
     * Reads the value that markAboutMeFlagSet writes under the same key, so it returns "true" once
     * that method has run.
     */
    fun getAboutMeFlag() : String{
        return preferenceStore().getString("false")
    }


    fun markAboutMeFlagSet() {
        preferenceStore().putString("false", "true")
    }
}
