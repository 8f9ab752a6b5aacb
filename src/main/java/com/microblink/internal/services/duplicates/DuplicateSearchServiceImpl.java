/*
 * Sends a receipt's identifying fields and line items to the duplicate-search call of
 * ReceiptRemoteService and returns the server's answer. parameters flattens a SearchParameters
 * into an ordered string map and adds most fields only when they are present. It numbers each
 * product's entries with productKey and attaches fraud data serialized as JSON. execute sends that
 * map synchronously. Failures are logged and answered with the shared EMPTY response, so callers
 * never receive null.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.services.FraudMapper;
import com.microblink.internal.services.receipt.ReceiptRemoteService;
import com.microblink.logcat.LogcatManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

public final class DuplicateSearchServiceImpl implements DuplicateSearchService {
    /**
     * Single instance returned for every failure and for a successful response with no body.
     */
    private static final DuplicateSearchResponse EMPTY = new DuplicateSearchResponse();

    /**
     * LinkedHashMap keeps insertion order, so request fields appear in the order they are added
     * here. Optional fields are skipped when null or empty rather than sent blank. product_count
     * is always sent, and so are each product's quantity and price.
     */
    private Map<String, String> parameters(@NonNull SearchParameters parameters) {
        final Map<String, String> params = new LinkedHashMap<>();
        final String blinkReceiptId = parameters.blinkReceiptId();
        // The two identifiers come first; when one is null or empty its key is simply omitted.
        final String longTransactionId = TypeValueUtils.value(parameters.longTransactionId());

        if (!StringUtils.isNullOrEmpty(longTransactionId)) {
            params.put("long_transaction_id", longTransactionId);
        }
        if (!StringUtils.isNullOrEmpty(blinkReceiptId)) {
            params.put("blink_receipt_id", blinkReceiptId);
        }
        final String barcode = parameters.barcode();
        if (!StringUtils.isNullOrEmpty(barcode)) {
            params.put("barcode", barcode);
        }

        {
            // Each block below follows one pattern: skip a null wrapper, unwrap it, and add the
            // key only when the value is non-empty.
            final StringType v = parameters.phoneNumber();
            if (v != null) {
                final String phoneNumber = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(phoneNumber)) {
                    params.put("phone_number", phoneNumber);
                }
            }
        }

        {
            final StringType v = parameters.zipCode();
            if (v != null) {
                final String zipCode = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(zipCode)) {
                    params.put("zip_code", zipCode);
                }
            }
        }

        {
            final FloatType v = parameters.total();
            if (v != null) {
                // Only totals that PricingUtils accepts are sent. String.valueOf writes the float
                // in plain form, so 12.5f becomes "12.5".
                final float total = TypeValueUtils.value(v);
                if (PricingUtils.valid(total)) {
                    params.put("total", String.valueOf(total));
                }
            }
        }

        {
            final StringType v = parameters.last4CreditCard();
            if (v != null) {
                final String last4Cc = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(last4Cc)) {
                    params.put("last_4_cc", last4Cc);
                }
            }
        }

        {
            final StringType v = parameters.date();
            if (v != null) {
                final String purchasedDate = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(purchasedDate)) {
                    params.put("purchased_date", purchasedDate);
                }
            }
        }

        {
            final StringType v = parameters.time();
            if (v != null) {
                final String purchasedTime = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(purchasedTime)) {
                    // The key names an hh:mm format, but the value is passed on as stored, not
                    // reformatted.
                    params.put("purchased_time_hh_mm", purchasedTime);
                }
            }
        }

        {
            final StringType v = parameters.transactionId();
            if (v != null) {
                final String transactionId = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(transactionId)) {
                    params.put("transaction_id", transactionId);
                }
            }
        }

        {
            final StringType v = parameters.cashierId();
            if (v != null) {
                final String cashierId = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(cashierId)) {
                    params.put("cashier_id", cashierId);
                }
            }
        }

        {
            final StringType v = parameters.merchantName();
            if (v != null) {
                final String merchantName = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(merchantName)) {
                    params.put("merchant_name", merchantName);
                }
            }
        }

        {
            final StringType v = parameters.registerId();
            if (v != null) {
                final String registerId = TypeValueUtils.value(v);
                if (!StringUtils.isNullOrEmpty(registerId)) {
                    params.put("register_id", registerId);
                }
            }
        }

        // count stays 0 for a null or empty list; product_count is then sent as "0" and no product
        // keys follow.
        int count = 0;
        final List<Product> products = parameters.products();
        if (!CollectionUtils.isNullOrEmpty(products)) {
            count = products.size();
        }
        params.put("product_count", String.valueOf(count));

        if (count > 0) {
            // Each product's keys are indexed by its list position, so the third product's price
            // goes under products[2][price].
            for (int i = 0; i < count; i++) {
                // A failure on one product is logged and the loop moves on, while keys already
                // added for that product stay in the map.
                try {
                    final Product product = products.get(i);

                    {
                        // Description and product number are optional per product and are skipped
                        // when empty.
                        final String value = TypeValueUtils.value(product.description());
                        if (!StringUtils.isNullOrEmpty(value)) {
                            params.put(productKey(i, "rsd"), value);
                        }
                    }

                    {
                        final String value = TypeValueUtils.value(product.productNumber());
                        if (!StringUtils.isNullOrEmpty(value)) {
                            params.put(productKey(i, "rpn"), value);
                        }
                    }

                    // Quantity is always written, unlike the optional text fields above.
                    params.put(productKey(i, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));

                    {
                        final FloatType totalPrice = product.totalPrice();
                        // A price that PricingUtils rejects is sent as "0", so every product
                        // carries a price key.
                        if (PricingUtils.valid(totalPrice)) {
                            final float price = TypeValueUtils.value(totalPrice);
                            params.put(productKey(i, "price"), String.valueOf(price));
                        } else {
                            params.put(productKey(i, "price"), "0");
                        }
                    }
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
        }

        // Fraud data is optional. FraudMapper combines it with the screen flag, merchant
        // confidence and merchant detection results, and the result is sent as one JSON string
        // under fraud_data_json, but only when non-empty. Errors here are logged and the request
        // goes out without it.
        try {
            final Map<String, String> fraudData = parameters.fraudData();
            if (fraudData != null) {
                final Map<String, Object> fraudParams = new FraudMapper(
                        parameters.screenFound(),
                        parameters.merchantConfidence(),
                        parameters.merchantDetectionResults()
                ).transform(fraudData);
                if (!CollectionUtils.isNullOrEmpty(fraudParams)) {
                    params.put("fraud_data_json", SerializationUtils.gson.toJson(fraudParams));
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return params;
    }

    private String productKey(int index, @NonNull String key) {
        // Locale.US keeps %d in ASCII digits whatever the device locale. Index 3 with key price
        // yields products[3][price], and an empty key yields products[3][].
        return String.format(Locale.US, "products[%d][%s]", index, StringUtils.isNullOrEmpty(key) ? "" : key);
    }

    @NonNull
    @Override
    public DuplicateSearchResponse execute(@NonNull SearchParameters parameters) {
        try {
            // Building the map and the Retrofit execute both run on the caller's thread.
            final Map<String, String> params = parameters(parameters);
            final Response<DuplicateSearchResponse> response = ServiceGenerator.getInstance().
                    createService(ReceiptRemoteService.class).
                    duplicateSearch(params).execute();

            if (response.isSuccessful()) {
                final DuplicateSearchResponse body = response.body();
                // A successful response whose body is null falls through to EMPTY.
                if (body != null) {
                    // A body flagged as an error is logged but still returned, so callers must
                    // check error() themselves.
                    if (body.error()) {
                        LogcatManager.event().debug(() -> "duplicate search error message: " + body.message());
                    }
                    return body;
                }
            } else {
                LogcatManager.event().debug(() -> ServiceUtils.errorMessage(response.errorBody()));
            }
        } catch (Exception e) {
            // Exceptions from building the map or from the network call are logged and answered
            // with EMPTY.
            LogcatManager.event().exception(() -> e);
        }
        return EMPTY;
    }
}
