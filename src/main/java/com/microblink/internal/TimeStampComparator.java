/*
 * Orders files by last-modified time, oldest first; a file that does not exist reports 0 and so
 * sorts first.
 */
package com.microblink.internal;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest file first.
 */
public final class TimeStampComparator implements Comparator<File> {
    @Override
    public int compare(File left, File right) {
        return Long.compare(left.lastModified(), right.lastModified());
    }
}
