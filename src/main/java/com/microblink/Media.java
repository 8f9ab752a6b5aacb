/*
 * Holds the list it was given, not a copy, so later changes to that list show through items().
 */
package com.microblink;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * The pictures stored for a scan.
 */
public final class Media {
    @NonNull
    private final List<File> items;

    public Media(@NonNull final List<File> items) {
        this.items = items;
    }

    @NonNull
    public List<File> items() {
        return items;
    }

    @NonNull
    @Override
    public String toString() {
        return "Media{items=" + items + '}';
    }
}
