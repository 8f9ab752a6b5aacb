/*
 * Sets up and holds process-wide state. onCreate wires dependency injection, the time sync,
 * attribution, the location-provider receivers and the push listener, in that order. onTerminate
 * takes the shared pieces down again. The activity callbacks keep two values in the companion
 * object: mActivity, the activity last resumed, and a count of started activities. onPushReceived
 * uses both to choose between an in-app dialog and a system notification.
 */
package com.teltelin.answer.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import com.teltelin.answer.di.appModule
import com.teltelin.answer.di.repoModule
import com.teltelin.answer.di.viewModelModule
import com.teltelin.answer.gimbal.GpsLocationReceiver
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.StringConstants
import com.teltelin.answer.utils.Utility
import com.teltelin.answer.utils.adjustsdk.AdjustConfiguration
import com.instacart.library.truetime.TrueTime
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import unnamed.GimbalManager

/**
 * The application: starts Koin with the app's modules, the server-time sync, attribution, the
 * location-provider receivers and the push-message handling, and keeps the activity in front.
 */
class SBAnswerApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        // Set first, so code that reads the static context during the rest of onCreate finds it
        // initialized. Reading a lateinit before it is set throws.
        context = this
        registerActivityLifecycleCallbacks(this)
        // Koin must be started before the get<AdjustConfiguration>() below, which resolves from
        // the started container and fails if there is none.
        startKoin {
            androidContext(this@SBAnswerApplication)
            modules(appModule, repoModule, viewModelModule)
        }
        TrueTimeAsyncTask(this).execute()
        get<AdjustConfiguration>().adjustInit()
        // The location-provider changes: since Android 8, receivers that only the manifest declares
        // get none.
        val providersChanged = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        // The two receivers are different classes from different packages sharing one filter, and
        // each gets every provider change.
        registerReceiver(GpsLocationReceiver(), providersChanged)
        registerReceiver(com.teltelin.answer.utils.GpsLocationReceiver(), providersChanged)
        // The listener runs for every push delivered to this process, whether or not an activity
        // is showing.
        UAirship.shared().pushManager.addPushListener { message, _ -> onPushReceived(message) }
    }

    /**
     * A push message shows as the message dialog over the screen in front, or else as a
     * notification that opens the splash with the message and its link. Its extras "type" and
     * "url" give the link's kind (deeplink, dynamiclink, else a web link) and the link.
     */
    private fun onPushReceived(message: PushMessage) {
        // Either extra may be null. A null type matches neither constant in the checks below, so
        // it falls through to the web link key.
        val type = message.getExtra(StringConstants.NAV_KEY)
        val link = message.getExtra(StringConstants.URL)
        val activity = mActivity
        // The dialog shows only when some activity is started and the last resumed one is a
        // BaseActivity. For example, with the app in front showing a screen that is not a
        // BaseActivity, the push becomes a notification instead.
        if (!isAppBackground() && activity is BaseActivity) {
            DialogUtil.getUrbanDialog(activity, message.title, message.alert, link, type, null).show()
        } else {
            val linkKey = when {
                // Matched ignoring case, so a type that differs from the constant only in case
                // still selects the deep link key.
                type.equals(StringConstants.DEEP_LINK, true) -> StringConstants.DEEP_LINK_KEY
                type.equals(StringConstants.DYNAMIC_LINK, true) -> StringConstants.DYNAMIC_LINK_KEY
                else -> StringConstants.WEB_LINK_KEY
            }
            // toInt keeps the low 32 bits of the millisecond clock, so the value can be negative.
            // Pushes arriving in different milliseconds get different values.
            Utility.addNotification(this, message.title, message.alert.orEmpty(), System.currentTimeMillis().toInt(), link, linkKey)
        }
    }

    /**
     * Runs only in emulated processes (Robolectric ends each test's application with it): what the
     * process kept in memory goes with it.
     */
    override fun onTerminate() {
        GimbalManager.instance().stop()
        TrueTime.clearCachedInfo()
        UAirship.land()
        // Companion values belong to the class, not to this application object, so they are reset
        // here for the next application instance. stopKoin lets the next startKoin run instead of
        // failing because Koin is already started.
        mActivity = null
        startedActivities = 0
        stopKoin()
        super.onTerminate()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Counted on start and stop rather than resume and pause. Going from screen A to screen B
        // starts B (count 2) before A stops (count 1), so isAppBackground stays false during the
        // switch.
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        // Set on every resume and not cleared on pause, so mActivity can name a paused activity
        // that is still alive.
        mActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the one recorded. Destroying an older
        // activity leaves the newer reference in place, and the reference never keeps a destroyed
        // activity.
        if (mActivity === activity) mActivity = null
    }

    companion object {
        lateinit var context: Context
        var mActivity: Activity? = null
        private var startedActivities = 0

        /**
         * Uses <= rather than ==, so a count below zero also reads as background.
         */
        fun isAppBackground(): Boolean = startedActivities <= 0
    }
}
