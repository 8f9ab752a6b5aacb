/*
 * Runs merchant detection processes in the order they were chained and stops at the first
 * detection whose merchantResult the validator accepts. A process that throws is logged and
 * skipped, so one broken source never stops the chain.
 */
package com.microblink.internal.services.merchants;

import androidx.annotation.NonNull;

import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the chained processes in turn and keeps the first detection the validator accepts.
 */
public final class MerchantLookupProcess {
    @NonNull
    private final MerchantResultValidator validator;
    /**
     * The order of chain calls is the order of attempts. Chaining the same process twice runs it
     * twice.
     */
    private final List<MerchantDetectionProcess> processes = new ArrayList<>();

    public MerchantLookupProcess(@NonNull final MerchantResultValidator validator) {
        this.validator = validator;
    }

    @NonNull
    public MerchantLookupProcess chain(@NonNull final MerchantDetectionProcess process) {
        processes.add(process);
        return this;
    }

    /**
     * A detection without a merchant when no process finds a valid one.
     */
    @NonNull
    public MerchantDetection execute(@NonNull final StoreLookupRequest request) {
        for (MerchantDetectionProcess process : processes) {
            try {
                final MerchantDetection detection = process.execute(request);
                // A null detection and a rejected merchantResult are treated alike: both move on
                // to the next process.
                if (detection != null && validator.valid(detection.merchantResult)) {
                    return detection;
                }
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }
        // This is also the result for an empty chain, and it is never null, so callers need no
        // null check.
        return new MerchantDetection();
    }
}
