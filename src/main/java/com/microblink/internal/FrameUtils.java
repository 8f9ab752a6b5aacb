/*
 * Resolves the SDK's frame directories under the app's storage and writes bitmaps into them. The
 * directory helpers only build paths, and write creates the parent folders when a frame is saved,
 * so a directory may not exist before then. Upload frames are always JPEG at quality 100, while
 * captured frames follow the caller's FrameCharacteristics.
 */
package com.microblink.internal;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.FrameCharacteristics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Where the frames of scans are kept, in the app's files: captured frames for the user under
 * microblink/captured (or in the external files when asked), frames for upload under
 * microblink/remote, and frames whose upload failed under microblink/retry.
 */
public final class FrameUtils {
    private FrameUtils() {
    }

    @NonNull
    public static File internalCaptureDirectory(@NonNull Context context) {
        return new File(context.getFilesDir(), "microblink/captured");
    }

    @NonNull
    public static File externalCaptureDirectory(@NonNull Context context) {
        // getExternalFilesDir returns null when shared storage isn't available, so the internal
        // files directory is used instead.
        final File external = context.getExternalFilesDir(null);
        return new File(external != null ? external : context.getFilesDir(), "microblink/captured");
    }

    @NonNull
    public static File internalRemoteCaptureDirectory(@NonNull Context context) {
        return new File(context.getFilesDir(), "microblink/remote");
    }

    @NonNull
    public static File retryDirectory(@NonNull Context context) {
        return new File(context.getFilesDir(), "microblink/retry");
    }

    @NonNull
    public static String fileName(String id, String type, String extension, int width, int height, int index) {
        // Id r1, type t, 1080 by 1920, index 2 and extension .jpg give r1_t_1080_1920_2.jpg; the
        // extension has to carry its own dot.
        return String.format(Locale.US, "%s_%s_%d_%d_%d%s", id, type, width, height, index, extension);
    }

    /**
     * Writes a frame for upload as JPEG.
     */
    @NonNull
    public static File internal(@NonNull Context context, @NonNull String fileName, @NonNull Bitmap bitmap) throws IOException {
        return write(new File(internalRemoteCaptureDirectory(context), fileName), bitmap, Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * Writes a captured frame in the format asked for, under the path in the internal or external
     * files.
     */
    @NonNull
    public static File capture(@NonNull Context context, @NonNull String fileName, @NonNull String path, @NonNull Bitmap bitmap,
                               @NonNull FrameCharacteristics characteristics) throws IOException {
        // Falls back to the internal files when external storage is asked for but unavailable;
        // path is relative to whichever base is chosen.
        final File base = characteristics.externalStorage() && context.getExternalFilesDir(null) != null
                ? context.getExternalFilesDir(null) : context.getFilesDir();
        return write(new File(new File(base, path), fileName), bitmap, characteristics.compressFormat(), characteristics.compressionQuality());
    }

    /**
     * Deletes the frames for upload of a receipt.
     */
    public static void deleteFilesById(@NonNull Context context, @NonNull String id) {
        // listFiles returns null when the directory is missing, which leaves nothing to delete.
        // Any file whose name begins with the id is removed.
        final File[] files = internalRemoteCaptureDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(id)) file.delete();
            }
        }
    }

    private static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) throws IOException {
        final File directory = file.getParentFile();
        // mkdirs is tried only when the directory is absent, and if it fails the write stops
        // before any file is opened.
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Unable to make " + directory);
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            // compress reports failure by returning false rather than throwing, so that case
            // becomes an IOException; the stream is closed either way.
            if (!bitmap.compress(format, quality, stream)) {
                throw new IOException("Unable to write " + file);
            }
        }
        return file;
    }
}
