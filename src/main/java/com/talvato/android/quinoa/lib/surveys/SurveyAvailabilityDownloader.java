/*
 * Fetches the current survey assignment over HTTP and announces it to the host app. download
 * builds a GET URL from the endpoint, access id, app id and a token from the base class. It runs
 * the request on the base class's OkHttp client and parses the body with Gson, and a parsed survey
 * is also broadcast. Failures while building or sending the request go to the HTTP exception
 * handler and yield an empty survey object. A non-success status or a failure while reading or
 * parsing yields null.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class SurveyAvailabilityDownloader extends BaseSurveyDownloader {

    private static final Tracer TRACER = new Tracer(SurveyAvailabilityDownloader.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final SurveyApiHelper surveyApiHelper;

    public SurveyAvailabilityDownloader(QuinoaContext quinoaContext, UserDataManager userDataManager,
            SurveyApiHelper surveyApiHelper) {
        super(surveyApiHelper);
        this.quinoaContext = quinoaContext;
        this.userDataManager = userDataManager;
        this.surveyApiHelper = surveyApiHelper;
    }

    /**
     * The body is read as a string before the status check, so error bodies can be logged too. Any
     * exception here, including a null body or malformed JSON, is logged and leaves the result
     * null.
     */
    private Sense360Survey parseResponse(Response response) {
        Sense360Survey surveyAssignmentDetails = null;
        try {
            TRACER.trace("HTTP Code is " + response.code());
            String responseBody = response.body().string();

            if (response.isSuccessful()) {
                TRACER.trace("Received response: " + responseBody);
                surveyAssignmentDetails = GlobalGson.INSTANCE.fromJson(responseBody, Sense360Survey.class);
                sendBroadcast(surveyAssignmentDetails);
            } else {
                TRACER.traceWarning("Received bad response with status code " + response.code() + ": " + responseBody);
            }
        } catch (Exception e) {
            TRACER.traceError(e);
        }

        return surveyAssignmentDetails;
    }

    /**
     * The broadcast is limited to the host package when package info is known, and the parsed
     * survey travels as an intent extra.
     */
    private void sendBroadcast(Sense360Survey surveyAssignmentDetails) {
        Intent intent = new Intent();
        intent.setAction("com.talvato.intent.action.SURVEY_DOWNLOAD");
        intent.putExtra("survey", surveyAssignmentDetails);
        PackageInfo packageInfo = quinoaContext.getPackageInfo();
        if (packageInfo != null) {
            intent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(intent);
        TRACER.trace("Broadcast com.talvato.intent.action.SURVEY_DOWNLOAD sent.");
    }

    /**
     * The query parameters are access_id, app_id, platform fixed at "2", and jwt. The method
     * throws when the third-party user id is empty, because that id is passed to getJwt. An
     * endpoint that HttpUrl.parse cannot read gives null here, and the resulting exception is
     * caught by download.
     */
    public HttpUrl buildUrl() throws Exception {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getBaseUrl()).newBuilder();
        urlBuilder.addQueryParameter("access_id", surveyApiHelper.getAccessId());
        String thirdPartyUserId = userDataManager.getThirdPartyUserId();
        if (thirdPartyUserId.isEmpty()) {
            throw new Exception("Missing third_party_user_id, cannot generate HTTP request");
        }
        String appId = quinoaContext.getAppId();
        urlBuilder.addQueryParameter("app_id", appId);
        urlBuilder.addQueryParameter("platform", "2");
        urlBuilder.addQueryParameter("jwt", getJwt(thirdPartyUserId, appId));
        return urlBuilder.build();
    }

    public Sense360Survey download() {
        try {
            HttpUrl httpUrl = buildUrl();
            // The token is left out of the traced URL.
            TRACER.trace("Getting survey from url " + httpUrl.newBuilder().removeAllQueryParameters("jwt").build());
            Request.Builder requestBuilder = new Request.Builder();
            Request request = requestBuilder.url(httpUrl).get().build();
            Call call = getOkHttpClient().newCall(request);
            // execute blocks until the response arrives, so download must be called off the main
            // thread.
            Response response = call.execute();

            return parseResponse(response);
        } catch (Exception e) {
            getHttpExceptionHandler().handle(TRACER, e);
            // A failed request returns this empty survey instead of null, while a non-success
            // response returns null from parseResponse, so callers can tell the two cases apart.
            return new Sense360Survey(null, false, null, null, null, 0, null, null);
        }
    }

    /**
     * This reads the same endpoint setting as SurveyApiHelper.getBaseUrl, so the sandbox choice of
     * credentials and the request URL agree.
     */
    public String getBaseUrl() {
        return QuinoaSettingsManager.getInstance().getSurveyAvailabilityEndpoint();
    }
}
