/*
 * Converts a single OCR product straight into a Product, without an intel lookup, copying the
 * catalog fields already stored on the OCR product. Sub-products are converted through the
 * injected list mapper, which by default is a new OcrToProductMapper. Invalid full or total prices
 * become 0. When sensitive-data filtering applies, only the line and sensitive flag are kept.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.ScanOptions;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;

import java.util.List;
import java.util.Objects;

public final class ProductMapper implements Mapper<Product, OcrProduct> {

    @NonNull
    private final ScanOptions options;
    /**
     * Attached unchanged to every product this instance builds; it may be null.
     */
    private final List<Product> possibleProducts;
    @NonNull
    private final Mapper<List<Product>, List<OcrProduct>> mapper;

    public ProductMapper(@NonNull ScanOptions options) {
        // The default sub-product mapper builds its own ProductMapper with no possible products,
        // so nested products mapped this way get a null possibleProducts list.
        this(options, null, new OcrToProductMapper(options));
    }

    public ProductMapper(@NonNull ScanOptions options, List<Product> possibleProducts, @NonNull Mapper<List<Product>, List<OcrProduct>> mapper) {
        this.options = options;
        this.possibleProducts = possibleProducts;
        // Objects.requireNonNull makes construction fail with a NullPointerException when no
        // sub-product mapper is given.
        this.mapper = Objects.requireNonNull(mapper);
    }

    @NonNull
    @Override
    public Product transform(@NonNull OcrProduct ocrProduct) {
        // PricingUtils.valid decides whether a price is kept; a rejected price becomes 0, where
        // ProductIntelligenceResultMapper uses -1.
        float fullPrice = PricingUtils.valid(ocrProduct.fullPrice) ? ocrProduct.fullPrice : 0;
        float totalPrice = PricingUtils.valid(ocrProduct.totalPrice) ? ocrProduct.totalPrice : 0;
        // Both the options flag and the OCR product's own sensitive flag must be set for data to
        // be dropped.
        boolean removeData = options.filterSensitiveData() && ocrProduct.sensitive;
        Product.Builder productBuilder = Product.newBuilder().line(ocrProduct.line);

        List<Product> subProducts = null;
        if (!CollectionUtils.isNullOrEmpty(ocrProduct.subProducts)) {
            // Sub-products are mapped before the sensitive check, so this work runs even when the
            // result then discards everything but the line.
            subProducts = mapper.transform(ocrProduct.subProducts);
        }
        StringType descriptionPrefixField = null;
        // Each prefix or postfix field is built only from non-empty text; otherwise it stays null.
        if (!StringUtils.isNullOrEmpty(ocrProduct.descriptionPrefix)) {
            descriptionPrefixField = TypeValueUtils.valueOf(ocrProduct.descriptionPrefix, ocrProduct.descriptionPrefixConfidence);
        }
        StringType descriptionPostfixField = null;
        if (!StringUtils.isNullOrEmpty(ocrProduct.descriptionPostfix)) {
            descriptionPostfixField = TypeValueUtils.valueOf(ocrProduct.descriptionPostfix, ocrProduct.descriptionPostfixConfidence);
        }

        StringType pricePostFixField = null;
        if (!StringUtils.isNullOrEmpty(ocrProduct.pricePostFix)) {
            pricePostFixField = TypeValueUtils.valueOf(ocrProduct.pricePostFix, ocrProduct.pricePostFixConfidence);
        }
        StringType skuPrefixField = null;
        if (!StringUtils.isNullOrEmpty(ocrProduct.skuPrefix)) {
            skuPrefixField = TypeValueUtils.valueOf(ocrProduct.skuPrefix, ocrProduct.skuPrefixConfidence);
        }

        StringType skuPostfixField = null;
        if (!StringUtils.isNullOrEmpty(ocrProduct.skuPostfix)) {
            skuPostfixField = TypeValueUtils.valueOf(ocrProduct.skuPostfix, ocrProduct.skuPostfixConfidence);
        }

        FloatType priceAfterCouponField = null;
        // Stays null unless the price after coupons passes PricingUtils.valid.
        if (PricingUtils.valid(ocrProduct.priceAfterCoupons)) {
            priceAfterCouponField = new FloatType(ocrProduct.priceAfterCoupons, ocrProduct.priceAfterConfidence);
        }

        if (removeData) {
            // A sensitive product keeps only its line number and the sensitive flag.
            return productBuilder
                    .sensitive(true)
                    .build();
        }

        // The product number uses fuzzyRpn when it is non-empty, otherwise the SKU with its
        // confidence; the description uses fuzzyRsd or the OCR description in the same way. Info
        // lines are always passed to a fresh AdditionalLinesMapper, and blinkReceiptBrand,
        // blinkReceiptCategory, extended fields, attributes and the category levels are not set
        // here.
        return productBuilder
                .productNumber((StringUtils.isNullOrEmpty(ocrProduct.fuzzyRpn)) ? new StringType(ocrProduct.sku, ocrProduct.skuConfidence) : new StringType(ocrProduct.fuzzyRpn)).
                        description((StringUtils.isNullOrEmpty(ocrProduct.fuzzyRsd)) ? new StringType(ocrProduct.description, ocrProduct.descriptionConfidence) : new StringType(ocrProduct.fuzzyRsd)).
                        quantity(new FloatType(ocrProduct.quantity, ocrProduct.quantityConfidence)).
                        unitPrice(new FloatType(ocrProduct.price, ocrProduct.priceConfidence)).
                        unitOfMeasure(new StringType(ocrProduct.uom, ocrProduct.uomConfidence)).
                        totalPrice(new FloatType(totalPrice)).
                        fullPrice(fullPrice).
                        productName(ocrProduct.name).
                        brand(ocrProduct.brand).
                        category(ocrProduct.category).
                        size(ocrProduct.size).
                        rewardsGroup(ocrProduct.rewardsGroup).
                        competitorRewardsGroup(ocrProduct.competitorRewardsGroup).
                        upc(ocrProduct.upc).
                        imageUrl(ocrProduct.imageUrl).
                        additionalLines(new AdditionalLinesMapper().transform(ocrProduct.infoLines)).
                        priceAfterCoupons(priceAfterCouponField).
                        shippingStatus(ocrProduct.shippingStatus).
                        voided(ocrProduct.voided).
                        probability(ocrProduct.probability).
                        possibleProducts(possibleProducts).
                        subProducts(subProducts).
                        sensitive(ocrProduct.sensitive).
                        fuelType(ocrProduct.fuelType).
                        descriptionPrefix(descriptionPrefixField).
                        descriptionPostfix(descriptionPostfixField).
                        pricePostFix(pricePostFixField).
                        skuPrefix(skuPrefixField).
                        skuPostfix(skuPostfixField).
                        build();
    }
}
