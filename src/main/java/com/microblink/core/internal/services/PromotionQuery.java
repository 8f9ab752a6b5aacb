/*
 * Holds receipt data for a promotion validation request and turns it into the form parameters that
 * PromotionServiceImpl.promotions posts. Receipt fields are fixed at construction. The user id,
 * license, submission date, activations and slugs are set later through setters that mutate and
 * return this same instance, so they must be set before parameters() is called. parameters() fills
 * a LinkedHashMap, so keys keep the insertion order shown there, with per-product keys under
 * products[i] and per-activation keys under activation_dates[i]. Slugs are left out of that map;
 * PromotionServiceImpl reads them through slugs() and sends them separately.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Activation;
import com.microblink.core.DateTime;
import com.microblink.core.Product;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.logcat.LogcatManager;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Invoke {@link PromotionServiceImpl#promotions(String, PromotionQuery)} to retrieve
 * promotions qualifiers, for a receipt, and a given list of slugs where each slug refers to a given
 * promotion.
 */
public final class PromotionQuery {

    /**
     * Set through pvpActivations; each entry becomes an activation_dates[i] slug and date pair.
     */
    public List<com.microblink.core.Activation> activations;
    public final DateTime purchaseDate;
    public final String merchantName;
    public final int bannerId;
    public final String state;
    public final String zipCode;
    /**
     * Always sent, even when zero, unlike the nullable subTotal.
     */
    public final float total;
    /**
     * Null means no subtotal key is sent at all.
     */
    @Nullable
    public final Float subTotal;
    public final List<Product> products;
    public final boolean preliminary;
    /**
     * Null omits missed_earnings; a value is sent as "true" or "false".
     */
    @Nullable
    public final Boolean missedEarnings;
    /**
     * Not written by parameters(); passed alongside the form map by the caller.
     */
    public List<String> slugs;
    public String clientUserId;
    public Date submissionDate;
    /**
     * Sent as web_api_key when non-empty.
     */
    public String license;

    /**
     * Create a new instance of {@link PromotionQuery}
     */
    public PromotionQuery(
            final DateTime purchaseDate,
            final String merchantName,
            final int bannerId,
            final String state,
            final String zipCode,
            final float total,
            @Nullable final Float subTotal,
            final List<Product> products,
            final boolean preliminary,
            @Nullable final Boolean missedEarnings) {

        // The products list is stored by reference, so changes made to it later still show up when
        // parameters() runs.
        this.purchaseDate = purchaseDate;
        this.merchantName = merchantName;
        this.bannerId = bannerId;
        this.state = state;
        this.zipCode = zipCode;
        this.total = total;
        this.subTotal = subTotal;
        this.products = products;
        this.preliminary = preliminary;
        this.missedEarnings = missedEarnings;
    }

    /**
     * An optional parameter that represents the user whom promotion actions are validated against.
     *
     * @param clientUserId
     *
     * @return current instance of {@link PromotionQuery}
     */
    @NonNull
    public PromotionQuery clientUserId(@Nullable String clientUserId) {
        this.clientUserId = clientUserId;
        return this;
    }

    /**
     * An optional parameter that represents a web API key associated with project that is validated
     * through licensing service.
     *
     * @param license
     *
     * @return current instance of {@link PromotionQuery}
     */
    @NonNull
    public PromotionQuery license(@Nullable String license) {
        this.license = license;
        return this;
    }

    /**
     * Method to create parameters for {@link PromotionServiceImpl#promotions(String, PromotionQuery)}
     *
     * @return Map of query parameters
     */
    @NonNull
    public Map<String, String> parameters() {

        final Map<String, String> parameters = new LinkedHashMap<>();
        // The debugger flag is always sent as "true".
        parameters.put("debugger", "true");

        // user_id is always present, with an empty value when no client user id was set.
        if (!StringUtils.isNullOrEmpty(clientUserId)) {
            parameters.put("user_id", clientUserId);
        } else {
            parameters.put("user_id", "");
        }

        if (!StringUtils.isNullOrEmpty(license)) {
            parameters.put("web_api_key", license);
        }

        // A formatting failure here is logged and only submission_date is dropped; the rest of the
        // map is still built.
        if (submissionDate != null) {
            try {
                String submission = DateUtils.dateToString("MM/dd/yyyy", submissionDate);
                if (!StringUtils.isNullOrEmpty(submission)) {
                    parameters.put("submission_date", submission);
                }
            } catch (Exception error) {
                LogcatManager.event().exception(() -> error);
            }
        }

        if (purchaseDate != null) {

            // The date and time parts of purchaseDate are merged into one Date. When that yields
            // null, neither purchased_date nor purchased_time is written.
            final Date date = DateUtils.datePlusTime(TypeValueUtils.value(purchaseDate.date()), TypeValueUtils.value(purchaseDate.time()));

            if (date != null) {

                final String promotionDate = DateUtils.dateToString("MM/dd/yyyy", date);

                if (!StringUtils.isNullOrEmpty(promotionDate)) {
                    parameters.put("purchased_date", promotionDate);
                }

                // The same instant is sent twice: as month/day/year above, and here as
                // day-month-year with time and zone offset.
                final String promotionTime = DateUtils.dateToString("dd-MM-yyyy'T'HH:mm:ssZZZ", date);

                if (!StringUtils.isNullOrEmpty(promotionTime)) {
                    parameters.put("purchased_time", promotionTime);
                }
            }
        }

        if (!StringUtils.isNullOrEmpty(merchantName)) {
            parameters.put("merchant_name", merchantName);
        }

        // banner_id and preliminary are always sent, so a banner id of 0 goes out as "0".
        parameters.put("banner_id", String.valueOf(bannerId));

        parameters.put("preliminary", String.valueOf(preliminary));

        if (!StringUtils.isNullOrEmpty(state)) {
            parameters.put("state", state);
        }

        if (!StringUtils.isNullOrEmpty(zipCode)) {
            parameters.put("zip_code", zipCode);
        }

        // String.valueOf is used, not a fixed two-decimal format, so 12.5f is sent as "12.5" and
        // 3.0f as "3.0".
        parameters.put("total", String.valueOf(total));

        if (subTotal != null) {
            parameters.put("subtotal", String.valueOf(subTotal));
        }

        if (!CollectionUtils.isNullOrEmpty(products)) {

            for (int i = 0; i < products.size(); i++) {

                final Product product = products.get(i);

                final String upc = product.upc();

                if (!StringUtils.isNullOrEmpty(upc)) {
                    parameters.put(productKey(i, "upc"), upc);
                }

                // quantity and unit_price are written for every product, whatever their values,
                // while the other product keys appear only when non-empty.
                parameters.put(productKey(i, "quantity"), String.valueOf(TypeValueUtils.value(product.quantity())));
                parameters.put(productKey(i, "unit_price"), String.valueOf(TypeValueUtils.value(product.unitPrice())));

                String brand = product.brand();

                if (!StringUtils.isNullOrEmpty(brand)) {
                    parameters.put(productKey(i, "brand"), brand);
                }

                String category = product.category();

                if (!StringUtils.isNullOrEmpty(category)) {
                    parameters.put(productKey(i, "category"), category);
                }

                String description = TypeValueUtils.value(product.description());

                if (!StringUtils.isNullOrEmpty(description)) {
                    parameters.put(productKey(i, "rsd"), description);
                }

                String productNumber = TypeValueUtils.value(product.productNumber());

                if (!StringUtils.isNullOrEmpty(productNumber)) {
                    parameters.put(productKey(i, "rpn"), productNumber);
                }

                // possible products upc's and possibility
                final List<Product> possibleProducts = product.possibleProducts();

                if (!CollectionUtils.isNullOrEmpty(possibleProducts)) {

                    // Each possible product is keyed by both indices, e.g.
                    // products[1][possible_upcs][0][upc]. The try block means one failing entry is
                    // logged and skipped while the rest are still sent.
                    for (int j = 0; j < possibleProducts.size(); j++) {

                        try {
                            Product possibility = possibleProducts.get(j);

                            String upcCode = possibility.upc();
                            double chance = possibility.probability();

                            parameters.put(String.format(Locale.US, "products[%d][possible_upcs][%d]" + "[upc]", i, j), StringUtils.isNullOrEmpty(upcCode) ? "" : upcCode);
                            // A missing UPC is sent as an empty string, and a probability of -1.0
                            // is sent as "0.0".
                            parameters.put(String.format(Locale.US, "products[%d][possible_upcs][%d]" + "[probability]", i, j), chance == -1.0 ? String.valueOf(0.0) : String.valueOf(chance));
                        } catch (Exception error) {
                            LogcatManager.event().exception(() -> error);
                        }

                    }
                }
            }
        }

        if (!CollectionUtils.isNullOrEmpty(activations)) {

            for (int i = 0; i < activations.size(); i++) {

                // Each activation is handled in its own try, so one bad entry is logged without
                // stopping the others; an empty slug or null activation date is sent as an empty
                // string.
                try {
                    com.microblink.core.Activation activation = activations.get(i);

                    parameters.put(String.format(Locale.US, "activation_dates[%d]" + "[slug]", i), StringUtils.isNullOrEmpty(activation.slug()) ? "" : activation.slug());
                    parameters.put(String.format(Locale.US, "activation_dates[%d]" + "[date]", i), activation.activationDate() != null ? activation.activationDateAsString() : "");
                } catch (Exception error) {
                    LogcatManager.event().exception(() -> error);
                }
            }
        }

        if (missedEarnings != null) {
            parameters.put("missed_earnings", String.valueOf(missedEarnings));
        }

        return parameters;
    }

    /**
     * Optional activations whose slugs and dates are sent with the request.
     *
     * @param activations
     *
     * @return current instance of {@link PromotionQuery}
     */
    public PromotionQuery pvpActivations(List<com.microblink.core.Activation> activations) {
        this.activations = activations;
        return this;
    }

    /**
     * Submission date
     *
     * @param date
     *
     * @return current instance of {@link PromotionQuery}
     */
    @NonNull
    public PromotionQuery submissionDate(@Nullable Date date) {
        this.submissionDate = date;
        return this;
    }

    /**
     * Formats a per-product key; productKey(2, "upc") gives "products[2][upc]", and a null or
     * empty key gives "products[2][]".
     */
    @NonNull
    public final String productKey(int index, String key) {
        String safeKey = (StringUtils.isNullOrEmpty(key) ? "" : key);
        return String.format(Locale.US, "products[%d][%s]", index, safeKey);
    }

    /**
     * An optional parameter that narrows down the result of calling
     * {@link PromotionServiceImpl#promotions(String, PromotionQuery)}
     * to concern only promotions with the specified slugs.
     *
     * @param slugs of known promotions.
     *
     * @return this for chaining.
     */
    @NonNull
    public PromotionQuery slugs(@Nullable List<String> slugs) {
        this.slugs = slugs;
        return this;
    }

    @Nullable
    public List<String> slugs() {
        // Returns the list passed to slugs(List), or null when none was set.
        return slugs;
    }

    /**
     * Will print out raw properties of this class instance.
     *
     * @return string that contains information about instance.
     */
    @Override
    public String toString() {
        // preliminary and activations are not included in this text.
        return "PromotionQuery{" +
                "purchaseDate=" + purchaseDate +
                ", merchantName='" + merchantName + '\'' +
                ", bannerId=" + bannerId +
                ", state='" + state + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", total=" + total +
                ", subTotal=" + subTotal +
                ", products=" + products +
                ", slugs=" + slugs +
                ", clientUserId='" + clientUserId + '\'' +
                ", submissionDate=" + submissionDate +
                ", license='" + license + '\'' +
                ", missedEarnings='" + missedEarnings + '\'' +
                '}';
    }
}
