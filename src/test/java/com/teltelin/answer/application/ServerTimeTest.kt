/*
 * Checks that the app, when Robolectric starts it, syncs its clock with an NtpServer that runs one
 * hour ahead of the device. The server starts and its address is set as TrueTime's server property
 * in @BeforeClass, before the test's application is created. The property is cleared and the
 * server stopped afterwards.
 */
package com.teltelin.answer.application

import com.instacart.library.truetime.TrueTime
import com.teltelin.answer.utils.Utility
import kotlin.math.abs
import ntp.NtpServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Background job 3, server time: the app's start syncs the server time, which the app's clock then reads. */
@RunWith(RobolectricTestRunner::class)
class ServerTimeTest {

    companion object {
        private const val HOUR = 3_600_000L

        /** A time server whose clock is an hour ahead of the device's, set before the app starts. */
        private val ntp = NtpServer { System.currentTimeMillis() + HOUR }

        @BeforeClass @JvmStatic
        fun startTheTimeServer() {
            System.setProperty(TrueTime.SERVER_PROPERTY, ntp.start().address)
        }

        @AfterClass @JvmStatic
        fun stopTheTimeServer() {
            System.clearProperty(TrueTime.SERVER_PROPERTY)
            ntp.stop()
        }
    }

    @Test
    fun theAppStartSyncsTheTimeServersClock() {
        val end = System.currentTimeMillis() + 10_000
        // If TrueTime never initialises, the loop gives up after 10 s and the assertion below
        // decides the result.
        while (!TrueTime.isInitialized() && System.currentTimeMillis() < end) Thread.sleep(10)
        // The app's clock minus device time should be one hour. For example, a read of device time
        // + 3,600,500 ms leaves 500 ms, inside the 2 s allowed for the round trip and the time
        // elapsed.
        assertTrue(abs(Utility.getCurrentTimeInMilli() - System.currentTimeMillis() - HOUR) < 2_000)
    }
}
