/*
 * Collects the compile-time strings shared across the app: header-style keys, payload and bundle
 * keys, deep-link schemes and URL fragments, navigation identifiers, event labels and user-facing
 * texts. They sit in a companion object, so callers reference them as StringConstants.NAME without
 * creating an instance.
 */
package com.teltelin.answer.utils

class StringConstants {
    companion object {
        /**
         * CONTENT_TYPE and USER_AGENT match standard HTTP header names, while APP_ID and
         * HEADER_APP_VERSION are custom keys.
         */
        const val CONTENT_TYPE = "Content-Type"
        const val APP_ID = "_appid"
        const val HEADER_APP_VERSION = "App_Version"

        /**
         * Map and bundle lookups compare keys exactly and case-sensitively, so these values must
         * match the sender's spelling.
         */
        const val NAV_KEY = "type"
        const val TITLE_KEY="title"
        const val MESS_KEY="mess"
        const val TITLE = "tittle"

        /**
         * URL and URL_LINK hold the same value, so either name reads the same entry.
         */
        const val URL = "url"
        /**
         * The leading "&" means this is appended to an existing query string, e.g. "page?a=1" +
         * ADD_URL + "x" gives "page?a=1&url=x".
         */
        const val ADD_URL = "&url="
        const val DYNAMIC_LINK = "dynamiclink"
        /**
         * These are complete custom-scheme URIs, used or compared as whole strings.
         */
        const val SURVEY_WEBVIEW_DEEP_LINK = "swagbucksanswer://SurveyDetail"
        const val SURVEY_WEBVIEW_EYE_SQUARE_LINK = "swagbucksanswer://EyeSquare"
        /**
         * DEEP_LINK and DEEP_LINK_KEY are equal, so both refer to the same key.
         */
        const val DEEP_LINK = "deeplink"
        const val WEB_LINK_KEY = "weblink"
        const val DEEP_LINK_KEY = "deeplink"
        const val DYNAMIC_LINK_KEY = "dynamic_link_key"
        const val CHANNEL_ID = "com.teltelin.answer.ONE"
        const val CHANNEL_NAME = "Answer"
        const val SING_UP_ERROR_EMAIL = "EmailAddress_NotExists"
        const val SING_UP_PASSWORD_ERROR = "Password_NonBlacklisted"
        const val SING_UP_VAILD_EMAIL = "EmailAddress_ValidEmail"
        /**
         * Lowercase path-style identifiers; the DYN_ set below uses different spellings, so
         * comparisons must use the set matching the source of the value.
         */
        const val REFER_A_FRIEND = "invite"
        const val RECENT_ACTIVY = "summary"
        const val HTTP = "http:"
        const val HTTPS = "https:"
        const val SURVEY_CLICK = "survey_id"
        const val SURVEYS = "surveys"

        const val ABOUT_ME = "SURVEYS"
        const val REWARDS = "rewards-store"
        const val URL_LINK = "url"
        const val DAILY_POLLS = "polls"

        const val DYN_SURVEYS = "Survey"
        const val DYN_DAILY_POLLS = "Dailypoll"
        const val DYN_RECENT_ACTIVY = "Summary"
        const val DYN_ABOUT_ME = "about_me"
        const val DYN_REWARDS = "Rewards"
        const val DYN_REFER_A_FRIEND = "refer_a_friend"
        const val DYN_SURVEY_CLICK = "survey-click"
        const val EMPTY_STRING = ""
        /**
         * EVENT_ values mix display text with underscore identifiers and must be used verbatim.
         */
        const val EVENT_TEXT_FRIEND = "Text Your Friends"
        const val EVENT_EMAIL_FRIEND = "Email Your Friends"
        const val EVENT_SURVEYS = "Survey"
        const val EVENT_ABOUT_ME = "About Me"
        const val EVENT_REWARDS = "Rewards"
        const val EVENT_SURVEY_CLICK = "surveyselect"
        const val EVENT_START_SURVEY = "survey_modal_surveyselect"
        const val EVENT_CHOOSE_ANOTHER_SURVEY = "survey_modal_cas"
        const val EVENT_SURVEY_MODAL_CLOSED = "survey_modal_close"
        const val EVENT_DAILY_POLLS = "Daily Poll"
        const val EVENT_REFER_A_FRIEND = "Refer A Friend"
        const val EVENT_DO_NOT_SHOW_MODAL_AGAIN = "survey_modal_noshowmodal"
        /**
         * Plain vals rather than const, holding a host plus slash without a scheme, so a
         * contains-style match works on both http and https URLs.
         */
        val REMOVE_SURVEY_LINK = "www.rewardly.example/"
        val APPM_LINK = "appm.rewardly.example/"


        const val RECENT_ACTIVITY_LINK = "recent"
        const val DAILY_POLL_LINK = "dailypoll"
        const val REWARDS_LINK = "rewards"

        const val GERMAN_APP_NAME = "Rewardly Antworten"
        /**
         * Accented letters are written as Unicode escapes so the source stays ASCII.
         */
        const val FRENCH_APP_NAME = "Sondages R\u00e9mun\u00e9r\u00e9s Rewardly"

        const val FROM_DIALOG_VISIT = "from_dialog_visit"
        /**
         * Ends in "/" so a target can be appended directly.
         */
        const val SURVEY_DEEP_LINK = "com.teltelin.answer://externalURL/"
        /**
         * Both receipt values are prefixes ending in "_", meant to have an identifier appended to
         * form a key, e.g. SURVEY_RECEIPT_LINK + "42".
         */
        const val SURVEY_RECEIPT_LINK = "SurveyReceiptLink_"
        const val DEACTIVATED_MEMBER = "Deactivated Memberconst "

        const val Dialog_SURVEY_RECEIPT_LINK = "DialogSurveyReceiptLink_"

        const val UUID_LENGTH = 16

        const val NO_LONGER_SUPPORTED = "This application does not support versions of Android older than Lollipop. Please update to the latest version of Android to run this application."

        /**
         * Keys for boolean flags passed between screens.
         */
        const val IS_TAB = "isTab"
        const val IS_LOCAL = "isLocal"
        const val IS_REFRESH = "isRefresh"

        /**
         * Some accents are a base letter followed by a combining mark, so the string is longer
         * than its visible character count.
         */
        const val FRENCH_APP_DESC = "Gagne des bons d\u2019achat plus rapidement en re\u0301pondant a\u0300 des enque\u0302tes avec l\u2019application de sondages re\u0301mune\u0301re\u0301s Rewardly."

        const val USER_AGENT: String = "User-Agent"
    }
}
