/*
 * Builds every backend and web address from three stored origins. Each origin is read from the
 * PreferenceStore, which Koin supplies, on every call, so an address only goes stale where a
 * caller keeps the string. getBaseUrl feeds Retrofit, the site pages build on BaseUrls.baseUrl,
 * and the survey page builds on the third origin. The object also holds the user agent and the
 * member's profile-complete flag.
 */
package unnamed

import android.os.Build
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The backend's origins and the app's web pages on them. Each origin is a setting: the API origin
 * "API_ORIGIN_URL", which a run points at its server, and the site and survey origins
 * "SITE_ORIGIN_URL" and "APPM_ORIGIN_URL"; the manual-domain reply (apm-124) updates all three.
 * Until a value is stored the built-in origin is used. Retrofit takes the API origin once, when it
 * is built; the web pages follow the stored origins at once.
 */
object ApiEndpoints : KoinComponent {
    private const val DEFAULT_API_ORIGIN = "https://api.surveyapp.example"
    private const val DEFAULT_SITE_ORIGIN = "https://www.surveyapp.example"
    private const val DEFAULT_APPM_ORIGIN = "https://appm.surveyapp.example"

    /**
     * An empty stored value counts as unset and yields the default. Trailing slashes are trimmed
     * so that every path added here starts with exactly one slash; for example, a stored origin
     * ending in two slashes loses both before "/gdpr" is added.
     */
    private fun origin(key: String, default: String): String =
        get<PreferenceStore>().getString(key).ifEmpty { default }.trimEnd('/')

    /**
     * Retrofit requires a base URL that ends in a slash, so one is added back after the trim.
     */
    fun getBaseUrl(): String = origin("API_ORIGIN_URL", DEFAULT_API_ORIGIN) + "/"

    fun getUserAgent(): String = "Answer/21 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"

    /** Whether the member's profile is complete, as the last survey list said. */
    var isReady = false
        /**
         * Only setProfileComplete writes this flag.
         */
        private set

    fun setProfileComplete(profileComplete: Boolean) {
        isReady = profileComplete
    }

    /** The GDPR consent page. */
    val gdprUrl: String get() = BaseUrls.baseUrl + "/gdpr"

    object BaseUrls {
        /** The request-signing prefix (store and mission visits), which the backend stand-in checks. */
        const val PART1 = "answer-"
        const val PART2 = "app-"
        const val PART3 = "request-"
        const val PART4 = "signature"

        /** The web site's origin. */
        val baseUrl: String get() = origin("SITE_ORIGIN_URL", DEFAULT_SITE_ORIGIN)

        /** Opens a survey page as the member: append the session token, then "&url=" and the page. */
        fun getSurveyBaseUrl(): String = origin("APPM_ORIGIN_URL", DEFAULT_APPM_ORIGIN) + "/?cmd=app-survey&token="

        /** Opens a site page as the member: append the session token, then "&url=" and the page. */
        fun getWebLoginUrl(): String = "$baseUrl/?cmd=app-login&token="
    }

    /**
     * Every getter reads the site origin at call time, so a changed SITE_ORIGIN_URL applies on the
     * next call.
     */
    object ApiUrls {
        /** The forgotten-password page. */
        val url: String get() = BaseUrls.baseUrl + "/forgot-password"

        fun termsUrl(): String = BaseUrls.baseUrl + "/terms-of-use/"
        fun privacyPolicyUrl(): String = BaseUrls.baseUrl + "/privacy-policy/"
        fun accessPolicyUrl(): String = BaseUrls.baseUrl + "/accessibility-policy/"
        fun dontSellUrl(): String = BaseUrls.baseUrl + "/do-not-sell/"
        fun financialNoticeUrl(): String = BaseUrls.baseUrl + "/notice-of-financial-incentive/"
        fun helpCenterUrl(): String = BaseUrls.baseUrl + "/help/"
        fun sessionResetUrl(): String = BaseUrls.baseUrl + "/logout"
        fun getRewardsUrl(): String = BaseUrls.baseUrl + "/?cmd=rewards"
        fun getRedirectUrl(): String = BaseUrls.baseUrl + "/account/activity"
    }
}
