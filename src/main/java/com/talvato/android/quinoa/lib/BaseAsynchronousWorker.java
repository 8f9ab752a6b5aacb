/*
 * Bridges WorkManager's future-based startWork to a callback style. startWork keeps the completer,
 * then on the background executor sets up the SDK, refreshes its config and runs proceed(); the
 * subclass must then call setResult to end the work. An exception from setup, the refresh or
 * proceed is traced and ends the work as a failure.
 */
package com.talvato.android.quinoa.lib;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

/**
 * The SDK's worker base: WorkManager starts it, it brings the SDK up to date (its config) off the main thread and
 * runs {@link #proceed()}, which hands its result to {@link #setResult(Result)}.
 */
public abstract class BaseAsynchronousWorker extends ListenableWorker {
    public final Tracer tracer;
    public final WorkerParameters workerParameters;
    private final QuinoaContext quinoaContext;
    private CallbackToFutureAdapter.Completer<Result> completer;

    public BaseAsynchronousWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.workerParameters = workerParameters;
        this.tracer = new Tracer(getClass().getSimpleName());
        this.quinoaContext = new QuinoaContext(context.getApplicationContext());
    }

    public abstract void proceed();

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // Stored before the background task is queued, so a setResult call from proceed finds
            // it set.
            this.completer = completer;
            getBackgroundExecutor().execute(() -> {
                try {
                    Sense360Internal.init(getApplicationContext());
                    // Refreshes the config only when stale, judged against the current wall clock,
                    // before proceed reads it through loadConfig.
                    ConfigProvider.INSTANCE.updateIfStale(System.currentTimeMillis());
                    proceed();
                } catch (Exception e) {
                    tracer.traceError(e);
                    setResult(Result.failure());
                }
            });
            // The returned string only labels the future for debugging; the result arrives later
            // through the completer.
            return getClass().getSimpleName();
        });
    }

    public void setResult(Result result) {
        completer.set(result);
    }

    public QuinoaContext getQuinoaContext() {
        return quinoaContext;
    }

    public GeneralEventLogger getGeneralEventLogger() {
        return GeneralEventLogger.INSTANCE;
    }

    public SensorConfigSettings loadConfig() {
        ConfigSettingsStatusResult result = ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
        // Returns null when the provider has no status result, so callers check before use.
        return result == null ? null : result.getSensorConfigSettings();
    }
}
