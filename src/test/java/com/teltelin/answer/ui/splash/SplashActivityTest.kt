/*
 * Robolectric tests of where the splash screen sends the user: the old preference store is moved
 * into the current one, the session and the pledge value are read, a backend update flag is
 * checked, and a missing network gets its own dialog. SignInScreens supplies the application, the
 * preference store and a backend, and it is closed by use at the end of each test. Its launch()
 * returns the intent the splash started, so each routing check compares that intent's class name.
 * The migrator must be pointed at the current test's stores before the splash runs.
 */
package com.teltelin.answer.ui.splash

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltelin.answer.R
import com.teltelin.answer.ui.SignInScreens
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.honestypledge.HonestyPledgeActivity
import com.teltelin.answer.ui.updates.AppUpdateActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PreferenceMigrator
import unnamed.PreferenceMigrator2
import unnamed.PrefsReader

/** The splash's routing (job 1): the update setting first, then the session and the honesty pledge. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * PreferenceMigrator2 is an object: it keeps the stores of the first application that used it
     * in this process, where each test starts a new one. It is handed the current ones.
     */
    private fun SignInScreens.migratorUsesThisApp() = listOf(PreferenceMigrator2.editorLazy to prefs,
        PreferenceMigrator2.readerLazy to GlobalContext.get().get<PrefsReader>()).forEach { (lazy, store) ->
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, store)
    }

    /**
     * One SignInScreens serves both launches, so the second launch sees the store the first
     * migration wrote.
     */
    @Test
    fun routesByTheSessionAndThePledgeAfterMigratingTheOldPreferences() = SignInScreens().use { screens ->
        // The old app's preferences of a member who took the pledge
        screens.app.getSharedPreferences("MyPREFERENCES", 0).edit().putString("LOGIN_STATUS", "true")
            .putString("hoensty", "true").putString("Email", "ida@example.com").commit()
        // This must run before launch(). Otherwise the migrator would write into an earlier test's
        // stores, and the email check below would find nothing.
        screens.migratorUsesThisApp()
        // The safe calls let a launch that starts nothing fail this assertion instead of throwing.
        assertEquals(HomeActivity::class.java.name, screens.launch()?.component?.className)
        // The email was copied from the old store into the new one.
        assertEquals("ida@example.com", screens.prefs.getString("Email"))
        // The old store's XML file lives beside filesDir, under the app data directory, and is
        // gone once the migration has run.
        assertFalse(File(screens.app.filesDir.parent, "shared_prefs/MyPREFERENCES.xml").exists())

        // Only the pledge value changes, and the session stays logged in, so the next launch goes
        // to the pledge screen instead of home.
        screens.prefs.putString("hoensty", "false")
        assertEquals(HonestyPledgeActivity::class.java.name, screens.launch()?.component?.className)
    }

    @Test
    fun olderPreferencesWithoutATokenAreMigratedToo() {
        // This test calls the older migrator directly, without any screens or backend.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // commit writes synchronously, so the value is in place before the migration reads the old
        // store.
        val old = app.getSharedPreferences("ANSWERPREFERENCES", 0).apply { edit().putString("first_time", "false").commit() }
        val copied = app.getSharedPreferences("copied", 0)
        // The new store receives the copied values through the editor passed in.
        PreferenceMigrator.migratePrefs(old, copied.edit())
        // The value keeps its type and arrives as the same string.
        assertEquals("false", copied.getString("first_time", null))
    }

    @Test
    fun aRequiredUpdateComesBeforeEveryOtherScreen() {
        // The backend data is copied to a temp file with the update flag turned from "0" to "1",
        // so the shared stub file is left unchanged.
        val data = File.createTempFile("backend", ".json").apply {
            // The replace only matches the exact text, spacing included. If the stub's formatting
            // differed, the flag would stay "0" and the splash would route by the session instead.
            writeText(File("stubs/server/backend/backend-data.json").readText().replace("\"XX_APP_UPDATE\": \"0\"", "\"XX_APP_UPDATE\": \"1\""))
            deleteOnExit()
        }
        // The backend is built from the edited file, so it reports a required update.
        SignInScreens(BackendServer(data)).use { screens ->
            screens.prefs.putString("LOGIN_STATUS", "true")
            assertEquals(AppUpdateActivity::class.java.name, screens.launch()?.component?.className)
        }
    }

    @Test
    fun withoutANetworkTheSplashSaysSoAndItsOkCloses() = SignInScreens().use { screens ->
        shadowOf(screens.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val splash = screens.open(SplashActivity::class.java)
        // The dialog shows the no-network string from resources.
        assertEquals(splash.getString(R.string.no_network_error), screens.dialogMessage())
        screens.clickDialogOk()
        assertTrue(splash.isFinishing)
        // Closing through OK starts no other screen.
        assertNull(shadowOf(screens.app).nextStartedActivity)
    }
}
