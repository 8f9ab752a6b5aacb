/*
 * Runs edge detection on a frame when the processor's gates allow it, reports the outcome to a
 * listener, and replaces the frame's bitmap with a cropped or scaled one. Detection runs on the
 * smaller working bitmap. When the document fills a middle share of the frame, the crop is cut
 * from the 1080p frame instead. The CameraFrameResult passed in is modified and returned.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.EdgeDetectionRepository;
import com.microblink.internal.Sdk;

final class FrameHandler1080 implements FrameHandler {

    private static final int FRAME_MAX_WIDTH_THRESHOLD = 600;
    private static final int FRAME_MIN_WIDTH_THRESHOLD = 350;
    private static final int FRAME_1080_MAX_CONTENT_THRESHOLD = 90;
    private static final int FRAME_1080_MIN_CONTENT_THRESHOLD = 25;
    private static final double DESIRED_WIDTH = 600.0;
    private final EdgeDetectionProcessor processor;
    private final CameraDataListener listener;
    /**
     * Converts working-bitmap coordinates to 1080p ones. With ratio 1.5, an edge at x = 100 with
     * width 300 maps to x = 150 with width 450.
     */
    private final double ratio;
    private final EdgeDetectionRepository repository;

    public FrameHandler1080(@NonNull final Sdk sdk,
                            final EdgeDetectionProcessor processor,
                            @NonNull final CameraDataListener listener,
                            final double videoRatio) {
        this(new EdgeDetectionRepository(sdk), processor, listener, videoRatio);
    }

    public FrameHandler1080(@NonNull final EdgeDetectionRepository repository,
                            final EdgeDetectionProcessor processor,
                            @NonNull final CameraDataListener listener,
                            final double videoRatio) {
        this.repository = repository;
        this.processor = processor;
        this.listener = listener;
        this.ratio = videoRatio;
    }

    @Override
    @NonNull
    public CameraFrameResult processImage(@NonNull CameraFrameResult result) {
        // Returns the frame untouched when there is no processor, the blur score is at or below
        // the processor's minimum, or the processor says to skip this frame.
        if (processor == null
                || result.blurScore() <= processor.minimumEdgeBlurScore()
                || !processor.shouldRunEdgeDetection()) {
            return result;
        }
        final Bitmap bitmap = result.bitmap();

        EdgeDetection edgeDetection = repository.detectEdges(bitmap);
        if (edgeDetection != null) {
            // A content percentage of zero or less leaves the frame unchanged, and the listener is
            // not called.
            if (edgeDetection.contentPercent > 0) {
                EdgeDetectionResult processResult = processor.process(edgeDetection, bitmap.getWidth(), bitmap.getHeight());
                if (listener != null) {
                    listener.onEdgeDetectionResults(processResult);
                }

                // Both bounds are exclusive, so content of exactly 25 or 90 takes the small-bitmap
                // crop below.
                if (edgeDetection.contentPercent < FRAME_1080_MAX_CONTENT_THRESHOLD && edgeDetection.contentPercent > FRAME_1080_MIN_CONTENT_THRESHOLD) {
                    Bitmap bmp1080 = result.frame1080p();
                    Bitmap cropped = Bitmap.createBitmap(bmp1080,
                            (int)(edgeDetection.x * ratio), 0,
                            (int)(edgeDetection.width * ratio), bmp1080.getHeight());
                    int frameWidth = cropped.getWidth();
                    // Crops wider than 350 and narrower than 600 pixels are kept. Otherwise the
                    // whole 1080p frame, not the crop, is scaled by width / 600, so a 300-pixel
                    // crop turns a 1080 by 1920 frame into 540 by 960.
                    if (frameWidth > FRAME_MIN_WIDTH_THRESHOLD
                            && frameWidth < FRAME_MAX_WIDTH_THRESHOLD) {
                        result.bitmap(cropped);
                    } else {
                        final double scaleRatio = frameWidth/DESIRED_WIDTH;
                        result.bitmap(Bitmap.createScaledBitmap(
                                bmp1080,
                                (int)(bmp1080.getWidth() * scaleRatio),
                                (int)(bmp1080.getHeight() * scaleRatio), false));
                    }
                } else {
                    result.bitmap(Bitmap.createBitmap(bitmap, (int) edgeDetection.x, 0,
                            (int) edgeDetection.width, bitmap.getHeight()));
                }

                result.edgeDetection(edgeDetection);
            }
        }
        return result;
    }
}
