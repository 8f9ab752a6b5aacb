/*
 * Reads the whole text of a file in the app's private files directory on a background thread and
 * delivers it to the listener on the main thread. Any failure, cancellation before the read, or
 * empty content yields the empty string.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.logcat.LogcatManager;

import java.io.InputStream;

/**
 * Reads a file from application sandbox with provided fileName.
 */
public final class ReadFromFileInputTask extends AsyncTask<String, Void, String> {

    /**
     * Shared result for a missing file, a read error, an empty file and an early cancellation.
     */
    private static final String EMPTY = "";

    /**
     * The constructor stores the application context, so the task keeps no reference to a
     * shorter-lived component.
     */
    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;

    @NonNull
    private final OnCompleteListener<String> listener;

    public ReadFromFileInputTask(@NonNull Context context,
                                 @NonNull OnCompleteListener<String> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * params[0] is a plain file name inside the private files directory. A missing file throws
     * inside the try block and ends as EMPTY.
     */
    @NonNull
    @Override
    public String doInBackground(@NonNull String... params) {
        // Checked only before opening; a cancellation that arrives later does not interrupt the
        // read.
        if (isCancelled()) {
            return EMPTY;
        }
        InputStream is = null;
        try {
            is = context.openFileInput(params[0]);
            String result = IOUtils.tryReadStream(is);
            // Both null and empty reads become EMPTY, which keeps the @NonNull result.
            if (StringUtils.isNullOrEmpty(result)) {
                return EMPTY;
            }
            return result;
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        } finally {
            // The stream is closed only if it was opened, and close failures are swallowed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // silently
                }
            }
        }
        return EMPTY;
    }

    /**
     * AsyncTask calls this on the main thread only when the task was not cancelled, so a cancelled
     * task never notifies the listener.
     */
    @Override
    public void onPostExecute(@NonNull String result) {
        listener.onComplete(result);
    }
}
