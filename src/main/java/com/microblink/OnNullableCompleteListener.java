/*
 * Variant of OnCompleteListener whose result may be null.
 */
package com.microblink;

import androidx.annotation.Nullable;

/**
 * Hears the result of a piece of work once it is done; null when it found nothing.
 */
public interface OnNullableCompleteListener<T> {
    void onComplete(@Nullable T result);
}
