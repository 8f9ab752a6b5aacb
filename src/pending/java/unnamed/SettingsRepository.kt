package unnamed

import android.util.Log
import com.google.gson.Gson
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.beans.GlobalSetting
import com.teltelin.answer.pojo.response.GetManualDomainResponse
import com.teltelin.answer.pojo.response.GlobalSettingResponse
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.ReflectionUtil

class SettingsRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) : BaseRepository(),
    EmailVerifyCallbacks {

    /**
     * Always fetches from the network. When no result arrives, the default is built from the
     * settings JSON saved by the last successful fetch.
     */
    fun fetchGlobalSettings(globalSettingResponse: Callback2) {
        object : AsyncCallback(globalSettingResponse) {
            override fun createCall(): ApiCall {
                return apiServices.getGlobalSettingsAsync(reflectionUtil.getEmptyParams())
            }

            override fun onSuccess(result: Any) {
                // A successful response is persisted before the caller's callback sees it.
                saveGlobalSettings(result as GlobalSettingResponse)
            }

            override fun shouldUseCache(): Boolean {
                return false
            }

            override fun createDefaultResult(): GlobalSettingResponse {
                val result = GlobalSettingResponse()
                val globalSetting =
                    Gson().fromJson(preferenceStore().getString("global_setting"), GlobalSetting::class.java)
                result.message = globalSetting
                return result
            }

            fun saveGlobalSettings(result: GlobalSettingResponse) {
                // With no message, nothing is written and earlier stored values stay in place.
                if (result.message != null) {
                    // The device id is set before serialising, so the stored JSON carries it.
                    result.message!!.uniqueDeviceId = DeviceUtils.DEVICE_ID
                    preferenceStore().putString("global_setting", Gson().toJson(result.message))
                    preferenceStore().putLong("apm-15_time", System.currentTimeMillis())
                    // A missing list is stored as the text "null", because toString on a null
                    // value gives that.
                    preferenceStore().putString("support_country", result.message?.COUNTRY_EXCLUSION_LIST.toString())
                    preferenceStore().putString("local_check", result.message?.XX_DEVICELOCAL_RESTRICTION.toString())
                    // True only for "1" in any case. A missing value stores false.
                    preferenceStore().putBoolean("need_to_call_fake_api", result.message?.IVT_CHECKS.equals("1", true))
                    preferenceStore().putString("pref_key_group_a", result.message?.GROUPA)
                    preferenceStore().putString("pref_key_group_b", result.message?.GROUPB)
                    saveApmTimestamp()
                }
            }
        }.execute()
    }

    fun fetchManualDomain(getManualDomainResponse: Callback2) {
        object : AsyncCallback(getManualDomainResponse) {
            override fun createCall(): ApiCall {
                return apiServices.getManualDomainResponseAsync()
            }

            override fun onSuccess(result: Any) {
                saveManualDomainUrls(result as GetManualDomainResponse)
            }

            override fun shouldUseCache(): Boolean {
                return false
            }

            override fun createDefaultResult(): GetManualDomainResponse {
                val result = GetManualDomainResponse()
                return result
            }

            fun saveManualDomainUrls(result: GetManualDomainResponse) {
                val response = result.manualDomainData
                Log.e("APM 124",  response?.appmOrigin.toString())
                // Only the API origin goes through putStringOrNull. The other three use putString.
                preferenceStore().putStringOrNull("API_ORIGIN_URL", response?.mobileApiOrigin)
                preferenceStore().putString("APPM_ORIGIN_URL", response?.appmOrigin)
                preferenceStore().putString("SITE_ORIGIN_URL", response?.siteOrigin)
                preferenceStore().putString("CN_ROOT_URL", response?.cdnRoot)
            }
        }.execute()
    }

    /**
     * Parses the JSON written by saveGlobalSettings. Each call gives a new object.
     */
    fun getGlobalSetting(): GlobalSetting {
        val data: String = preferenceStore().getString("global_setting")
        return Gson().fromJson<GlobalSetting>(data, GlobalSetting::class.java)
    }

    private fun saveApmTimestamp() {
        preferenceStore().putLong("apm-15_time", System.currentTimeMillis())
    }
}
