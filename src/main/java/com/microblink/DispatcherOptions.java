/*
 * Chooses which frame queue a dispatcher uses and whether it runs asynchronously. The type is
 * fixed at construction and async starts false.
 */
package com.microblink;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class DispatcherOptions {

    static final int BITMAP_QUEUE = 0;
    static final int CONTINUOUS_FRAME_QUEUE = 1;

    /**
     * Lets lint restrict int arguments to the two constants; with source retention it has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BITMAP_QUEUE, CONTINUOUS_FRAME_QUEUE})
    public @interface Type {

    }

    private boolean async = false;

    private final int type;

    public boolean async() {
        return async;
    }

    public DispatcherOptions async(boolean async) {
        this.async = async;
        return this;
    }

    /**
     * The type is not validated here; an unknown value only fails when queue() is called.
     */
    public DispatcherOptions(int type) {
        this.type = type;
    }

    /**
     * Builds a new queue on every call: BITMAP_QUEUE gives a BitmapQueue and
     * CONTINUOUS_FRAME_QUEUE the single-best-frame CameraFrameResultsQueue. Any other value throws
     * IllegalArgumentException.
     */
    public CameraFrameQueue<BitmapResult> queue() {

        switch (type) {
            case BITMAP_QUEUE:
                return new BitmapQueue();
            case CONTINUOUS_FRAME_QUEUE:
                return new CameraFrameResultsQueue();
            default:
                throw new IllegalArgumentException("Type not recognized");
        }
    }

    @Override
    public String toString() {
        return "DispatcherOptions{" +
                "type=" + type +
                ", async=" + async +
                '}';
    }

    public int type() {
        return type;
    }
}
