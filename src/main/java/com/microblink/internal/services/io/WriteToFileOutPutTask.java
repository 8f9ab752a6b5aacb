/*
 * Writes a string as UTF-8 into a file in the app's private files directory on a background
 * thread, then reports true or false to the listener on the main thread. The target file name
 * comes from the constructor, and the content comes from the first execute parameter.
 */
package com.microblink.internal.services.io;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.internal.StringUtils;
import com.microblink.logcat.LogcatManager;

import java.io.FileOutputStream;

import okio.BufferedSink;
import okio.Okio;

/**
 * Writes provided content to a file with provided name.
 */
public final class WriteToFileOutPutTask extends AsyncTask<String, Void, Boolean> {

    /**
     * The constructor stores the application context, so the task keeps no reference to a
     * shorter-lived component.
     */
    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;

    @NonNull
    private final OnCompleteListener<Boolean> listener;

    /**
     * Fixed per task, so each task instance always writes to the same file.
     */
    private final String name;

    public WriteToFileOutPutTask(@NonNull Context context,
                                 @NonNull String name,
                                 @NonNull OnCompleteListener<Boolean> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.name = name;
    }

    /**
     * Returns true only after the data has been written and the sink closed; cancellation, empty
     * data and any exception give false.
     */
    @NonNull
    @Override
    public Boolean doInBackground(@NonNull String... params) {
        if (isCancelled()) {
            return false;
        }
        FileOutputStream os = null;
        try {
            // MODE_PRIVATE replaces existing content, and the file is opened before the emptiness
            // check. Null or empty data therefore still leaves a truncated, zero-length file while
            // returning false.
            os = context.openFileOutput(name, Context.MODE_PRIVATE);
            String data = params[0];
            if (StringUtils.isNullOrEmpty(data)) {
                return false;
            }
            // Okio wraps the stream in a buffer. Closing the sink flushes that buffer and closes
            // the underlying stream, so the data is on disk before true is returned.
            BufferedSink sink = Okio.buffer(Okio.sink(os));
            sink.writeUtf8(data);
            sink.close();
            return true;
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        } finally {
            // After a successful write, this second close acts on a stream the sink already
            // closed; any error from it is swallowed.
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    // silently
                }
            }
        }
        return false;
    }

    /**
     * Called on the main thread only if the task was not cancelled. The value is never null,
     * because every path in doInBackground returns true or false.
     */
    @Override
    public void onPostExecute(Boolean result) {
        listener.onComplete(result);
    }
}
