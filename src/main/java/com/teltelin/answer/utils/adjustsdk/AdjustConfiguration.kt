/*
 * Sets up the Adjust SDK and reports a one-time install event through it. The application context
 * is captured when the object is built. adjustInit uses it to start the SDK in production mode,
 * with listeners that log tracking outcomes. adjustEventCall sends the event only while the stored
 * PREF_KEY_APP_INSTALL flag is false, then sets the flag, so later calls send nothing.
 */
package com.teltelin.answer.utils.adjustsdk

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.DeviceUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.PreferenceStore

class AdjustConfiguration(application: SBAnswerApplication) :
        KoinComponent {
    private var mContext: Context?
    private val mPref: PreferenceStore by inject()

    fun adjustEventCall() {
        // A new id is made on every call, but it is kept and sent only when the install flag is
        // still unset.
        val HASOFFERS_ID = DeviceUtils.getRandomandomUUID(16).trim()
        if (!mPref.getBoolean("PREF_KEY_APP_INSTALL")) {
            val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
            adjustEvent.addCallbackParameter("hasOffersId", HASOFFERS_ID)
            Adjust.trackEvent(adjustEvent)
            // Setting the flag after tracking is what makes every later call skip the event, and
            // the id that was sent is stored under HasOffersId so it can be read back.
            mPref.putBoolean("PREF_KEY_APP_INSTALL", true)
            mPref.putString("HasOffersId", HASOFFERS_ID)
        }
    }

    fun adjustInit() {
        val config = AdjustConfig(mContext, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        // Sending in the background lets tracked data go out while the app is not in the
        // foreground.
        config.enableSendingInBackground()
        config.setLogLevel(LogLevel.VERBOSE)
        // Attribution changes are received but ignored.
        config.setOnAttributionChangedListener { }
        config.setOnEventTrackingSucceededListener { eventSuccessResponseData ->
            AppLogs.e("example", "success event tracking: $eventSuccessResponseData")
        }
        config.setOnEventTrackingFailedListener { eventFailureResponseData ->
            AppLogs.d("example", "failed event tracking: $eventFailureResponseData")
        }
        config.setOnSessionTrackingFailedListener { sessionFailureResponseData ->
            AppLogs.d("example", "failed session tracking: $sessionFailureResponseData")
        }
        config.setOnSessionTrackingSucceededListener { sessionSuccessResponseData ->
            AppLogs.e("example", "success session tracking: $sessionSuccessResponseData")
        }
        Adjust.initSdk(config)
    }

    init {
        // The application context is kept rather than a screen's context, so the SDK config does
        // not hold on to a short-lived Activity.
        mContext = application.getApplicationContext()
    }
}
