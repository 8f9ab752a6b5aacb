/*
 * A synchronized first-in first-out queue. Every method locks the same instance, so an enqueue on
 * one thread and a dequeue on another never interleave. The blur score is only stored and
 * returned, apart from the items.
 */
package com.microblink;

import androidx.annotation.NonNull;

import java.util.LinkedList;

/**
 * Keeps every bitmap in the order given, empty slots included, whatever its blur score.
 */
final class BitmapQueue implements CameraFrameQueue<BitmapResult> {
    private final LinkedList<BitmapResult> queue = new LinkedList<>();
    private int blurScore;

    @Override
    public synchronized void blurScore(int blurScore) {
        this.blurScore = blurScore;
    }

    @Override
    public synchronized int blurScore() {
        return blurScore;
    }

    @Override
    public synchronized BitmapResult dequeue() {
        // Returns null rather than throwing when nothing is waiting.
        return queue.isEmpty() ? null : queue.removeFirst();
    }

    @Override
    public synchronized void enqueue(@NonNull BitmapResult item) {
        queue.addLast(item);
    }

    @Override
    public synchronized void clear() {
        queue.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public synchronized int size() {
        return queue.size();
    }
}
