/*
 * Stores receipt frame bitmaps as files and uploads them, keeping failed uploads in a retry
 * directory for a later pass. Writes and uploads run on the shared io executor through
 * TasksCompat. Each step logs exceptions through LogcatManager and mostly turns them into null
 * results rather than letting them propagate. upload pushes a list of captured files, copying each
 * failed one into the retry directory before deleting the original. retry later groups that
 * directory's files by receipt id, reorders each group with FileMapper and re-uploads them,
 * deleting only the ones that succeed.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.FrameDescriptor;
import com.microblink.internal.FrameUtils;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

final class FrameUploadRepository {

    /**
     * Names the file from the descriptor using the JPEG internal characteristics, the same naming
     * upload uses for the copies it saves for retry.
     */
    public Task<File> writeToInternal(@NonNull Bitmap bitmap, @NonNull FrameDescriptor descriptor) {
        return writeToInternal(bitmap, descriptor.fileName(internalCharacterisitcs));
    }

    @NonNull
    private Task<File> writeToInternal(@NonNull Bitmap bitmap, @NonNull String fileName) {
        // An exception inside the write is logged and the task completes with a null file instead
        // of failing, so callers must check for a null result as well as a failed task.
        return TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(), () -> {
            try {
                return FrameUtils.internal(context, fileName, bitmap);
            } catch (Exception throwable) {
                LogcatManager.event().exception(() -> throwable);
                return null;
            }
        }).addOnFailureListener(throwable -> {
            LogcatManager.event().exception(() -> throwable);
        });
    }

    /**
     * JPEG settings for frames kept on internal storage; besides writeToInternal, upload uses them
     * to name the copies it saves for retry.
     */
    @NonNull
    private final FrameCharacteristics internalCharacterisitcs = FrameCharacteristics.newBuilder().compressFormat(Bitmap.CompressFormat.JPEG)
            .build();

    public FrameUploadRepository(@NonNull final Context context) {
        // Holding the application context rather than the caller's keeps an Activity from being
        // retained by this repository.
        this.context = Objects.requireNonNull(context).getApplicationContext();
    }

    @NonNull
    private final Context context;

    @NonNull
    private Map<String, java.util.List<File>> filesToRetry() {
        Map<String, java.util.List<File>> files = new HashMap<>();
        File[] images = FrameUtils.retryDirectory(context).listFiles();
        if (images != null && images.length > 0) {
            for (File image : images) {
                String name = image.getName();
                String id = name.split("_")[0];
                // A name starting with an underscore gives an empty id, so that file is left out
                // of every group and is never retried.
                if (!StringUtils.isNullOrEmpty(id)) {
                    if (files.containsKey(id)) {
                        java.util.List<File> temp = files.get(id);
                        if (temp != null) {
                            temp.add(image);
                        }
                    } else {
                        files.put(id, CollectionUtils.newArrayList(new File[]{image}));
                    }
                }
            }
        }
        return files;
    }

    /**
     * Writes the bitmap into the captured folder with the scan options' frame characteristics. It
     * is named from the id, the literal "captured", the extension, the bitmap's width and height,
     * and the index. Anything thrown by the write, Error included, is logged and gives a null
     * file; the method itself returns null only if scheduling the task throws.
     */
    @SuppressWarnings("UnusedReturnValue")
    @Nullable
    public Task<File> capture(final @NonNull ScanOptions options,
                              final @NonNull Bitmap bitmap,
                              final @NonNull String id,
                              final int index) {
        try {
            return TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(), () -> {
                try {
                    FrameCharacteristics frameCharacteristics = options.frameCharacteristics();
                    String fileName = FrameUtils.fileName(id, "captured",
                            frameCharacteristics.toExtension(), bitmap.getWidth(), bitmap.getHeight(), index);
                    return FrameUtils.capture(context,
                            fileName,
                            "/microblink/captured",
                            bitmap,
                            frameCharacteristics);
                } catch (Exception | Error throwable) {
                    LogcatManager.event().exception(() -> throwable);
                    return null;
                }
            });
        } catch (Exception throwable) {
            LogcatManager.event().exception(() -> throwable);
            return null;
        }
    }

    /**
     * Delegates to FrameUtils.deleteFilesById for the session id, synchronously on the calling
     * thread.
     */
    public void clearInternalImagesForSession(@NonNull String sessionId) {
        FrameUtils.deleteFilesById(context, sessionId);
    }

    /**
     * Like capture, but names the file from the descriptor and writes the result of
     * BitmapUtils.copy(bitmap, false) rather than the bitmap passed in; exceptions are logged and
     * give a null file.
     */
    @NonNull
    public Task<File> direct(final @NonNull ScanOptions scanOptions,
                             final @NonNull Bitmap bitmap,
                             final @NonNull FrameDescriptor descriptor) {
        return TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(), () -> {
            try {
                FrameCharacteristics frameCharacteristics = scanOptions.frameCharacteristics();
                String fileName = descriptor.fileName(frameCharacteristics);
                return FrameUtils.capture(context,
                        fileName,
                        "/microblink/captured",
                        BitmapUtils.copy(bitmap, false),
                        frameCharacteristics);
            } catch (Exception throwable) {
                LogcatManager.event().exception(() -> throwable);
                return null;
            }
        }).addOnFailureListener(throwable -> {
            LogcatManager.event().exception(() -> throwable);
        });
    }

    /**
     * Returns null when the SDK reports the network offline, when nothing waits in the retry
     * directory, or when anything outside the per-file loop throws. Otherwise it returns one task
     * per uploadable file, which may be an empty list.
     */
    @Nullable
    public java.util.List<Task<FrameUploadStatus>> retry() {
        try {
            if (BlinkReceiptSdk.sdk().networkOffline()) {
                LogcatManager.event().debug(() -> "Network is offline!");
                return null;
            }

            Map<String, java.util.List<File>> files = filesToRetry();
            if (CollectionUtils.isNullOrEmpty(files)) {
                return null;
            }

            java.util.List<Task<FrameUploadStatus>> tasks = new ArrayList<>();
            Executor executor = ExecutorSupplier.getInstance().io();
            for (Map.Entry<String, java.util.List<File>> entry : files.entrySet()) {
                java.util.List<File> receiptImages = entry.getValue();
                if (CollectionUtils.isNullOrEmpty(receiptImages)) {
                    continue;
                }

                String receiptId = entry.getKey();
                // FileMapper receives each receipt's files as an array and returns the list that
                // is uploaded; an empty result skips that receipt.
                File[] array = receiptImages.toArray(new File[receiptImages.size()]);
                java.util.List<File> reordered = new FileMapper(receiptId).transform(array);
                if (CollectionUtils.isNullOrEmpty(reordered)) {
                    continue;
                }

                for (File file : reordered) {
                    try {
                        FrameDescriptor descriptor = FrameDescriptor.parse(file);
                        // Files whose name can't be parsed, or whose descriptor has index -1, are
                        // skipped but stay on disk, so every later retry sees them again.
                        if (descriptor == null || descriptor.index() == -1) {
                            continue;
                        }

                        tasks.add(TasksCompat.INSTANCE.call(executor, new FrameUploadCallable(new FrameUpload(file, descriptor))).addOnFailureListener(throwable -> {
                            LogcatManager.event().exception(() -> throwable);
                        }).continueWith(task -> {
                            try {
                                FrameUploadStatus status = task.getResult();
                                if (status != null) {
                                    File f = status.data().file();
                                    if (status.successful()) {
                                        f.delete();
                                    }
                                }
                                return status;
                            } catch (Exception throwable) {
                                LogcatManager.event().exception(() -> throwable);
                                return null;
                            }
                        }));
                    } catch (Exception throwable) {
                        LogcatManager.event().exception(() -> throwable);
                    }
                }
            }
            return tasks;
        } catch (Exception throwable) {
            LogcatManager.event().exception(() -> throwable);
            return null;
        }
    }

    /**
     * Uploads the files in list order. Returns null when offline or when the list is null or
     * empty; otherwise it returns the tasks created, which can be fewer than the files.
     */
    @Nullable
    public java.util.List<Task<FrameUploadStatus>> upload(final @NonNull java.util.List<File> files) {
        java.util.List<Task<FrameUploadStatus>> tasks = null;
        try {
            if (BlinkReceiptSdk.sdk().networkOffline()) {
                LogcatManager.event().debug(() -> "Network is offline!");
                return null;
            }

            if (CollectionUtils.isNullOrEmpty(files)) {
                return null;
            }

            tasks = new ArrayList<>();
            final Executor executor = ExecutorSupplier.getInstance().io();
            for (int i = 0; i < files.size(); i++) {
                try {
                    File file = files.get(i);
                    FrameDescriptor descriptor = FrameDescriptor.parse(file);
                    // A file whose descriptor can't be parsed is deleted outright and gets no
                    // task, so it is neither uploaded nor kept for retry.
                    if (descriptor == null) {
                        file.delete();
                        continue;
                    }

                    // The index is the file's position in the list, so the third file gets 2; the
                    // retry path skips descriptors whose index is -1.
                    descriptor.index(i);
                    tasks.add(TasksCompat.INSTANCE.call(executor, new FrameUploadCallable(new FrameUpload(file, descriptor))).addOnFailureListener(throwable -> {
                        LogcatManager.event().exception(() -> throwable);
                    }).continueWith(task -> {
                        try {
                            FrameUploadStatus status = task.getResult();
                            if (status != null) {
                                File f = status.data().file();
                                // A failed upload is copied into the retry directory under the
                                // descriptor's JPEG-characteristics name, where filesToRetry finds
                                // it; in both outcomes the original is then deleted. If the copy
                                // throws, the catch returns null and the original stays.
                                if (!status.successful()) {
                                    File directory = FrameUtils.retryDirectory(context);
                                    directory.mkdirs();
                                    IOUtils.copy(f, new File(directory.getAbsolutePath(), descriptor.fileName(internalCharacterisitcs)));
                                }
                                f.delete();
                            }
                            return status;
                        } catch (Exception throwable) {
                            LogcatManager.event().exception(() -> throwable);
                            return null;
                        }
                    }));
                } catch (Exception throwable) {
                    LogcatManager.event().exception(() -> throwable);
                }
            }
        } catch (Exception throwable) {
            LogcatManager.event().exception(() -> throwable);
        }
        return tasks;
    }
}
