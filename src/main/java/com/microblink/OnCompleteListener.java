/*
 * Callback for finished work whose result is never null.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Hears the result of a piece of work once it is done.
 */
public interface OnCompleteListener<T> {
    void onComplete(@NonNull T result);
}
