/*
 * Pairs a frame's image file with the descriptor for that frame and answers upload questions from
 * that descriptor. When the descriptor is null, it falls back to fixed defaults: blur score 0, id
 * null, index -1 and false for every flag.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.FrameDescriptor;

import java.io.File;

final class FrameUpload {
    @NonNull
    private final File file;
    /**
     * May be null; every accessor below except file() checks it first.
     */
    private final FrameDescriptor frameDescriptor;

    public FrameUpload(@NonNull File file, FrameDescriptor frameDescriptor) {
        this.file = file;
        this.frameDescriptor = frameDescriptor;
    }

    public float blurScore() {
        return frameDescriptor != null ? frameDescriptor.blurScore() : 0;
    }

    @NonNull
    public File file() {
        return file;
    }

    public String id() {
        return frameDescriptor != null ? frameDescriptor.receiptId() : null;
    }

    public int index() {
        return frameDescriptor != null ? frameDescriptor.index() : -1;
    }

    public boolean isBlurry() {
        return frameDescriptor != null && frameDescriptor.blurry();
    }

    public boolean isScreen() {
        return frameDescriptor != null && frameDescriptor.isScreen();
    }

    /**
     * Inverts the descriptor's receipt flag, but still returns false when there is no descriptor.
     */
    public boolean notReceipt() {
        return frameDescriptor != null && !frameDescriptor.receipt();
    }

    @Override
    public String toString() {
        return "FrameUpload{" +
                "file=" + file +
                ", frameDescriptor=" + frameDescriptor +
                '}';
    }
}
