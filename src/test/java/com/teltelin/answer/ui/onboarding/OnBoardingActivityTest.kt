/*
 * Walks OnBoardingActivity's ViewPager through SignInScreens. Each step clicks a view in the
 * fragment of the current page and reads the page index that follows. click reaches that fragment
 * through the adapter's instantiateItem and runs pending work before reading currentItem, so the
 * page change has happened. One test grants location, including a trip to the settings screen for
 * background location, and ends at LoginActivity. The other denies it and ends at SignupActivity.
 */
package com.teltelin.answer.ui.onboarding

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.teltelin.answer.R
import com.teltelin.answer.ui.SignInScreens
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.signup.SignupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2, onboarding: the pages, the location permission (granted and denied), then log-in or sign-up. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    private val screens = SignInScreens()

    @After
    fun stop() = screens.close()

    private val OnBoardingActivity.pager get() = findViewById<ViewPager>(R.id.pager)

    /** Clicks a view of the page shown and gives the page shown next. */
    private fun OnBoardingActivity.click(id: Int): Int {
        (pager.adapter!!.instantiateItem(pager, pager.currentItem) as androidx.fragment.app.Fragment)
            .requireView().findViewById<View>(id).performClick()
        // Lets the page switch and any screen start finish before the index is read.
        screens.runUntil()
        return pager.currentItem
    }

    @Test
    fun grantedLocationLeadsThroughThePagesToLogIn() {
        shadowOf(screens.app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val onboarding = screens.follow<OnBoardingActivity>(screens.launch())
        // Each click moves one page forward; the second page advances through btn_cool instead of
        // button.
        assertEquals(1, onboarding.click(R.id.button))
        assertEquals(2, onboarding.click(R.id.btn_cool))
        assertEquals(3, onboarding.click(R.id.button))
        assertEquals(4, onboarding.click(R.id.button))
        // Background location is granted in the app's settings page
        onboarding.click(R.id.idBtnEnable)
        // Enabling background location opens the app's details settings screen instead of a
        // permission dialog.
        val settings = screens.nextScreen()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        shadowOf(screens.app).grantPermissions(ACCESS_BACKGROUND_LOCATION)
        // Coming back with RESULT_CANCELED and no data still moves to page 5, since the permission
        // is granted by then.
        shadowOf(onboarding).receiveResult(settings, Activity.RESULT_CANCELED, null)
        screens.runUntil()
        assertEquals(5, onboarding.pager.currentItem)
        onboarding.click(R.id.login)
        assertEquals(LoginActivity::class.java.name, screens.nextScreen()?.component?.className)
        // The next start skips onboarding
        assertEquals("false", screens.prefs.getString("first_time"))
    }

    @Test
    fun deniedLocationStillReachesSignUp() {
        shadowOf(screens.app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Opened directly rather than through launch, then set to page 3 so that its button asks
        // for location.
        val onboarding = screens.open(OnBoardingActivity::class.java)
        onboarding.pager.currentItem = 3
        onboarding.click(R.id.button)
        val asked = shadowOf(onboarding).lastRequestedPermission
        // Robolectric records the request without answering it, so the test answers every
        // requested permission as denied under the same request code.
        onboarding.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        screens.runUntil()
        // A denial still advances to page 4, and skip then reaches page 5 with its sign-up choice.
        assertEquals(4, onboarding.pager.currentItem)
        assertEquals(5, onboarding.click(R.id.idTvSkip))
        onboarding.click(R.id.signup)
        assertEquals(SignupActivity::class.java.name, screens.nextScreen()?.component?.className)
    }
}
