/*
 * Exposes scan settings as tasks that run on the shared IO executor. scanType fetches the remote
 * scan type for the app's version name and saves it when one arrives; otherwise it falls back to
 * the saved value. directApi reports whether direct scanning is enabled.
 */
package com.microblink.internal.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.BlinkReceiptSdk;
import com.microblink.ScanType;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.TasksCompat;
import com.microblink.internal.Sdk;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

/**
 * Scan setting repository.
 */
public final class ScanSettingRepository {

    private final ScanSettingService service;
    private final Context context;

    public ScanSettingRepository(@NonNull Context context, @NonNull Sdk sdk) {
        // The application context is kept here. The service receives the context as passed and
        // narrows it itself.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.service = new ScanSettingServiceImpl(context, sdk);
    }

    @NonNull
    public Task<Boolean> directApi() {
        return TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(),
                service::directApi);
    }

    public Task<ScanType> scanType() {
        return TasksCompat.INSTANCE.call(ExecutorSupplier.getInstance().io(), () -> {
            try {
                final ScanType type = service.scanType(
                        Objects.requireNonNull(BlinkReceiptSdk.versionName(context))
                );
                // A null from the service means the fetch did not produce a type; the last saved
                // type is returned instead.
                if (type != null) {
                    service.saveScanType(type);
                    return type;
                }
                return service.savedScanType();
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                return ScanType.DEFAULT;
            }
        });
    }
}
