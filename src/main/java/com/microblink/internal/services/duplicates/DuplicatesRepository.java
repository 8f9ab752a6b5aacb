/*
 * Adapts a scanned Receipt and its product list into SearchParameters and runs the duplicate
 * search on an Executor the caller supplies. The result comes back as a Task. The public
 * constructor wires in DuplicateSearchServiceImpl, while the private one accepts any
 * DuplicateSearchService.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.Receipt;
import com.microblink.core.DateTime;
import com.microblink.core.Product;
import com.microblink.core.internal.TasksCompat;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class DuplicatesRepository {
    @NonNull
    private final DuplicateSearchService service;

    public DuplicatesRepository() {
        this(new DuplicateSearchServiceImpl());
    }

    private DuplicatesRepository(@NonNull DuplicateSearchService service) {
        this.service = service;
    }

    @NonNull
    public Task<DuplicateSearchResponse> duplicate(@NonNull Executor executor,
                                                   @NonNull Receipt receipt,
                                                   @NonNull List<Product> products,
                                                   float merchantConfidence,
                                                   Map<String, String> fraudData,
                                                   Map<String, String> merchantDetectionResults) {
        // The whole lookup, including reading the receipt, runs on the executor, and the Task
        // completes with whatever service.execute returns.
        return TasksCompat.INSTANCE.call(executor, () -> {
            // Date and time both come from this one DateTime. When it is null, both search fields
            // stay null and are left out of the request.
            final DateTime dateTime = receipt.purchaseDateTime();

            // barcode and receiptDateTime are not set here, so they stay null. products comes from
            // the argument, not from the receipt.
            return service.execute(SearchParameters.newBuilder().blinkReceiptId(receipt.blinkReceiptId()).
                    phoneNumber(receipt.storePhone()).
                    zipCode(receipt.storeZip()).
                    total(receipt.total()).last4CreditCard(receipt.last4Digits()).time(dateTime != null ? dateTime.time() : null).
                    transactionId(receipt.transactionId()).
                    cashierId(receipt.cashierId()).
                    merchantName(receipt.merchantName()).
                    registerId(receipt.registerId()).
                    products(products).
                    date(dateTime != null ? dateTime.date() : null).
                    fraudData(fraudData).
                    merchantConfidence(merchantConfidence).
                    screenFound(receipt.foundScreen()).
                    merchantDetectionResults(merchantDetectionResults).longTransactionId(receipt.longTransactionId()).build());
        });
    }
}
