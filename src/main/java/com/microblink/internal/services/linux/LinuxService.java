/*
 * Uploads one frame and its metadata to the receipt service's parser as a multipart request and
 * returns the parsed reading. When the application context is known, it then hands a log of the
 * call to a background worker: the metadata, the reply or error text, the status code, the
 * duration, the frame index and the byte size. A failed or empty reply becomes the shared EMPTY
 * instance, while network exceptions propagate to the caller.
 */
package com.microblink.internal.services.linux;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.WorkerServiceImpl;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.LinuxMessage;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Has the receipt service's recognizer read a frame.
 */
public final class LinuxService {
    /**
     * Every unsuccessful call returns this same instance, so callers can detect failure by
     * identity comparison with EMPTY.
     */
    public static final LinuxResponse EMPTY = new LinuxResponse();
    public static final Bitmap.CompressFormat JPEG = Bitmap.CompressFormat.JPEG;

    interface Remote {
        @Multipart
        @POST("parse_receipt.php")
        Call<LinuxResponse> parse(@Part MultipartBody.Part frame, @Part("metadata") RequestBody metadata);
    }

    /**
     * The reading, or EMPTY when the service did not answer with one.
     */
    @NonNull
    public LinuxResponse execute(@NonNull final ByteFrame frame, @NonNull final MetaData meta) throws Exception {
        // A PDF frame's contents can be read only once
        final byte[] contents = frame.contents();
        // The frame goes in a form part named "frame", with its own media type and a file name
        // built from the frame index and the metadata.
        final MultipartBody.Part part = MultipartBody.Part.createFormData("frame", frame.name(meta.nextFrameIndex(), meta),
                RequestBody.create(contents, frame.type()));
        // Call.execute is synchronous, so this method blocks and must run off the main thread; I/O
        // errors are thrown, not turned into EMPTY.
        final Response<LinuxResponse> response = ServiceGenerator.getInstance().createService(Remote.class)
                .parse(part, RequestBody.create(meta.toJson(), MediaType.get("application/json"))).execute();
        final LinuxResponse body = response.body();
        // Each call's log is kept and uploaded in the background, as the SDK's debug logs are.
        final Context context = BlinkReceiptCoreSdk.applicationContext();
        // Without an application context the log is skipped, but the result is still returned.
        if (context != null) {
            // The log stores the reply as JSON when there is a body and the error body's message
            // otherwise; contents.length is the uploaded size in bytes.
            new WorkerServiceImpl(context).linux(new LinuxMessage(meta.blinkReceiptId(), meta.toJson(),
                    body != null ? SerializationUtils.gson.toJson(body) : ServiceGenerator.getInstance().errorMessage(response.errorBody()),
                    response.code(), ServiceGenerator.getInstance().duration(response.raw()), meta.nextFrameIndex() - 1, contents.length));
        }
        // A 2xx status with a null body, or any non-2xx status, gives EMPTY.
        return response.isSuccessful() && body != null ? body : EMPTY;
    }
}
