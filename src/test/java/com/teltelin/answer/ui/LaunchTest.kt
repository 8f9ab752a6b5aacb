/*
 * Starts the app as a launcher would, for a user with no saved state, and checks that the splash
 * routes to onboarding and that a deviceId preference gets stored. A fresh BackendServer's origin
 * is stored and a device id is set before launch. The launcher query must resolve to exactly the
 * splash activity. After the splash is built, the main looper is idled until some activity is
 * started, for up to 20 s, and the server is stopped in finally.
 */
package com.teltelin.answer.ui

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.ui.onboarding.OnBoardingActivity
import com.teltelin.answer.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PreferenceStore

/** Job 1, launch: a new user's start from the launcher goes through the splash to onboarding. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun newUserIsRoutedFromTheSplashToOnboarding() {
        val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
        val backend = BackendServer().start()
        try {
            val prefs = GlobalContext.get().get<PreferenceStore>()
            prefs.putString("API_ORIGIN_URL", backend.origin)
            // Robolectric's emulated device starts without an ANDROID_ID, so one is set before the
            // splash reads it.
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f00d5a0b1c2d3")
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // single() throws unless exactly one launcher activity resolves.
            val found = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo.name
            assertEquals(SplashActivity::class.java.name, found)

            Robolectric.buildActivity(SplashActivity::class.java, launcher.setClassName(app, found)).setup()
            var next: Intent? = null
            val end = System.currentTimeMillis() + 20_000
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // The first intent started, whatever its target, ends the loop; after 20 s with
                // none, next stays null and the assertion fails.
                next = shadowOf(app).nextStartedActivity
                Thread.sleep(10)
            }
            assertEquals(OnBoardingActivity::class.java.name, next?.component?.className)
            // The splash must have stored a non-empty deviceId by the time it routes onward.
            assertTrue(prefs.getString("deviceId").isNotEmpty())
        } finally {
            backend.stop()
        }
    }
}
