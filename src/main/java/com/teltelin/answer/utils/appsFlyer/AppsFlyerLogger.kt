/*
 * Sends named in-app events to AppsFlyer and logs whether each send went through. Callers pass one
 * of the constant event names to logEvent. The outcome comes back through a listener and is
 * written to the log under the AppsFlyer tag, with the event name included.
 */
package com.teltelin.answer.utils.appsFlyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import unnamed.Logger

object AppsFlyerLogger {
    const val first_survey_complete = "first_survey_complete"
    const val first_survey_click = "first_survey_click"
    const val second_survey_complete = "second_survey_complete"
    const val third_survey_complete = "third_survey_complete"
    const val fourth_survey_complete = "fourth_survey_complete"
    const val fifth_survey_complete = "fifth_survey_complete"
    const val number_of_surveys_complete = "number_of_surveys_complete"
    const val profile_complete = "profile_complete"
    const val first_swagbucks_login = "first_swagbucks_login"


    /**
     * Any string is accepted as the event name, not only the constants above, and the outcome is
     * reported through the listener rather than a return value.
     */
    fun logEvent(
            applicationContext: Context,
            event: String
    ) {
        AppsFlyerLib.getInstance().logEvent(
                applicationContext,
                event,
                null,
                object : AppsFlyerRequestListener {
                    override fun onSuccess() {
                        Logger
                                .tag("AppsFlyer")
                                .log("$event successfully sent!")
                    }

                    // p0 is the error code and p1 the error message.
                    override fun onError(p0: Int, p1: String) {
                        Logger
                                .tag("AppsFlyer")
                                .log("$event couldn't send to server.\n $p0 : $p1")
                    }
                }
        )
    }

}
