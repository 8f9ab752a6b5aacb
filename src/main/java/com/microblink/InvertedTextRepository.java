/*
 * Decides when a second, inverted reading is needed and runs it. The two check methods test a
 * scan's first result. The two run methods read each frame file again, through the receipt service
 * or the device engine, inside a single Task on the given executor. Both run methods use the
 * context, engine and log events given at construction.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Retailer;
import com.microblink.core.internal.TasksCompat;
import com.microblink.internal.MoneyUtils;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;
import com.microblink.logcat.LogEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Reads a scan's frames again as inverted text (white print on black), for what a plain reading
 * missed: the date and total, or the basket of a warehouse receipt.
 */
final class InvertedTextRepository {
    @NonNull
    private final Context context;
    @NonNull
    private final Sdk sdk;
    @NonNull
    private final LogEvent events;

    InvertedTextRepository(@NonNull Context context, @NonNull Sdk sdk, @NonNull LogEvent events) {
        this.context = context;
        this.sdk = sdk;
        this.events = events;
    }

    /**
     * When the date or the total was not read.
     */
    boolean checkIfNeedsInverted(DateTime dateTime, FloatType total, FloatType subtotal) {
        // True for a missing DateTime, a DateTime without a date, or a total that
        // MoneyUtils.nonZero rejects.
        return dateTime == null || dateTime.date() == null || !MoneyUtils.nonZero(total);
    }

    /**
     * A warehouse receipt whose products do not add up to its subtotal.
     */
    boolean checkIfBasketScan(int bannerId, boolean subtotalMatches) {
        // Only the two warehouse banners named here qualify, and only when the subtotal check
        // failed.
        return (bannerId == Retailer.COSTCO.bannerId() || bannerId == Retailer.MAKRO.bannerId()) && !subtotalMatches;
    }

    @NonNull
    Task<Map<Integer, LinuxResponse>> checkLinuxForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files,
                                                                     String country, @NonNull String receiptId, int bannerId) {
        // Files are read one after another on a single executor thread, and results are keyed by
        // list index: two files give keys 0 and 1.
        return TasksCompat.INSTANCE.call(executor, () -> {
            final Map<Integer, LinuxResponse> results = new HashMap<>();
            // One service instance serves every file of the call.
            final LinuxService service = new LinuxService();
            for (int i = 0; i < files.size(); i++) {
                results.put(i, new InvertedTextLinuxCallable(context, service, files.get(i), country, receiptId, i, bannerId).call());
            }
            return results;
        });
    }

    @NonNull
    Task<Map<Integer, OcrResult>> checkOcrForMissingDateTotal(@NonNull Executor executor, @NonNull List<File> files, String country,
                                                              @NonNull String receiptId, int bannerId, int retailerId, boolean ocrCorrections) {
        return TasksCompat.INSTANCE.call(executor, () -> {
            final Map<Integer, OcrResult> results = new HashMap<>();
            // One recognizer is created per call and reused for every file.
            final OcrRecognizer recognizer = OcrRecognizerFactory.create(context, sdk, 1, events);
            for (int i = 0; i < files.size(); i++) {
                results.put(i, new InvertedTextOcrCallable(recognizer, files.get(i), country, receiptId, i, bannerId, retailerId, ocrCorrections).call());
            }
            return results;
        });
    }
}
