package com.microblink.core.internal;

import androidx.annotation.NonNull;

/**
 * This is common interface for exchanging data between objects - mapping them between each other.
 *
 * @param <T>
 *         is object that is outputted.
 * @param <S>
 *         is object that is inputted for transformation.
 */
public interface Mapper<T, S> {

    /**
     * Transforms {@code source} to {@link T} object.
     *
     * @param source
     *         is source data to be transformed.
     * @return {@link T} object transformed from {@link S} source data.
     */
    T transform(@NonNull final S source);
}
