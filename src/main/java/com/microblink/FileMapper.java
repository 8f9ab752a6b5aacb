/*
 * Filters an array of files into a list, keeping non-null entries. When a pattern is set, only
 * files that IOUtils.contains accepts for that pattern are kept.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileMapper implements Mapper<List<File>, File[]> {
    public FileMapper(String pattern) {
        this.pattern = pattern;
    }

    private final String pattern;

    @Override
    public List<File> transform(@NonNull final File[] listOfFiles) {
        // An empty array, or any exception during filtering, returns null rather than an empty
        // list. An array whose entries are all filtered out returns an empty list.
        if (listOfFiles.length > 0) {
            try {
                final List<File> processedList = new ArrayList<>();
                for (File file : listOfFiles) {
                    final boolean shouldAdd = file != null &&
                    (StringUtils.isNullOrEmpty(pattern) || IOUtils.contains(file, pattern));
                    if (shouldAdd) {
                        processedList.add(file);
                    }
                }
                return processedList;
            } catch (final Exception exception) {
                LogcatManager.event().exception(() -> exception);
            }
        }
        return null;
    }
}
