package com.microblink.core.internal;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import android.util.AtomicFile;

public final class IOUtils {

    public static final String FILE_NAME_DELIMETER = "_";
    /**
     * The lookbehind needs at least one character before the dot, so ".nomedia" keeps its name.
     * Only the last extension is removed, so "a.tar.gz" becomes "a.tar".
     */
    public static final Pattern EXTENSION_PATTERN = Pattern.compile("(?<=.)\\.[^.]+$");

    /**
     * This throws on construction, so the class can only be used through its static methods.
     */
    public IOUtils() {
        throw new InstantiationError("IOUtils constructor can't be called!");
    }

    /**
     * Appends index of the file to the file name.
     *
     * @param file
     *         for which we want to modify the name with index appended.
     * @param index
     *         of a file to be appended on the file name.
     * @return {@link String} representing the file path and name uniquely.
     */
    @NonNull
    public static String appendIndexToFileName(@NonNull File file, int index) {
        // The result is a bare name with no directory. For example, "scan.jpg" with index 2 gives
        // "scan_2.jpg". A name without an extension ends with a trailing dot.
        return fileNameWithoutExtension(file)
                + FILE_NAME_DELIMETER
                + index
                + "."
                + MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
    }

    /**
     * Writes atomically provided data to a {@link File}.
     *
     * @param file
     *         is {@link File} to save file to.
     * @param data
     *         bytes to be written in {@link File}.
     * @throws IOException
     *         on failed write error.
     */
    public static void atomicWrite(@NonNull final File file, @NonNull final byte[] data) throws IOException {
        AtomicFile atomicFile = new AtomicFile(file);
        FileOutputStream stream = null;
        try {
            stream = atomicFile.startWrite();
            stream.write(data, 0, data.length);
            atomicFile.finishWrite(stream);
        } catch (Exception e) {
            // If beginWrite failed, stream is still null and there is nothing to abort.
            if (stream != null) {
                atomicFile.failWrite(stream);
            }
            LogcatManager.event().exception(() -> e);
            // Every failure is logged and rethrown as IOException, so callers handle one exception
            // type.
            throw new IOException(e);
        }
    }

    /**
     * Returns byte array from provided {@link InputStream}.
     *
     * @param stream
     *         {@link InputStream} to convert to byte array.
     * @return byte array.
     */
    public static byte[] bytes(@NonNull final InputStream stream) {
        try {
            // The whole stream is read into memory. Closing the buffered source also closes the
            // caller's stream. A read failure returns null.
            BufferedSource source = Okio.buffer(Okio.source(stream));
            byte[] data = source.readByteArray();
            source.close();
            return data;
        } catch (IOException e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }

    /**
     * Check if provided {@link File} exists and containing passed {@link String}.
     *
     * @param file
     *         is {@link File} to check.
     * @param fileName
     *         is {@link String} to be compared if exists in {@link File}.
     * @return {@code true} if file exists and contains provided {@link String}, otherwise {@code
     * false}.
     */
    public static boolean contains(@NonNull final File file, @NonNull final String fileName) {
        // The match is on the absolute path string, so any path segment containing fileName
        // counts. Directories never match because exists requires a regular file.
        return IOUtils.exists(file) && file.getAbsolutePath().contains(fileName);
    }

    /**
     * Copies contents or provided {@link File} to another {@link File}.
     *
     * @param source
     *         {@link File} to copy contents from.
     * @param destination
     *         {@link File} to copy contents to.
     * @return size of bytes copied between files.
     */
    public static long copy(@NonNull final File source, @NonNull final File destination) {
        // Both ends close through try-with-resources, and the destination is truncated before
        // writing. This returns the byte count, or -1 on failure.
        try (Source input = Okio.source(source);
             BufferedSink output = Okio.buffer(Okio.sink(destination))) {
            return output.writeAll(input);
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return -1;
    }

    /**
     * Tries to delete all contents of a {@link File}.
     *
     * @param directory
     *         {@link File} whose contents we want to delete.
     * @return {@code true} if deletion was successful, otherwise {@code false}.
     */
    public static boolean deleteContents(@NonNull final File directory) {
        try {
            boolean deleted = true;
            // listFiles returns null for a non-directory or an I/O error, and the result is then
            // true. The directory itself is kept.
            final File[] files = directory.listFiles();
            if (files != null) {
                for (final File file : files) {
                    if (file.isDirectory()) {
                        // Subdirectories are emptied first because File.delete fails on a
                        // non-empty directory. The loop keeps going after a failure but reports
                        // false.
                        deleted &= deleteContents(file);
                    }
                    if (!file.delete()) {
                        deleted = false;
                    }
                }
            }
            return deleted;
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }

    /**
     * Delete provided {@link File} directory.
     *
     * @param directory
     *         is {@link File} to delete.
     * @return {@code true} on successful deletion or {@code false} if failed.
     */
    public static boolean deleteContentsWithDirectory(@NonNull final File directory) {
        try {
            // The && short-circuits, so the directory is only deleted when all its contents are
            // gone.
            return deleteContents(directory) && directory.delete();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }

    /**
     * Tries to determine if file exists.
     *
     * @param file
     *         is checked if exists.
     * @return {@code true} is file exists, otherwise {@code false}.
     */
    public static boolean exists(@NonNull final File file) {
        try {
            // isFile already implies existence, and directories return false.
            return file.isFile() && file.exists();
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }

    /**
     * @param file
     *         is {@link File} to retrieve name without its extension.
     * @return {@link String} name without extension.
     */
    @NonNull
    public static String fileNameWithoutExtension(@NonNull File file) {
        return EXTENSION_PATTERN.matcher(file.getName())
                .replaceAll("");
    }

    /**
     * @param files
     *         is {@link List} of {@link File}s to check.
     * @return {@link List} of {@link File}s that exist, otherwise an empty {@link List}.
     */
    @NonNull
    public static List<File> filterFilesThatDontExist(@NonNull List<File> files) {
        try {
            if (!CollectionUtils.isNullOrEmpty(files)) {
                // The result is always a new list. A null or empty input gives an empty list.
                List<File> filteredFiles = CollectionUtils.newArrayList();
                for (File file : files) {
                    if (exists(file)) {
                        filteredFiles.add(file);
                    }
                }
                return filteredFiles;
            }
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return CollectionUtils.newArrayList();
    }

    /**
     * Reads utf8 encoded {@link String} from {@link File}.
     *
     * @param file
     *         is {@link File} from which we want to read {@link String}, otherwise
     *         {@code null}.
     * @return {@link String} or {@code null} if couldn't be read.
     */
    public static String tryReadFile(@NonNull final File file) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            String response = source.readUtf8();
            source.close();
            return response;
        } catch (IOException e) {
            // A missing or unreadable file is expected here, so it is logged only at debug level
            // and null is returned.
            LogcatManager.event().debug(e::toString);
        }
        return null;
    }

    /**
     * Reads utf8 encoded {@link String} from {@link InputStream}.
     *
     * @param inputStream
     *         is {@link InputStream} from which we want to read {@link String}.
     * @return {@link String} or {@code null} if couldn't be read.
     */
    public static String tryReadStream(@NonNull final InputStream inputStream) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(inputStream));
            String response = source.readUtf8();
            source.close();
            return response;
        } catch (IOException e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }
}
