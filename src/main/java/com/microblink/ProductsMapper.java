/*
 * Turns OCR-level product records into public Product objects for one scan. Each OCR product is
 * first matched against the summaries held by the recognizer's product detector. A matched
 * summary's Product is rebuilt with the OCR record's sub-products and affixes. Unmatched records
 * fall back to ProductMapper. Voided products are filtered, sub-products are optionally flattened
 * into the main list, and the result is sorted by line.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductMapper;
import com.microblink.internal.ProductSummary;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Stateless across calls apart from the context and options fixed at construction, so one instance
 * can map several lists.
 */
final class ProductsMapper implements Mapper<List<Product>, List<OcrProduct>> {

    @NonNull
    private final Context context;

    @NonNull
    private final ScanOptions options;

    public ProductsMapper(@NonNull Context context, @NonNull ScanOptions options) {
        this.context = Objects.requireNonNull(context);
        // Unlike context, options is not null-checked here; a null value would only surface inside
        // transform, where the outer catch logs it and an empty list is returned.
        this.options = options;
    }

    @NonNull
    @Override
    public List<Product> transform(List<OcrProduct> ocrProducts) {
        final List<Product> containers = new ArrayList<>();

        try {
            // The detector can be null, in which case no summary can match and every record goes
            // through ProductMapper.
            final ProductDetector productDetector = Recognizer.getInstance(context).detector();
            final List<ProductSummary> productEntries =
                    productDetector != null ? productDetector.foundProducts() : new ArrayList<>();
            final boolean returnVoidedProducts = options.returnVoidedProducts();

            if (!CollectionUtils.isNullOrEmpty(ocrProducts)) {
                final ProductMapper productMapper = new ProductMapper(options);

                // Null entries in the input are skipped rather than mapped, so the output can be
                // shorter than the input.
                for (OcrProduct product: ocrProducts) {
                    if (product == null)
                        continue;

                    Product containerProduct = null;

                    if (!CollectionUtils.isNullOrEmpty(productEntries)) {
                        // Only the first summary whose OCR product matches and carries a non-null
                        // Product is used; the break stops the search there.
                        for (ProductSummary entry: productEntries) {

                            if (entry == null || !product.matches(entry.ocrProduct()))
                                continue;

                            final Product coreProduct = entry.product();

                            if (coreProduct == null)
                                continue;

                            // Sub-products are mapped by calling transform recursively with the
                            // same options. Each affix is wrapped with its confidence only when
                            // its text is non-empty, otherwise null is passed.
                            containerProduct = coreProduct.builder()
                                    .subProducts(
                                            !CollectionUtils.isNullOrEmpty(product.subProducts) ?
                                                    transform(product.subProducts) : null)
                                    .descriptionPrefix(
                                            !StringUtils.isNullOrEmpty(product.descriptionPrefix) ?
                                                    TypeValueUtils.valueOf(product.descriptionPrefix,
                                                    product.descriptionPrefixConfidence) : null)
                                    .descriptionPostfix(
                                            !StringUtils.isNullOrEmpty(product.descriptionPostfix) ?
                                                    TypeValueUtils.valueOf(product.descriptionPostfix,
                                                    product.descriptionPostfixConfidence) : null)
                                    .pricePostFix(
                                            !StringUtils.isNullOrEmpty(product.pricePostFix) ?
                                                    TypeValueUtils.valueOf(product.pricePostFix,
                                                    product.pricePostFixConfidence) : null)
                                    .skuPrefix(
                                            !StringUtils.isNullOrEmpty(product.skuPrefix) ?
                                                    TypeValueUtils.valueOf(product.skuPrefix,
                                                    product.skuPrefixConfidence) : null)
                                    .skuPostfix(
                                            !StringUtils.isNullOrEmpty(product.skuPostfix) ?
                                                    TypeValueUtils.valueOf(product.skuPostfix,
                                                    product.skuPostfixConfidence) : null
                                    )
                                    .build();

                            break;
                        }
                    }

                    if (containerProduct == null)
                        containerProduct = productMapper.transform(product);

                    // Voided products are dropped unless the scan options ask for them; a null
                    // result from either path is also dropped.
                    if (containerProduct == null || (containerProduct.voided() && !returnVoidedProducts))
                        continue;

                    containers.add(containerProduct);

                    final List<Product> subProducts = containerProduct.subProducts();

                    // When sub-products are not wanted as nested children, they are lifted into
                    // the main list instead. For a product with three sub-products of which two
                    // have a valid total price, those two are added after their parent and the
                    // list returned by subProducts() is then cleared.
                    if (options.returnSubProducts() || CollectionUtils.isNullOrEmpty(subProducts))
                        continue;

                    for (Product subProduct: subProducts) {
                        if (PricingUtils.valid(subProduct.totalPrice()))
                            containers.add(subProduct);
                    }

                    subProducts.clear();
                }
            }

            if (!CollectionUtils.isNullOrEmpty(containers)) {
                try {
                    // Orders all products, including lifted sub-products, by line; a failure here
                    // is logged and the unsorted list is kept.
                    Collections.sort(containers, (x, y) -> x.line() - y.line());
                } catch (Exception x) {
                    LogcatManager.event().exception(() -> x);
                }
            }

        } catch (Exception x) {
            // Any failure while mapping is logged, and the products collected up to that point are
            // still returned.
            LogcatManager.event().exception(() -> x);
        }

        return containers;
    }
}
