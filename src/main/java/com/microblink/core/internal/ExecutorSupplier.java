/*
 * Holds one lazily created shared supplier that hands out a cached thread pool for background work
 * and the Play services main-thread executor for results.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorSupplier {
    public static final Object lock = new Object();
    public static volatile ExecutorSupplier instance;
    public final Executor executor;

    public ExecutorSupplier() {
        this.executor = Executors.newCachedThreadPool();
    }

    @NonNull
    public static ExecutorSupplier getInstance() {
        ExecutorSupplier result = instance;
        // The volatile read skips locking once the instance is set, and the second read under the
        // lock stops two threads from each building a pool.
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    instance = result = new ExecutorSupplier();
                }
            }
        }
        return result;
    }

    @NonNull
    public Executor io() {
        return executor;
    }

    @NonNull
    public Executor main() {
        return TaskExecutors.MAIN_THREAD;
    }
}
