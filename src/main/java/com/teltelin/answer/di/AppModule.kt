/*
 * Declares a Koin module that builds the app's shared singletons: a Gson instance, a Retrofit
 * client and the API service created from it, preference stores, analytics, validation and
 * reflection helpers, and two objects built from the application. Network traffic passes through
 * two interceptors that share the PreferenceStore singleton. One saves a Set-Cookie value from
 * each response under "Cookie", and the other sends that stored value back on every request. Koin
 * resolves each get lazily, so ApiServices pulls in Retrofit, which pulls in Gson, while
 * PreferenceStore is looked up inside the interceptors on each call.
 */
package com.teltelin.answer.di

import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.teltelin.answer.api.ApiServices
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.gimbal.AppService
import com.teltelin.answer.utils.ReflectionUtil
import com.teltelin.answer.utils.adjustsdk.AdjustConfiguration
import com.teltelin.answer.utils.validations.ValidationHelper
import com.teltelin.answer.utils.validations.Validator

import java.util.concurrent.TimeUnit

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import unnamed.ApiEndpoints
import unnamed.CallAdapterFactories
import unnamed.PrefsReader
import unnamed.PreferenceMigrator
import unnamed.PreferenceStore

val appModule: Module = module {
    single<Gson> {
        // LOWER_CASE_WITH_UNDERSCORES maps a Kotlin field such as userName to the JSON key
        // user_name, and setLenient lets parsing accept JSON that strict mode would reject.
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).setLenient().create()
    }
    single<Retrofit> {
        val logInterceptor = HttpLoggingInterceptor()
        // At level NONE the logging interceptor stays in the chain but writes nothing, so raising
        // the level here is enough to see traffic.
        logInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15000L, TimeUnit.MILLISECONDS)
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // This interceptor was added first, so its proceed call runs through the
                    // header interceptor below. Any cookie captured here therefore affects only
                    // later requests.
                    val response = chain.proceed(chain.request())
                    // Store the first Set-Cookie value so later requests can send it back
                    for (header: String in response.headers.names()) {
                        try {
                            if (header.equals("Set-Cookie", true) &&
                                !response.headers.values("Set-Cookie").isEmpty()
                            ) {
                                val sharedPrefrenceHelper =  get<PreferenceStore>()
                                sharedPrefrenceHelper.putString("Cookie",response.headers.values("Set-Cookie").get(0))
                                break
                            }
                        } catch (e: Exception) {
                            // A failure while reading the headers or writing the preference is
                            // printed and swallowed, so the response is still returned to the
                            // caller.
                            e.printStackTrace()
                        }
                    }
                    return response
                }
            }).addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    // header() replaces any existing value with the same name, so these three
                    // values override whatever the individual API call set.
                    val requestBuilder = original.newBuilder()
                        .header(
                            "User-Agent",
                            ApiEndpoints.getUserAgent()
                        ).header("_appid", "22")
                        .header(
                            "Content-Type",
                            "application/x-www-form-urlencoded;charset=UTF-8"
                        )
                    val sharedPrefrenceHelper =  get<PreferenceStore>()
                    // This attaches the value saved by the response interceptor above, so the
                    // session cookie is sent on every request after the first Set-Cookie.
                    requestBuilder.header("Cookie", sharedPrefrenceHelper.getString("Cookie"))
                    val request = requestBuilder.build()
                    return chain.proceed(request)
                }
            }).addInterceptor(interceptor = logInterceptor).build()
        // Retrofit tries converter factories in order, so String and primitive bodies go to the
        // scalars converter and everything else falls through to Gson.
        Retrofit.Builder()
            .baseUrl(ApiEndpoints.getBaseUrl())
            .addCallAdapterFactory(CallAdapterFactories.create())
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }
    single<ApiServices> {
        val retrofitService =  get<Retrofit>()
        retrofitService.create(ApiServices::class.java)
    }
    single<PreferenceStore> {
        val application =  androidApplication() as SBAnswerApplication
        // This plain file shares its name with the encrypted one and is used only when the
        // encrypted setup below throws.
        val sharedPrefs =
            application.getSharedPreferences("teltelin-answer-encrypted-shared-pref", 0)

       return@single try {
            val masterKey = androidx.security.crypto.MasterKey.Builder(application)
                .setKeyScheme(androidx.security.crypto.MasterKey.KeyScheme.AES256_GCM)
                .build()

            // Keys are encrypted with AES256_SIV, which is deterministic, so a key name always
            // maps to the same stored entry. Values use AES256_GCM.
            val encryptedSharedPreferences = androidx.security.crypto.EncryptedSharedPreferences.create(
                application,
                "teltelin-answer-encrypted-shared-pref",
                masterKey,
                androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

            // Move values from the old plain preferences into the encrypted ones once
            val oldSharedPrefs: SharedPreferences = application.getSharedPreferences("ANSWERPREFERENCES", 0)
            // The presence of "name" marks old data. Clearing the old file after migrating makes
            // this check false on later launches.
            if (oldSharedPrefs.contains("name")) {
                Log.e("PreferenceHelper###", "yes")
                PreferenceMigrator.migratePrefs(oldSharedPrefs, encryptedSharedPreferences.edit())
                oldSharedPrefs.edit().clear().apply()
            }

            PreferenceStore(encryptedSharedPreferences)
        } catch (e: Exception) {
            // Any exception from key creation, opening the encrypted file or migration falls back
            // to a PreferenceStore backed by the plain file.
            Log.e("AppModule", "EncryptedSharedPreferences failed on init: ${e.message}", e)
            PreferenceStore(sharedPrefs)
        }

    }

    single<PrefsReader>{
        val application =  androidApplication() as SBAnswerApplication
        // PrefsReader reads a separate preferences file, so its values are independent of
        // PreferenceStore.
        PrefsReader(application.getSharedPreferences("MyPREFERENCES", 0))
    }
    single<FirebaseAnalytics>{
        val application =  androidApplication() as SBAnswerApplication
        FirebaseAnalytics.getInstance(application)
    }
    single<ValidationHelper> {
        ValidationHelper()
    }
    single<Validator> {
        val validationHelper = get<ValidationHelper>()
        // Validator receives the ValidationHelper singleton, so both share a single instance.
        Validator(validationHelper)
    }
    single<ReflectionUtil> {
        // Passing the shared Gson gives ReflectionUtil the same snake_case naming policy used for
        // API parsing.
        ReflectionUtil(get<Gson>())
    }

    single<AppService> {
        val application =  androidApplication() as SBAnswerApplication
        AppService(application)
    }
    single<AdjustConfiguration> {
        val application =  androidApplication() as SBAnswerApplication
        AdjustConfiguration(application)
    }
}
