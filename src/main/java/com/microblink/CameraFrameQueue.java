/*
 * BitmapQueue implements it first-in first-out. Its dequeue returns null when empty, and it stores
 * the blur score apart from the items.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * The frames waiting for recognition, with the blur score a frame needs to be kept.
 */
interface CameraFrameQueue<T> {
    void blurScore(int blurScore);

    int blurScore();

    T dequeue();

    void enqueue(@NonNull T item);

    void clear();

    boolean isEmpty();

    int size();
}
