/*
 * Fetches global settings and manual domain URLs from ApiServices and caches them in preferences.
 * Each fetch builds an anonymous ApiCall that supplies the request, handles the result, opts out
 * of caching and gives a fallback value. It then runs that call with execute, which reports into
 * the caller's LiveData. getGlobalSetting reads back the JSON that the global-settings fetch
 * stored, so that fetch must have succeeded first.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.pojo.beans.GlobalSetting
import com.teltelin.answer.pojo.response.GetManualDomainResponse
import com.teltelin.answer.pojo.response.GlobalSettingResponse
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.ReflectionUtil
import kotlinx.coroutines.Deferred
import org.koin.core.component.KoinComponent
import retrofit2.Response

class SettingsRepository(private val apiServices: ApiServices, private val reflectionUtil: ReflectionUtil) : BaseRepository(),
    KoinComponent {

    fun fetchGlobalSettings(globalSettingResponse: MutableLiveData<Resource<GlobalSettingResponse>>) {
        object : ApiCall<GlobalSettingResponse>(globalSettingResponse) {
            override fun createCall(): Deferred<Response<GlobalSettingResponse>> {
                return apiServices.getGlobalSettingsAsync(reflectionUtil.getEmptyParams())
            }

            override fun onResult(result: GlobalSettingResponse) {
                saveGlobalSettings(result as GlobalSettingResponse)
            }

            override fun isCacheable(): Boolean {
                return false
            }

            /**
             * Builds a response whose message is the GlobalSetting parsed from the cached
             * global_setting JSON.
             */
            override fun defaultValue(): GlobalSettingResponse {
                val result = GlobalSettingResponse()
                val globalSetting =
                    Gson().fromJson(prefs().getString("global_setting"), GlobalSetting::class.java)
                result.message = globalSetting
                return result
            }

            /**
             * Does nothing when message is null, so the values cached earlier stay in place. The
             * device id is set before serializing, so the stored JSON carries it.
             */
            fun saveGlobalSettings(result: GlobalSettingResponse) {
                if (result.message != null) {
                    result.message!!.uniqueDeviceId = DeviceUtils.DEVICE_ID
                    prefs().putString("global_setting", Gson().toJson(result.message))
                    prefs().putLong("apm-15_time", System.currentTimeMillis())
                    // If the list is null, Kotlin's toString on a nullable value stores the text
                    // "null".
                    prefs().putString("support_country", result.message?.COUNTRY_EXCLUSION_LIST.toString())
                    prefs().putString("local_check", result.message?.XX_DEVICELOCAL_RESTRICTION.toString())
                    // Stored as true only when IVT_CHECKS equals "1", ignoring case. Any other
                    // value, or null, gives false.
                    prefs().putBoolean("need_to_call_fake_api", result.message?.IVT_CHECKS.equals("1", true))
                    prefs().putString("pref_key_group_a", result.message?.GROUPA)
                    prefs().putString("pref_key_group_b", result.message?.GROUPB)
                    saveApmTimestamp()
                }
            }
        }.execute()
    }

    fun fetchManualDomain(getManualDomainResponse: MutableLiveData<Resource<GetManualDomainResponse>>) {
        object : ApiCall<GetManualDomainResponse>(getManualDomainResponse) {
            override fun createCall(): Deferred<Response<GetManualDomainResponse>> {
                return apiServices.getManualDomainResponseAsync()
            }

            override fun onResult(result: GetManualDomainResponse) {
                saveManualDomainUrls(result as GetManualDomainResponse)
            }

            override fun isCacheable(): Boolean {
                return false
            }

            override fun defaultValue(): GetManualDomainResponse {
                val result = GetManualDomainResponse()
                return result
            }

            /**
             * manualDomainData may be null, and then every value passed to the preferences below
             * is null.
             */
            fun saveManualDomainUrls(result: GetManualDomainResponse) {
                val response = result.manualDomainData
                Log.e("APM 124",  response?.appmOrigin.toString())
                prefs().putStringOrNull("API_ORIGIN_URL", response?.mobileApiOrigin)
                prefs().putString("APPM_ORIGIN_URL", response?.appmOrigin)
                prefs().putString("SITE_ORIGIN_URL", response?.siteOrigin)
                prefs().putString("CN_ROOT_URL", response?.cdnRoot)
            }
        }.execute()
    }

    /**
     * Parses the JSON saved by saveGlobalSettings, which holds the device id and the GlobalSetting
     * fields the server sent.
     */
    fun getGlobalSetting(): GlobalSetting {
        val data: String = prefs().getString("global_setting")
        return Gson().fromJson<GlobalSetting>(data, GlobalSetting::class.java)
    }

    /**
     * Writes the current time under the same key that saveGlobalSettings also sets directly just
     * before it calls this method.
     */
    private fun saveApmTimestamp() {
        prefs().putLong("apm-15_time", System.currentTimeMillis())
    }
}
