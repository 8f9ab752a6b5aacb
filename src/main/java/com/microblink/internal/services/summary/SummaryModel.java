/*
 * Collects everything known about a finished scan and flattens it into ordered form fields for the
 * receipt service's summary post. Setters store optional parts and return this so that calls
 * chain. summary() reads the scan results, the options and the context, and adds optional parts
 * only when they are set. Setters must run before summary(), which reads the current values each
 * time it is called.
 */
package com.microblink.internal.services.summary;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.BlinkReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Product;
import com.microblink.core.Promotion;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.merchant.dto.Merchant;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The summary of a finished scan: its results and how the scan went, as the receipt service's form
 * fields.
 */
public final class SummaryModel {
    /**
     * Used only to read the package name and the SDK version name.
     */
    @NonNull
    private final Context context;
    @NonNull
    private final ScanOptions options;
    @NonNull
    private final ScanResults results;
    /**
     * Defaults to 0 and is always sent, so "no banner" goes out as "0".
     */
    private int bannerId;
    private boolean fraudulent;
    /**
     * A nullable Boolean: null means unknown, and then pvp_call_succeeded is left out entirely.
     */
    private Boolean pvpCallSucceeded;
    /**
     * Always sent, as "0" when unset.
     */
    private int productsPendingLookup;
    /**
     * Merged last, so its keys replace any field of the same name written before it.
     */
    private Map<String, String> merchantDetectionResults;
    /**
     * Only its size is sent, as ocr_product_count.
     */
    private List<OcrProduct> ocrProducts;
    /**
     * Only its source enum name is sent, as merchant_source.
     */
    private Merchant.MatchTypeWinner merchant;
    /**
     * Only the count is sent. A null list counts as 0.
     */
    private List<String> duplicates;
    private List<Promotion> qualifiedPromotions;
    /**
     * When null, frame_count and scan_duration are left out.
     */
    private SummaryStats stats;

    public SummaryModel(@NonNull Context context, @NonNull ScanOptions options, @NonNull ScanResults results) {
        this.context = context;
        this.options = options;
        this.results = results;
    }

    @NonNull
    public ScanResults results() {
        return results;
    }

    public SummaryModel bannerId(int bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    public SummaryModel fraudulent(boolean fraudulent) {
        this.fraudulent = fraudulent;
        return this;
    }

    public SummaryModel pvpCallSucceeded(Boolean pvpCallSucceeded) {
        this.pvpCallSucceeded = pvpCallSucceeded;
        return this;
    }

    public SummaryModel productsPendingLookup(int productsPendingLookup) {
        this.productsPendingLookup = productsPendingLookup;
        return this;
    }

    public SummaryModel merchantDetectionResults(Map<String, String> merchantDetectionResults) {
        this.merchantDetectionResults = merchantDetectionResults;
        return this;
    }

    public SummaryModel ocrProducts(List<OcrProduct> ocrProducts) {
        this.ocrProducts = ocrProducts;
        return this;
    }

    public SummaryModel merchant(Merchant.MatchTypeWinner merchant) {
        this.merchant = merchant;
        return this;
    }

    public SummaryModel duplicates(List<String> duplicates) {
        this.duplicates = duplicates;
        return this;
    }

    public SummaryModel qualifiedPromotions(List<Promotion> qualifiedPromotions) {
        this.qualifiedPromotions = qualifiedPromotions;
        return this;
    }

    public SummaryModel stats(SummaryStats stats) {
        this.stats = stats;
        return this;
    }

    @NonNull
    public Map<String, String> summary() {
        // A LinkedHashMap keeps the insertion order, so the fields are posted in the order written
        // below.
        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("blink_receipt_id", String.valueOf(results.blinkReceiptId()));
        fields.put("package_name", BlinkReceiptCoreSdk.packageName(context));
        // String.valueOf turns a null version name into the text "null" instead of throwing.
        fields.put("sdk_version", String.valueOf(BlinkReceiptSdk.versionName(context)));
        fields.put("country_code", String.valueOf(options.countryCode()));
        fields.put("banner_id", String.valueOf(bannerId));
        fields.put("merchant_name", String.valueOf(TypeValueUtils.value(results.merchantName())));
        // Empty, not null, when no winner is set, so the field is always present.
        fields.put("merchant_source", merchant != null ? merchant.getSource().name() : "");
        // Locale.US fixes a dot as the decimal mark with two places, so a total of 7.5 is sent as
        // "7.50" on any device locale.
        fields.put("total", String.format(Locale.US, "%.2f", TypeValueUtils.value(results.total())));
        fields.put("subtotal", String.format(Locale.US, "%.2f", TypeValueUtils.value(results.subtotal())));
        fields.put("taxes", String.format(Locale.US, "%.2f", TypeValueUtils.value(results.taxes())));
        fields.put("receipt_date", String.valueOf(TypeValueUtils.value(results.receiptDate())));
        fields.put("fraudulent", String.valueOf(fraudulent));
        // A null duplicates list is sent as "0", as is an empty one.
        fields.put("duplicate_count", String.valueOf(duplicates != null ? duplicates.size() : 0));
        fields.put("qualified_promotions_count", String.valueOf(qualifiedPromotions != null ? qualifiedPromotions.size() : 0));
        // Left out when unset; otherwise "true" or "false".
        if (pvpCallSucceeded != null) fields.put("pvp_call_succeeded", String.valueOf(pvpCallSucceeded));
        fields.put("products_pending_lookup", String.valueOf(productsPendingLookup));
        fields.put("ocr_product_count", String.valueOf(ocrProducts != null ? ocrProducts.size() : 0));
        final List<Product> products = results.products();
        // A null product list adds nothing. Otherwise the i-th product gets indexed keys, so the
        // second one becomes products[1][description] and products[1][total_price].
        for (int i = 0; products != null && i < products.size(); i++) {
            fields.put(String.format(Locale.US, "products[%d][description]", i), String.valueOf(TypeValueUtils.value(products.get(i).description())));
            // Uses the same US two-place format as total, so 3 becomes "3.00".
            fields.put(String.format(Locale.US, "products[%d][total_price]", i), String.format(Locale.US, "%.2f", TypeValueUtils.value(products.get(i).totalPrice())));
        }
        if (stats != null) {
            fields.put("frame_count", String.valueOf(stats.frameCount()));
            // Sent as the raw millisecond count from the stats.
            fields.put("scan_duration", String.valueOf(stats.duration()));
        }
        // For example, an entry "banner_id" here replaces the banner id written above.
        if (merchantDetectionResults != null) fields.putAll(merchantDetectionResults);
        return fields;
    }
}
