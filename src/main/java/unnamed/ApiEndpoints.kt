package unnamed

import android.os.Build
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The backend's origins. The API origin is the setting "API_ORIGIN_URL", which a run points at its
 * server and the manual-domain reply (apm-124) updates; until then the built-in origin is used.
 */
object ApiEndpoints : KoinComponent {
    private const val DEFAULT_API_ORIGIN = "https://api.surveyapp.example"
    private val preferences: PreferenceStore by inject()

    fun getBaseUrl(): String = preferences.getString("API_ORIGIN_URL").ifEmpty { DEFAULT_API_ORIGIN }.trimEnd('/') + "/"

    fun getUserAgent(): String = "Answer/21 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
}
