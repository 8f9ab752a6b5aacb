package com.talvato.android.quinoa.lib.surveys;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

/**
 * What the survey API's clients share: the HTTP client, its error handling, and the JWT that proves the request,
 * signed (HS256) with the SDK's secret for its access id.
 */
public class BaseSurveyDownloader {
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final SurveyApiHelper surveyApiHelper;
    private final HttpExceptionHandler httpExceptionHandler = new HttpExceptionHandler();

    public BaseSurveyDownloader(SurveyApiHelper surveyApiHelper) {
        this.surveyApiHelper = surveyApiHelper;
    }

    public String getJwt(String thirdPartyUserId, String appId) throws Exception {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", thirdPartyUserId);
        claims.addProperty("app_id", appId);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        String signingInput = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(claims.toString().getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        byte[] key = surveyApiHelper.useSK(surveyApiHelper.getSK()).getBytes(StandardCharsets.UTF_8);
        // HMAC zero-pads the key (RFC 2104), so a one-zero-byte key is the empty key's HMAC; SecretKeySpec refuses empty.
        mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
        return signingInput + "." + encode(mac.doFinal(signingInput.getBytes(StandardCharsets.UTF_8)));
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, BASE64_FLAGS);
    }

    public OkHttpClient getOkHttpClient() {
        return OkHttpSingleton.getInstance().getOkHttpClient();
    }

    public HttpExceptionHandler getHttpExceptionHandler() {
        return httpExceptionHandler;
    }
}
