/*
 * Runs product intelligence lookups on a caller-supplied executor. A search call first checks the
 * license through Protections and rejects an empty search list. It then flattens the searches and
 * store options into a flat map of bracket-indexed form keys with buildParameters. Next it sends
 * that map through a Retrofit service made by ServiceGenerator and wraps the outcome in a
 * ProductIntelLookupResults. The callable returns a results object on every path, catching any
 * Exception, so callers read its status code and throwable instead of handling a thrown error. The
 * shorter search overload forwards to the longer one with account linking turned off.
 */
package com.microblink.core.internal.services;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.SerializationUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.logcat.LogcatManager;
import com.microblink.security.Protections;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Response;

public final class ProductIntelServiceImpl implements ProductIntelService {

    @NonNull
    public final Context context;
    public final String licenseKey;

    public ProductIntelServiceImpl(
            @NonNull Context context,
            String licenseKey) {
        // requireNonNull makes a null context fail at construction instead of later inside the
        // background license check; licenseKey may be null and is passed to Protections as is.
        this.context = Objects.requireNonNull(context);
        this.licenseKey = licenseKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Task<ProductIntelLookupResults> search(
            @NonNull final Executor executor,
            @NonNull final List<LookupSearch> searches,
            final int banner,
            final String zipCode,
            final String countryCode,
            final boolean fuzzy,
            final boolean isRestaurant) {

        // Forwards with accountLinking fixed to false, so requests from this overload always carry
        // account_linking=false.
        return ProductIntelServiceImpl.this.search(
                executor,
                searches,
                banner,
                zipCode,
                countryCode,
                fuzzy,
                false,
                isRestaurant);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Task<ProductIntelLookupResults> search(
            @NonNull final Executor executor,
            @NonNull final List<LookupSearch> searches,
            final int banner,
            final String zipCode,
            final String countryCode,
            final boolean fuzzy,
            final boolean accountLinking,
            final boolean isRestaurant) {

        // Everything below, including the blocking call.execute(), runs on the given executor, and
        // the returned Task completes with whatever this callable returns.
        return TasksCompat.INSTANCE.call(executor, () -> {

            try {
                // The license gate runs before anything is built or sent. On refusal the caller
                // gets a bare results object with none of the response fields that the later
                // branches set.
                if (!Protections.checkProductIntel(context, licenseKey)) {

                    LogcatManager.event().debug(() -> "Unauthorized access to product intel service!");

                    return new ProductIntelLookupResults();
                }

                // A null or empty list also stops before any network work, so buildParameters is
                // never reached with an empty list from here.
                if (CollectionUtils.isNullOrEmpty(searches)) {

                    LogcatManager.event().debug(() -> "look up searches null or empty");

                    return new ProductIntelLookupResults();
                }

                String url = "https://licensing.service.example/api/products/product_intelligence_lookup";

                // The same map is sent and then attached to the results, so callers can see
                // exactly which keys went out.
                final Map<String, String> parameters = buildParameters(
                        searches, banner, zipCode, countryCode, fuzzy, accountLinking, isRestaurant);

                ProductIntelServices service = ServiceGenerator.getInstance().createService(ProductIntelServices.class);

                Call<String> call = service.execute(url, parameters);

                // Synchronous execute blocks the executor thread; I/O failures and other
                // exceptions land in the catch below.
                final Response<String> response = call.execute();

                long duration = ServiceGenerator.getInstance().duration(response.raw());

                int status = response.code();

                if (response.isSuccessful()) {

                    String responseBody = response.body();

                    // Only a non-empty body is parsed with Gson. Malformed JSON throws and reaches
                    // the catch, which keeps just the throwable and drops the status, parameters
                    // and duration.
                    if (!StringUtils.isNullOrEmpty(responseBody)) {
                        return new ProductIntelLookupResults(SerializationUtils.gson.fromJson(responseBody,
                                ProductIntelResults.class))
                                .raw(responseBody)
                                .statusCode(status)
                                .parameters(parameters)
                                .duration(duration);
                    } else {

                        // A 2xx reply with an empty body is still reported as a failure, carrying
                        // a throwable built from the error-body message.
                        String message = ServiceGenerator.getInstance().errorMessage(response.errorBody());

                        return new ProductIntelLookupResults().statusCode(status).parameters(parameters)
                                .throwable(new Throwable(message))
                                .raw("response body couldn't be consumer")
                                .duration(duration);
                    }
                } else {

                    // On a non-2xx status no raw body is set; only the error message, status,
                    // parameters and duration are kept.
                    String message = ServiceGenerator.getInstance().errorMessage(response.errorBody());

                    return new ProductIntelLookupResults().throwable(new Throwable(message))
                            .statusCode(status)
                            .parameters(parameters)
                            .duration(duration);
                }
            } catch (Exception error) {

                LogcatManager.event().exception(() -> error);

                // The results from an exception carry only the throwable.
                return new ProductIntelLookupResults().throwable(error);
            }
        });
    }

    /**
     * Builds form keys, inserting banner_id, account_linking and qsr always, zip_code and
     * country_code only when non-empty, and perform_fuzzy=1 only when fuzzy is true. Each search
     * adds keys under products[i], with i being its list position. For example, one search with
     * description "MILK", unit price 3.5f, hasWeight false, zero confidences, a null full price
     * and no prefix, postfix, number or sub-products gives products[0][rsd]=MILK,
     * products[0][unit_price]=3.50 and products[0][has_weight]=false.
     */
    @NonNull
    public final Map<String, String> buildParameters(
            @NonNull final List<LookupSearch> searches,
            final int banner,
            final String postal,
            final String country,
            final boolean fuzzy,
            final boolean accountLinking,
            final boolean isRestaurant) {

        final Map<String, String> params = new HashMap<>();

        // Locale.US keeps digits and decimal points in ASCII form whatever the device locale is.
        params.put("banner_id", String.format(Locale.US, "%d", banner));

        if (!StringUtils.isNullOrEmpty(postal)) {
            params.put("zip_code", postal);
        }

        if (!StringUtils.isNullOrEmpty(country)) {
            params.put("country_code", country);
        }

        if (fuzzy) {
            params.put("perform_fuzzy", "1");
        }

        // These two are always present as "true" or "false", unlike perform_fuzzy, which is simply
        // absent when fuzzy is off.
        params.put("account_linking", Boolean.toString(accountLinking));
        params.put("qsr", Boolean.toString(isRestaurant));

        // index advances for every search, even one whose optional fields are all skipped, so
        // products[i] keeps list positions; has_weight is written each time, so every index
        // appears at least once.
        int index = 0;

        for (final LookupSearch pair : searches) {

            final String rsd = pair.description();
            if (!StringUtils.isNullOrEmpty(rsd)) {
                params.put(String.format(Locale.US, "products[%d][rsd]", index), rsd);
            }

            final String rpn = pair.productNumber();
            if (!StringUtils.isNullOrEmpty(rpn)) {
                params.put(String.format(Locale.US, "products[%d][rpn]", index), rpn);
            }

            final Float unitPrice = pair.unitPrice();
            // A zero unit price counts as absent. Prices go out with two decimals, so 2.499f
            // becomes "2.50".
            if (unitPrice != null && unitPrice != 0f) {
                params.put(String.format(Locale.US, "products[%d][unit_price]", index), String.format(Locale.US, "%.2f", unitPrice));
            }

            final Float fullPrice = pair.fullPrice();
            // The full price is sent only when PricingUtils.valid accepts it.
            if (fullPrice != null && PricingUtils.valid(fullPrice)) {
                params.put(String.format(Locale.US, "products[%d][full_price]", index), String.format(Locale.US, "%.2f", fullPrice));
            }

            final float rsdConfidence = pair.rsdConfidence();
            // A confidence of exactly zero counts as not reported; 0.876f is sent as "0.88".
            if (rsdConfidence != 0) {
                params.put(String.format(Locale.US, "products[%d][rsd_confidence]",index), String.format(Locale.US, "%.2f", rsdConfidence));
            }

            final float rpnConfidence = pair.rpnConfidence();
            if (rpnConfidence != 0) {
                params.put(String.format(Locale.US, "products[%d][rpn_confidence]", index), String.format(Locale.US, "%.2f", rpnConfidence));
            }

            String rsdPrefix = pair.rsdPrefix();
            if (!StringUtils.isNullOrEmpty(rsdPrefix)) {
                params.put(String.format(Locale.US, "products[%d][rsd_prefix]", index), rsdPrefix);
            }

            String rsdPostfix = pair.rsdPostfix();
            if (!StringUtils.isNullOrEmpty(rsdPostfix)) {
                params.put(String.format(Locale.US, "products[%d][rsd_postfix]", index), rsdPostfix);
            }

            if (!CollectionUtils.isNullOrEmpty(pair.subProductsRsd())) {
                // The sub-product index advances even past empty entries, so ["A", "", "B"] yields
                // subproducts[0] and subproducts[2] but no subproducts[1].
                int subProductsIndex = 0;
                for (final String subProductRsd : pair.subProductsRsd()) {
                    if (!StringUtils.isNullOrEmpty(subProductRsd)) {
                        // The explicit %1$d and %2$d positions bind the product index and
                        // sub-product index in that order.
                        params.put(String.format(Locale.US, "products[%1$d][subproducts][%2$d][rsd]",
                                index, subProductsIndex), subProductRsd);
                    }
                    subProductsIndex++;
                }
            }

            params.put(String.format(Locale.US, "products[%d][has_weight]", index), Boolean.toString(pair.hasWeight()));

            index++;
        }

        return params;
    }
}
