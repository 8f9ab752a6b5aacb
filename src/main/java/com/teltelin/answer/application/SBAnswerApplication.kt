package com.teltelin.answer.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.teltelin.answer.di.appModule
import com.teltelin.answer.di.repoModule
import com.teltelin.answer.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The application: starts Koin with the app's modules and keeps the activity in front.
 */
class SBAnswerApplication : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        context = this
        registerActivityLifecycleCallbacks(this)
        startKoin {
            androidContext(this@SBAnswerApplication)
            modules(appModule, repoModule, viewModelModule)
        }
    }

    /** Runs only in emulated processes (Robolectric ends each test's application with it). */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        mActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (mActivity === activity) mActivity = null
    }

    companion object {
        lateinit var context: Context
        var mActivity: Activity? = null
        private var startedActivities = 0

        fun isAppBackground(): Boolean = startedActivities <= 0
    }
}
