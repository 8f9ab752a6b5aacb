/*
 * Immutable outcome of one frame upload: the FrameUpload that was sent, whether it succeeded and
 * an optional message. FrameUploadRepository reads successful() to decide whether the file is
 * deleted or saved for retry, and it reads data().file() to find that file.
 */
package com.microblink;

import androidx.annotation.NonNull;

@SuppressWarnings("WeakerAccess")
final class FrameUploadStatus {
    @NonNull
    private final FrameUpload data;
    private final String message;
    private final boolean successful;

    public FrameUploadStatus(@NonNull FrameUpload data, boolean successful, String message) {
        this.data = data;
        this.successful = successful;
        this.message = message;
    }

    @SuppressWarnings("unused")
    @NonNull
    public FrameUpload data() {
        return data;
    }

    public String message() {
        return message;
    }

    public boolean successful() {
        return successful;
    }

    @NonNull
    @Override
    public String toString() {
        return "FrameUploadStatus{" +
                "data=" + data +
                ", successful=" + successful +
                ", message='" + message + '\'' +
                '}';
    }
}
