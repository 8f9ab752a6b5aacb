/*
 * Runs edge detection on a frame that is sharp enough, sends the processed result to the listener,
 * and crops the frame's bitmap to the detected horizontal span at full height. It modifies and
 * returns the same CameraFrameResult.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.EdgeDetectionRepository;
import com.microblink.internal.Sdk;

final class FrameHandler720 implements FrameHandler {

    private final EdgeDetectionProcessor processor;
    private final CameraDataListener listener;
    private final EdgeDetectionRepository repository;

    public FrameHandler720(@NonNull final Sdk sdk,
                           final EdgeDetectionProcessor processor,
                           @NonNull final CameraDataListener listener) {
        this(processor, listener, new EdgeDetectionRepository(sdk));
    }

    public FrameHandler720(final EdgeDetectionProcessor processor,
                           final CameraDataListener listener,
                           final EdgeDetectionRepository repository) {
        this.processor = processor;
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    @NonNull
    public CameraFrameResult processImage(@NonNull CameraFrameResult result) {
        if (processor == null || result.blurScore() <= processor.minimumEdgeBlurScore()) {
            return result;
        }
        // The frame count grows for every frame that passes the blur check, before
        // shouldRunEdgeDetection decides whether this frame is analysed.
        processor.incrementFrameCount();

        if (!processor.shouldRunEdgeDetection()) {
            return result;
        }
        final Bitmap bitmap = result.bitmap();
        EdgeDetection edgeDetection = repository.detectEdges(bitmap);
        // Any non-null detection is processed and cropped. For example, x = 40 and width = 300
        // keep columns 40 through 339 at full height.
        if (edgeDetection != null) {
            EdgeDetectionResult processResult = processor.process(edgeDetection, bitmap.getWidth(), bitmap.getHeight());

            if (listener != null) {
                listener.onEdgeDetectionResults(processResult);
            }
            result.bitmap(Bitmap.createBitmap(bitmap, (int) edgeDetection.x, 0,
                    (int) edgeDetection.width, bitmap.getHeight()));
            result.edgeDetection(edgeDetection);
        }
        return result;
    }
}
