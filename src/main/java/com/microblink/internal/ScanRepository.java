/*
 * Persists a finished scan off the calling thread. On the I/O executor it copies each frame into a
 * directory named after the receipt id, then writes the serialized results, and the task resolves
 * with the results file.
 */
package com.microblink.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.TasksCompat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Keeps a finished scan on the device: its results as JSON and its frames, under
 * microblink/scans/<receipt id>.
 */
public final class ScanRepository {
    @NonNull
    private final Context context;

    public ScanRepository(@NonNull final Context context) {
        // Holding the application context keeps a short-lived context such as an activity from
        // being retained by the pending task.
        this.context = context.getApplicationContext();
    }

    @NonNull
    public Task<File> store(@NonNull final ScanResults results, @NonNull final List<File> frames) {
        return TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(), () -> {
            final File directory = new File(context.getFilesDir(), "microblink/scans/" + results.blinkReceiptId());
            directory.mkdirs();
            for (File frame : frames) {
                IOUtils.copy(frame, new File(directory, frame.getName()));
            }
            final File file = new File(directory, "results.json");
            // Written after all frames are copied, as UTF-8 JSON from the shared Gson instance.
            IOUtils.atomicWrite(file, SerializationUtils.gson.toJson(results).getBytes(StandardCharsets.UTF_8));
            return file;
        });
    }
}
