/*
 * Builds one form from every lookup result of a receipt and posts it to the debug log endpoint on
 * the given executor. The returned task's result is a message saying how the post went.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.api.PromotionService2;
import com.microblink.core.internal.ProductIntelMapper;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.core.internal.services.ServiceGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Response;

/**
 * Sends the product intelligence exchanges of a scan to the licensing service's debug logs.
 */
public final class LoggingRepository {
    /**
     * An absolute address, so this endpoint does not depend on the path of any other service.
     */
    private static final String INTELLIGENCE_LOGS = "https://licensing.service.example/api/debugs/product_intelligence_logs";

    @NonNull
    public Task<String> intelligence(@NonNull final Executor executor, @NonNull final String receiptId,
                                     @NonNull final List<ProductIntelLookupResults> results) {
        // All of the work, including the blocking network call, runs on the caller's executor and
        // not on the calling thread.
        return TasksCompat.INSTANCE.call(executor, () -> {
            final Map<String, String> fields = new HashMap<>();
            // Each result is mapped with its position i and the receipt id. With putAll, a later
            // entry replaces an earlier one that has an equal key.
            for (int i = 0; i < results.size(); i++) {
                fields.putAll(ProductIntelMapper.toParameters(results.get(i), i, receiptId));
            }
            // execute() blocks until the reply arrives. An I/O or mapping exception leaves the
            // callable instead of becoming a message.
            final Response<String> response = ServiceGenerator.getInstance().createService(PromotionService2.class)
                    .postForm(INTELLIGENCE_LOGS, fields).execute();
            // A non-2xx reply still returns normally, carrying the error body's text, so only
            // exceptions fail the task.
            return response.isSuccessful() ? "intelligence logs successful!" : ServiceGenerator.getInstance().errorMessage(response.errorBody());
        });
    }
}
