/*
 * Checks the application's startup. When Robolectric creates SBAnswerApplication, it must set its
 * static context to itself and leave Koin started with a graph that provides ApiServices and
 * PreferenceStore.
 */
package com.teltelin.answer

import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.application.SBAnswerApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsKoinWithTheAppGraph() {
        val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
        assertSame(app, SBAnswerApplication.context)
        val koin = GlobalContext.get()
        assertNotNull(koin.get<ApiServices>())
        val prefs = koin.get<PreferenceStore>()
        prefs.putString("Email", "user@example.com")
        // A value written through one lookup reads back through a fresh one, so the graph's
        // preference store persists across lookups.
        assertEquals("user@example.com", koin.get<PreferenceStore>().getString("Email"))
    }
}
