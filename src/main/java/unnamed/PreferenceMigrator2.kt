/*
 * Moves legacy data into the Koin-provided PreferenceStore. migrateLegacyData reads three JSON
 * cache files, parses each with Gson, writes it back as JSON under a store key and deletes the
 * file. Then, if the legacy MyPREFERENCES XML exists, copySessionValues copies a fixed set of keys
 * from PrefsReader into the store, and clearPreferenceFiles deletes the XML and .bak files of
 * MyPREFERENCES and MyPREFERENCES_COOKIES. Copying must come before clearing, and each step is
 * skipped once its source file is gone.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.response.AppInfoResponse
import com.teltelin.answer.pojo.response.GlobalSettingResponse
import com.teltelin.answer.pojo.response.UserStatusResponse

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import org.koin.core.component.KoinComponent

object PreferenceMigrator2 : KoinComponent {
    // Koin is looked up eagerly, the instance lazily on first access.
    val editorLazy: Lazy<PreferenceStore> = getKoin().let { scope ->
        lazy { scope.get<PreferenceStore>(PreferenceStore::class, null, null) }
    }
    /**
     * Delegates to editorLazy, so the PreferenceStore is fetched on the first read and the same
     * instance serves every later call.
     */
    val editor: PreferenceStore by editorLazy

    val readerLazy: Lazy<PrefsReader> = getKoin().let { scope ->
        lazy { scope.get<PrefsReader>(PrefsReader::class, null, null) }
    }
    /**
     * Same lazy pattern as editor; copySessionValues closes this reader after its last read.
     */
    val reader: PrefsReader by readerLazy

    /**
     * Paths point at the shared_prefs directory beside filesDir. delete() returns false for a
     * missing file and the result is ignored, so absent files are not an error.
     */
    fun clearPreferenceFiles(context: Context) {
        try {
            val sharedPrefXml =
                File(context.filesDir.parent + "/shared_prefs/" + "MyPREFERENCES" + ".xml")
            val sharedPrefBak =
                File(context.filesDir.parent + "/shared_prefs/" + "MyPREFERENCES" + ".bak")

            val sharedPrefXmlCookies =
                File(context.filesDir.parent + "/shared_prefs/" + "MyPREFERENCES_COOKIES" + ".xml")
            val sharedPrefBakCookies =
                File(context.filesDir.parent + "/shared_prefs/" + "MyPREFERENCES_COOKIES" + ".bak")

            File(sharedPrefXml.path).delete()
            File(sharedPrefBak.path).delete()

            File(sharedPrefXmlCookies.path).delete()
            File(sharedPrefBakCookies.path).delete()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * fileName is appended to the cache path with no separator, so callers pass a leading slash,
     * as in "/apm-03.json". Any exception, such as a missing file, returns null.
     */
    fun readCacheFile(context: Context, fileName: String): String? {
        try {
            val cacheDirectory: File = context.cacheDir
            val fileOpenInput: File = File(cacheDirectory.path + fileName)
            val reader: FileReader? = FileReader(fileOpenInput)
            val build: StringBuffer = StringBuffer()
            var line: String?
            val bufferReader: BufferedReader = BufferedReader(reader)
            // readLine drops line terminators, so a file holding "a" and "b" on two lines returns
            // "ab".
            while (bufferReader.readLine().also { line = it } != null) {
                build.append(line)
            }
            return build.toString()
        } catch (e: Exception) {
            return null
        }
    }

    fun hasPreferenceFile(context: Context): Boolean {
        val sharedPrefXml =
            File(context.filesDir.parent + "/shared_prefs/" + "MyPREFERENCES" + ".xml")
        // Only the main XML is checked; a leftover .bak or cookies file alone does not trigger the
        // copy.
        return sharedPrefXml.exists()
    }


    fun migrateLegacyData() {
        // These reads only test for content. TextUtils.isEmpty treats null (a failed read) as
        // empty, so a missing file skips its block.
        val userStatusString = readCacheFile(SBAnswerApplication.context, "/apm-03.json")
        val globalSettingString = readCacheFile(SBAnswerApplication.context, "/apm-15.json")
        val appInfoString = readCacheFile(SBAnswerApplication.context, "/apm-53.json")

        // userStatus
        if (!TextUtils.isEmpty(userStatusString)) {
            val userStatus = readCacheFile(SBAnswerApplication.context, "/apm-03.json")
            val userStatusResponse =
                Gson().fromJson<UserStatusResponse>(userStatus, UserStatusResponse::class.java)
            editor.putString("user_status_response", Gson().toJson(userStatusResponse))

            // Deleting after the write means a later run reads null here and skips this block.
            deleteCacheFile(SBAnswerApplication.context, "/apm-03.json")
        }

        // gs
        if (!TextUtils.isEmpty(globalSettingString)) {
            val gs = readCacheFile(SBAnswerApplication.context, "/apm-15.json")
            val globalSettingResponse =
                Gson().fromJson<GlobalSettingResponse>(gs, GlobalSettingResponse::class.java)
            // Only the message field of the parsed response is stored, not the whole response.
            editor.putString(
                "global_setting",
                Gson().toJson(globalSettingResponse.message)
            )

            deleteCacheFile(SBAnswerApplication.context, "/apm-15.json")
        }

        // app list
        if (!TextUtils.isEmpty(appInfoString)) {
            val appInfo = readCacheFile(SBAnswerApplication.context, "/apm-53.json")
            val appInfoResponse =
                Gson().fromJson<AppInfoResponse>(appInfo, AppInfoResponse::class.java)
            editor.putString("app_list", Gson().toJson(appInfoResponse))

            deleteCacheFile(SBAnswerApplication.context, "/apm-53.json")
        }


        // Clearing after the copy keeps the legacy values until they are stored, and removing the
        // XML stops this step from running again.
        if (hasPreferenceFile(SBAnswerApplication.context)) {
            copySessionValues()
            clearPreferenceFiles(SBAnswerApplication.context)
        }

    }

    // Copies the values of the legacy preferences into the current store
    fun copySessionValues() {
        editor.putString("_TOKEN", reader.getString("_TOKEN"))
        editor.putString("name", reader.getString("name"))
        editor.putString("sb", reader.getString("sb"))
        editor.putString("Email", reader.getString("Email"))
        // Falls back to 0 when the legacy key is absent; Timer below does the same with 0L.
        editor.putInt("Id", reader.getInt("Id", 0))
        editor.putString("phone", reader.getString("phone"))
        editor.putString("Pic", reader.getString("Pic"))
        editor.putString("country_code", reader.getString("country_code"))
        editor.putString("first_time", reader.getString("first_time"))
        editor.putString("Cookie", reader.getString("Cookie"))
        editor.putString("LOGIN_STATUS", reader.getString("LOGIN_STATUS"))
        editor.putString("false", reader.getString("false"))
        editor.putString("gps_survey_status", reader.getString("gps_survey_status"))
        editor.putString("HasOffersId", reader.getString("HasOffersId"))
        editor.putString("hoensty", reader.getString("hoensty"))
        editor.putString("support_country", reader.getString("support_country"))
        editor.putString("local_check", reader.getString("local_check"))
        editor.putString("daily_poll_image_url", reader.getString("daily_poll_image_url"))
        editor.putBoolean("PREF_KEY_APP_INSTALL", reader.getBoolean("PREF_KEY_APP_INSTALL"))
        editor.putBoolean("is_tour_watched", reader.getBoolean("is_tour_watched"))
        editor.putLong("Timer", reader.getLong("Timer", 0L))
        editor.putBoolean("need_to_call_fake_api", reader.getBoolean("need_to_call_fake_api"))

        // Closed only after every key has been read.
        reader.close()
    }

    /**
     * A null context does nothing. A null fileName is appended as the text "null", so no real file
     * is matched.
     */
    fun deleteCacheFile(context: Context?, fileName: String?) {
        try {
            if (context != null) {
                val cacheDirectory: File = context.cacheDir
                val fileToDelete: File = File(cacheDirectory.path + fileName)
                if (fileToDelete.exists()) fileToDelete.delete()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
