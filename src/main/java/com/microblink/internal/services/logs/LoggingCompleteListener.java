/*
 * Logs the outcome of a string task through LogcatManager. A successful task logs its result at
 * debug level, and a failed task logs its exception.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.microblink.logcat.LogcatManager;

/**
 * Logs how sending logs went.
 */
public final class LoggingCompleteListener implements OnCompleteListener<String> {
    @Override
    public void onComplete(@NonNull final Task<String> task) {
        // A failed task with no exception, such as a canceled one, falls through both branches and
        // logs nothing.
        if (task.isSuccessful()) {
            LogcatManager.event().debug(task::getResult);
        } else if (task.getException() != null) {
            LogcatManager.event().exception(task::getException);
        }
    }
}
