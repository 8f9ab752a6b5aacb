/*
 * Uploads one frame as a blocking multipart request and reports the outcome as a FrameUploadStatus
 * instead of throwing. call() reads the file and the descriptor-derived values from a FrameUpload
 * and sends them in one request through the receipt service. It then maps a successful response,
 * an error response or any caught exception to a status that carries the upload, a success flag
 * and a message.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.services.receipt.ReceiptRemoteService;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import static com.microblink.core.internal.services.ServiceUtils.MULTI_MEDIA_TYPE;

final class FrameUploadCallable implements Callable<FrameUploadStatus> {
    @NonNull
    private final FrameUpload data;

    public FrameUploadCallable(@NonNull FrameUpload data) {
        this.data = data;
    }

    @NonNull
    @Override
    public FrameUploadStatus call() {
        try {

            final File img = data.file();
            // Image part named receipt_images[image], with the filename taken from the file. The
            // file is read when the request body is written, so an unreadable file ends up in the
            // catch below.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                    "receipt_images[image]",
                    img.getName(),
                    RequestBody.create(img, MULTI_MEDIA_TYPE)
            );
            final String id = data.id();
            // execute() runs synchronously on the calling thread. The index is sent one-based:
            // index 0 goes out as "1", and the -1 default goes out as "0". The float after it is
            // always "0.0", and a null or empty id is sent as an empty string.
            Response<String> response = ServiceGenerator
                    .getInstance()
                    .createService(ReceiptRemoteService.class)
                    .images("https://receipts.example/api/receipt_images",
                            filePart,
                            RequestBody.create(Integer.toString(data.index() + 1), MULTI_MEDIA_TYPE),
                            RequestBody.create(Float.toString(0f), MULTI_MEDIA_TYPE),
                            RequestBody.create(StringUtils.isNullOrEmpty(id) ? "" : id, MULTI_MEDIA_TYPE),
                            RequestBody.create(Float.toString(data.blurScore()), MULTI_MEDIA_TYPE),
                            RequestBody.create(Boolean.toString(data.isBlurry()), MULTI_MEDIA_TYPE),
                            RequestBody.create(Boolean.toString(data.notReceipt()), MULTI_MEDIA_TYPE),
                            RequestBody.create(Boolean.toString(data.isScreen()), MULTI_MEDIA_TYPE)
                    ).execute();

            // A successful response with no body still counts as success, with an empty message.
            if (response.isSuccessful()) {
                final String body = response.body();
                return new FrameUploadStatus(data, true, body != null ? body : "");
            } else {
                return new FrameUploadStatus(data, false, ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            // Covers I/O and service errors alike; the exception is logged and its toString
            // becomes the failure message, so call() returns a failed status for any Exception
            // instead of propagating it.
            LogcatManager.event().exception(() -> e);
            return new FrameUploadStatus(data, false, e.toString());
        }
    }
}
