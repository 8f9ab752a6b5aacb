/*
 * Declares the Retrofit endpoints the app calls, all relative to one base URL set where Retrofit
 * builds this interface. Most endpoints POST a form-encoded HashMap of fields to the base path,
 * and a query string chooses the command and fixes the app id and version. Each
 * Deferred<Response<T>> method needs a coroutine call adapter registered on that Retrofit builder;
 * callers await the Deferred and must check the Response themselves, because a non-2xx status does
 * not throw and leaves the body null. Retrofit rejects a null key or value in a field map with an
 * exception. The methods that break the pattern are the manual-domain call, which sends no body;
 * the receipt-info call, which sends a raw string body with caller-supplied headers; and the image
 * upload, which posts multipart parts to a path instead of a command.
 */
package com.teltelin.answer.api

import com.teltelin.answer.pojo.beans.User
import com.teltelin.answer.pojo.response.AboutMeResponse
import com.teltelin.answer.pojo.response.AppInfoResponse
import com.teltelin.answer.pojo.response.DailyPollResponse
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.pojo.response.GetManualDomainResponse
import com.teltelin.answer.pojo.response.GimbalResponse
import com.teltelin.answer.pojo.response.GlobalSettingResponse
import com.teltelin.answer.pojo.response.InStoreOffersResponse
import com.teltelin.answer.pojo.response.MissionSurveysResponse
import com.teltelin.answer.pojo.response.ResendAccVerificationResponse
import com.teltelin.answer.pojo.response.SignupResponse
import com.teltelin.answer.pojo.response.SurveysResponse
import com.teltelin.answer.pojo.response.UserStatusResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import kotlinx.coroutines.Deferred

/**
 * All api calling services
 */
interface ApiServices {

    // Get user status
    @FormUrlEncoded
    @POST("?cmd=apm-3&appid=22&appversion=21")
    fun getUserStatusAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<UserStatusResponse>>

    // For user login
    @FormUrlEncoded
    @POST("?cmd=apm-1&appid=22&appversion=21")
    fun loginAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<User>>

    /**
     * Despite the Async suffix, this returns a plain Call rather than a Deferred, so no request is
     * sent until the caller runs execute or enqueue on it. The response is parsed as
     * GimbalResponse, the same type the mission push-survey call returns, so one handler can read
     * both results.
     */
    @FormUrlEncoded
    @POST("?cmd=apm-45&appid=22&appversion=21")
    fun gimbleAsync(@FieldMap params: HashMap<String, String>): Call<GimbalResponse>

    // Get surveys
    @FormUrlEncoded
    @POST("?cmd=apm-48&appid=22&appversion=21")
    fun getSurveysAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<SurveysResponse>>

    // Get about me details service
    @FormUrlEncoded
    @POST("?cmd=apm-46&appid=22&appversion=21")
    fun getAboutMeAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<AboutMeResponse>>


    // Get app info service
    @FormUrlEncoded
    @POST("?cmd=apm-53&appid=22&appversion=21")
    fun getAppInfoAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<AppInfoResponse>>

    // get global settings service
    @FormUrlEncoded
    @POST("?cmd=apm-15&appid=22&appversion=21")
    fun getGlobalSettingsAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<GlobalSettingResponse>>


    // daily poll result service
    @FormUrlEncoded
    @POST("?cmd=apm-21&appid=22&appversion=21")
    fun getDailyPollResultAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<DailyPollResponse>>

    /**
     * Uses the same DailyPollResponse type as getDailyPollResultAsync but a different command, so
     * callers can read the poll and its results through one model and must not infer which request
     * produced it from the type alone.
     */
    @FormUrlEncoded
    @POST("?cmd=apm-20&appid=22&appversion=21")
    fun getDailyPollAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<DailyPollResponse>>

    // Get mission surveys
    @FormUrlEncoded
    @POST("?cmd=apm-71&appid=22&appversion=21")
    fun getMissionSurveysAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<MissionSurveysResponse>>


    // For Signup.
    @FormUrlEncoded
    @POST("?cmd=apm-4&appid=22&appversion=21")
    fun signupAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<SignupResponse>>

    // For logout
    @FormUrlEncoded
    @POST("?cmd=apm-2&appid=22&appversion=21")
    fun logoutAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<GeneralResponse>>

    // Resend account verification
    @FormUrlEncoded
    @POST("?cmd=apm-49&appid=22&appversion=21")
    fun resendAccVerificationAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<ResendAccVerificationResponse>>

    // Verify pin
    @FormUrlEncoded
    @POST("?cmd=apm-67&appid=22&appversion=21")
    fun verifyPinAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<ResendAccVerificationResponse>>

    /**
     * Returns ResendAccVerificationResponse, the same type as the resend and verify-pin calls, so
     * the whole phone verification flow reads its results through one model while the server tells
     * the steps apart only by the command.
     */
    @FormUrlEncoded
    @POST("?cmd=apm-66&appid=22&appversion=21")
    fun phonePinRequestAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<ResendAccVerificationResponse>>

    // Get manual domain
    @POST("?cmd=apm-124&appid=22&appversion=21")
    fun getManualDomainResponseAsync():
            Deferred<Response<GetManualDomainResponse>>


    // Get InStore offers status
    @FormUrlEncoded
    @POST("?cmd=apm-80&appid=22&appversion=21")
    fun getInStoreOffersAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<InStoreOffersResponse>>


    // Submit receipt info
    @POST("?cmd=apm-77&appid=22&appversion=21")
    fun submitReceiptInfoAsync(
        @HeaderMap headers: Map<String, String>,
        @Body params: String
    ): Deferred<Response<GeneralResponse>>


    // Upload photo
    @Multipart
    @POST("user/updateprofile")
    fun uploadReceiptImageAsync(
        @Part("totalImages") totalImages: RequestBody,
        @Part("blinkReceiptID") blinkReceiptID: RequestBody,
        @Part("Content-Type") contentType: RequestBody,
        @Part image: MultipartBody.Part
    ): Deferred<Response<GeneralResponse>>


    // For Answer about me
    @FormUrlEncoded
    @POST("?cmd=apm-47&appid=22&appversion=21")
    fun getAnswerAboutMeAsync(@FieldMap params: HashMap<String, String>):
            Deferred<Response<AboutMeResponse>>

    /*for mission push surveys */
    @FormUrlEncoded
    @POST("?cmd=apm-82&appid=22&appversion=21")
    fun getMissionSurveysPushAsync(@FieldMap params: HashMap<String, String>):
            Call<GimbalResponse>

}
