/*
 * Keeps at most one best frame for a continuous camera stream. CameraFrameResultsQueue forwards
 * every call to a ConcurrentCameraFrameLinkedDeque. A list-based variant with the same rules also
 * exists. enqueue drops frames scoring below the blur threshold (default 70) unless they are
 * TakePictureResult instances, and it replaces the held frame only with a strictly higher score.
 * Each operation holds its queue's lock, so checking and replacing are not interleaved. dequeue
 * returns null when empty.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.logcat.LogcatManager;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class CameraFrameResultsQueue implements CameraFrameQueue<BitmapResult> {

    /**
     * Because the empty case returns early, size() < 1 is never true on the add-if-room path; the
     * queue therefore never holds more than one frame.
     */
    private static final int MAX_QUEUE_CAPACITY = 1;

    public static final class ConcurrentCameraFrameLinkedQueue implements CameraFrameQueue<BitmapResult> {

        private ConcurrentLinkedQueue<BitmapResult> queue = new ConcurrentLinkedQueue<>();
        /**
         * Blur threshold a frame must reach, 70 until blurScore(int) changes it.
         */
        private AtomicInteger blurScore = new AtomicInteger(70);
        private final Object lock = new Object();

        private ConcurrentCameraFrameLinkedQueue() {
        }

        @Override
        public void blurScore(int blurScore) {
            this.blurScore.set(blurScore);
        }

        @Override
        public int blurScore() {
            return blurScore.get();
        }

        @Override
        public BitmapResult dequeue() {
            BitmapResult bitmapResult;

            synchronized (lock) {
                if (queue.isEmpty()) {
                    bitmapResult = null;
                } else {
                    bitmapResult = queue.remove();
                }
            }
            return bitmapResult;
        }

        @Override
        public void enqueue(@NonNull BitmapResult bitmapResult) {
            synchronized (lock) {
                try {
                    final int blurScore = bitmapResult.blurScore();
                    // Example with threshold 70 and a held frame scoring 80: a new 75 passes the
                    // threshold but is dropped, while a new 90 replaces the held frame.
                    if (blurScore >= blurScore() || bitmapResult instanceof TakePictureResult) {
                        if (queue.isEmpty()) {
                            queue.add(bitmapResult);
                            return;
                        }

                        final BitmapResult last = getLast();
                        // A tie keeps the older frame because the comparison is strict.
                        if (last != null && blurScore > last.blurScore()) {
                            queue.remove(last);
                            queue.add(bitmapResult);
                        } else if (queue.size() < MAX_QUEUE_CAPACITY) {
                            queue.add(bitmapResult);
                        }
                    }
                } catch (Exception e) {
                    // A failure while scoring or inserting is logged and the frame is dropped; the
                    // queue is left as it was before the failing step.
                    LogcatManager.event().exception(() -> e);
                }
            }
        }

        /**
         * Walks the whole queue because ConcurrentLinkedQueue exposes no tail accessor; with at
         * most one element this is cheap.
         */
        private BitmapResult getLast() {
            BitmapResult last = null;

            for (BitmapResult bitmapResult : queue) {
                last = bitmapResult;
            }

            return last;
        }

        @Override
        public void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Override
        public boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public int size() {
            synchronized (lock) {
                return queue.size();
            }
        }
    }

    public static final class ConcurrentCameraFrameLinkedDeque implements CameraFrameQueue<BitmapResult> {

        private final ConcurrentLinkedDeque<BitmapResult> queue = new ConcurrentLinkedDeque<>();
        /**
         * Same blur threshold rule and default of 70 as the list-based variant.
         */
        private final AtomicInteger atomicBlurScore = new AtomicInteger(70);
        private final Object lock = new Object();

        private ConcurrentCameraFrameLinkedDeque() {
        }

        @Override
        public void blurScore(int blurScore) {
            this.atomicBlurScore.set(blurScore);
        }

        @Override
        public int blurScore() {
            return atomicBlurScore.get();
        }

        @Override
        public BitmapResult dequeue() {
            BitmapResult bitmapResult;

            synchronized (lock) {
                if (queue.isEmpty()) {
                    bitmapResult = null;
                } else {
                    bitmapResult = queue.remove();
                }
            }
            return bitmapResult;
        }

        @Override
        public void enqueue(@NonNull BitmapResult bitmapResult) {
            synchronized (lock) {
                try {
                    final int blurScore = bitmapResult.blurScore();
                    if (blurScore >= blurScore() || bitmapResult instanceof TakePictureResult) {
                        if (queue.isEmpty()) {
                            queue.add(bitmapResult);
                            return;
                        }

                        // getLast throws on an empty deque, but the emptiness check above under
                        // the same lock rules that out.
                        final BitmapResult last = queue.getLast();
                        if (last != null && blurScore > last.blurScore()) {
                            queue.removeLast();
                            queue.add(bitmapResult);
                        } else if (queue.size() < MAX_QUEUE_CAPACITY) {
                            queue.add(bitmapResult);
                        }
                    }
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
        }

        @Override
        public void clear() {
            synchronized (lock) {
                queue.clear();
            }
        }

        @Override
        public boolean isEmpty() {
            synchronized (lock) {
                return queue.isEmpty();
            }
        }

        @Override
        public int size() {
            synchronized (lock) {
                return queue.size();
            }
        }
    }

    /**
     * Every call on this class forwards to this deque-based instance.
     */
    private CameraFrameQueue<BitmapResult> queue = new ConcurrentCameraFrameLinkedDeque();

    @Override
    public void blurScore(int blurScore) {
        queue.blurScore(blurScore);
    }

    @Override
    public int blurScore() {
        return queue.blurScore();
    }

    @Override
    public BitmapResult dequeue() {
        return queue.dequeue();
    }

    @Override
    public void enqueue(@NonNull BitmapResult bitmapResult) {
        queue.enqueue(bitmapResult);
    }

    public CameraFrameResultsQueue() {
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public String toString() {
        return "CameraFrameResultsQueue{" +
                "queue=" + queue +
                '}';
    }
}
