/*
 * Holds two LiveData of Resource values, and each load method passes its matching holder to the
 * settings repository's fetch call and returns whatever that call returns. Nothing loads at
 * construction, so callers start each load themselves, in any order.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.response.GetManualDomainResponse
import com.teltelin.answer.pojo.response.GlobalSettingResponse

/**
 * The launch screen's view model: the backend's origins (manual domain) and the global settings.
 */
class SplashViewModel(
    application: SBAnswerApplication,
    private val settingsRepository: SettingsRepository
) : ConfigViewModel(application) {

    val globalSettingData = MutableLiveData<Resource<GlobalSettingResponse>>()
    val manualDomainData = MutableLiveData<Resource<GetManualDomainResponse>>()

    fun loadGlobalSettings() = settingsRepository.fetchGlobalSettings(globalSettingData)

    fun loadManualDomain() = settingsRepository.fetchManualDomain(manualDomainData)
}
