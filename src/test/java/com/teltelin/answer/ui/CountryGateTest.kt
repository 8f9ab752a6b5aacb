/*
 * Exercises LoginActivity's country checks, opened through SignInScreens. isCountryAllowed takes a
 * "|"-separated exclusion list, the device-locale flag and the member's country.
 * isCountryAllowedForUser reads the list and flag from the support_country and local_check
 * preferences instead. The default locale is switched to test the device rule and restored in
 * finally.
 */
package com.teltelin.answer.ui

import com.teltelin.answer.ui.login.LoginActivity
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The country gate of log-in and of opening a survey: the global settings' COUNTRY_EXCLUSION_LIST
 * refuses the member's country, and with XX_DEVICELOCAL_RESTRICTION "1" the device's locale too.
 */
@RunWith(RobolectricTestRunner::class)
class CountryGateTest {

    @Test
    fun listedCountriesAreRefusedAndUnderTheLocaleRuleListedDeviceLocalesToo() = SignInScreens().use { screens ->
        val screen = screens.open(LoginActivity::class.java)
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.UK)
            // An empty list refuses nothing, even with the locale rule on.
            assertTrue(screen.isCountryAllowed("", "1", "CU"))
            assertFalse(screen.isCountryAllowed("CU|IR", "0", "CU"))
            // UK is listed but the rule is "0", so the UK device locale is ignored and US passes.
            assertTrue(screen.isCountryAllowed("CU|UK", "0", "US"))
            // GB is listed as UK
            assertFalse(screen.isCountryAllowed("CU|UK", "1", "US"))
            // Under the rule, an empty member country is still refused when the device locale is
            // listed.
            assertFalse(screen.isCountryAllowed("CU|UK", "1", ""))
            Locale.setDefault(Locale.GERMANY)
            // The German locale is not listed, so FR passes even with the rule on.
            assertTrue(screen.isCountryAllowed("CU|UK", "1", "FR"))

            screens.prefs.putString("support_country", "CU|IR")
            screens.prefs.putString("local_check", "0")
            assertFalse(screen.isCountryAllowedForUser("IR"))
            assertTrue(screen.isCountryAllowedForUser("US"))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
