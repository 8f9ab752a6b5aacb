/*
 * Static helpers for calls and replies: cancelling a batch of Retrofit calls, reading an error
 * body as text without throwing, and building a bearer header value.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.logcat.LogcatManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class ServiceUtils {
    public static final MediaType MULTI_MEDIA_TYPE = MediaType.get("multipart/form-data");

    private ServiceUtils() {
    }

    public static void cancel(@NonNull final List<Call<?>> calls) {
        for (Call<?> call : calls) {
            call.cancel();
        }
        // Clearing after cancelling leaves the caller's list empty, so a second call does nothing.
        // The list must be mutable.
        calls.clear();
    }

    /**
     * The text of an error reply, or an empty string when it has none.
     */
    @NonNull
    public static String errorMessage(@Nullable final ResponseBody body) {
        try {
            // string() consumes the body, so it can be read only once. Any failure is logged and
            // gives the same empty string as a null body.
            return body != null ? body.string() : "";
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return "";
        }
    }

    @NonNull
    public static String bearer(@Nullable final String token) {
        return "Bearer " + token;
    }
}
