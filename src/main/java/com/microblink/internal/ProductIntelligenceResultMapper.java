/*
 * Builds one ProductSummary from an OCR product paired with its product intel result. The intel
 * result supplies catalog data: brand, category, UPC, image, rewards groups, probability, possible
 * matches, fuzzy RSD/RPN and extended fields. The OCR product supplies receipt values such as SKU,
 * description, quantity, prices, line and the prefix and postfix fields. transform also writes the
 * result's sensitive flag and fuzzy values back into the OCR product, and maps sub-products by
 * calling itself on each intel sub-result paired with the OCR sub-product at that result's index.
 * It returns null for a null result, an index of -10, or any exception while building.
 */
package com.microblink.internal;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.microblink.ScanOptions;
import com.microblink.core.AdditionalLine;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.ProductIntelProductMapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.ProductIntelProduct;
import com.microblink.core.internal.services.ProductIntelResult;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductIntelligenceResultMapper implements Mapper<ProductSummary, Pair<OcrProduct, ProductIntelResult>> {

    @NonNull private final ScanOptions options;
    /**
     * Used only when the OCR product has at least one info line; otherwise additionalLines stays
     * null.
     */
    @NonNull private final Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> additionalLinesMapper;

    public ProductIntelligenceResultMapper(@NonNull ScanOptions options, @NonNull Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> additionalLinesMapper) {
        this.options = options;
        this.additionalLinesMapper = additionalLinesMapper;
    }

    @Override
    public ProductSummary transform(@NonNull Pair<OcrProduct, ProductIntelResult> pair) {
        // The OCR product can be null, for example for a sub-result whose index falls outside the
        // OCR sub-product list. Every receipt field then keeps its default below.
        OcrProduct ocrProduct = pair.first; // rpn, sd, infoLines, subProduct, priceAfter ...
        ProductIntelResult result = pair.second; // fuzzy matches plus additional data, like image and rewards group
        if (result == null) {
            return null;
        }
        // A new mapper is created on each call and is used only to turn the intel possible matches
        // into Product objects.
        Mapper<List<Product>, List<ProductIntelProduct>> productMapper = new ProductIntelProductMapper();

        int productIndex = result.productIndex();

        if (productIndex == -10) { // ERROR
            LogcatManager.event().debug(() -> "Invalid product intel index");
            return null;
        }
        Product product;
        // Stays -1.0 when the result has no intel product, so a negative probability means no
        // catalog match.
        double prob = -1.0;
        String blinkReceiptBrand = null;
        // Stays null when intel offers no possible matches.
        List<Product> possibleProducts = null;
        List<ProductIntelProduct> intelProducts = result.possibleMatches(); // intel possible products
        if (!CollectionUtils.isNullOrEmpty(intelProducts)) {
            possibleProducts = productMapper.transform(intelProducts);
        }
        String brand = null;
        String category = null;
        String upc = null;
        String imageUrl = null;
        String fullName = null;
        String size = null;
        String rewardsGroup = null;
        String competitorRewardsGroup = null;
        String fuzzyRsd = null;
        String fuzzyRpn = null;

        String blinkReceiptCategory = null;
        Map<String, String> extendedFields = null;
        List<Map<String, String>> attributes = null;
        String sector = null;
        String department = null;
        String majorCategory = null;
        String subCategory = null;
        String itemType = null;

        // Every catalog field, and also fuzzyRsd and fuzzyRpn, is read only when the result
        // carries a product. Without one, all of them stay null, even if the result itself has
        // fuzzy values.
        ProductIntelProduct intelProduct = result.product();
        if (intelProduct != null) {
            brand = intelProduct.brand();
            category = intelProduct.category();
            upc = intelProduct.upc();
            imageUrl = intelProduct.imageUrl();
            fullName = intelProduct.productName();
            size = intelProduct.size();
            rewardsGroup = intelProduct.rewardsGroup();
            competitorRewardsGroup = intelProduct.competitorRewardsGroup();
            prob = intelProduct.probability();
            blinkReceiptBrand = intelProduct.blinkReceiptBrand();
            blinkReceiptCategory = intelProduct.blinkReceiptCategory();
            fuzzyRsd = result.fuzzyRsd();
            fuzzyRpn = result.fuzzyRpn();

            //extended
            extendedFields = intelProduct.extendedFields();
            attributes = intelProduct.attributes();
            sector = intelProduct.sector();
            department = intelProduct.department();
            majorCategory = intelProduct.majorCategory();
            subCategory = intelProduct.subCategory();
            itemType = intelProduct.itemType();
        }

        try {
            // Both prices start at -1 and are replaced only by values that PricingUtils.valid
            // accepts, so -1 means no valid price. ProductMapper uses 0 for the same case.
            float fullPrice = -1f;
            float totalPrice = -1f;
            int line = -1;
            String sku = null;
            float skuConfidence = -1f;
            String description = null;
            float confidence = 0f;
            FloatType quantity = null;
            FloatType singlePrice = null;
            String uom = null;
            float uomConfidence = 0f;
            List<AdditionalLine> lines = null;
            FloatType priceAfterCoupon = null;
            String status = null;
            boolean voided = false;
            String fuelType = null;
            List<Product> subProducts = null;
            StringType descriptionPrefixField = null;
            StringType descriptionPostfixField = null;
            StringType pricePostFixField = null;
            StringType skuPrefixField = null;
            StringType skuPostfixField = null;

            if (ocrProduct != null) {
                // These writes change the caller's OCR product, which the returned summary also
                // holds. The fuzzy fields are overwritten with null when the result has no intel
                // product.
                ocrProduct.sensitive = result.sensitive();
                ocrProduct.fuzzyRsd = fuzzyRsd;
                ocrProduct.fuzzyRpn = fuzzyRpn;
                voided = ocrProduct.voided;
                fuelType = ocrProduct.fuelType;
                status = ocrProduct.shippingStatus;
                sku = ocrProduct.sku;
                skuConfidence = ocrProduct.skuConfidence;
                description = ocrProduct.description;
                confidence = ocrProduct.descriptionConfidence;
                // Quantity and unit price are wrapped as read, with no validity check, unlike
                // fullPrice and totalPrice.
                quantity = new FloatType(ocrProduct.quantity, ocrProduct.quantityConfidence);
                singlePrice = new FloatType(ocrProduct.price, ocrProduct.priceConfidence);
                uom = ocrProduct.uom;
                uomConfidence = ocrProduct.uomConfidence;
                line = ocrProduct.line;
                if (PricingUtils.valid(ocrProduct.fullPrice)) {
                    fullPrice = ocrProduct.fullPrice;
                }
                if (PricingUtils.valid(ocrProduct.totalPrice)) {
                    totalPrice = ocrProduct.totalPrice;
                }
                if (!CollectionUtils.isNullOrEmpty(ocrProduct.infoLines)) {
                    lines = additionalLinesMapper.transform(ocrProduct.infoLines);
                }
                if (PricingUtils.valid(ocrProduct.priceAfterCoupons)) {
                    // Stays null unless the OCR value passes PricingUtils.valid.
                    priceAfterCoupon = new FloatType(ocrProduct.priceAfterCoupons, ocrProduct.priceAfterConfidence);
                }

                // subProducts run recursive
                if (!CollectionUtils.isNullOrEmpty(ocrProduct.subProducts)) {
                    // The list is created whenever the OCR product has sub-products. If intel
                    // returns no sub-results, the product therefore gets an empty list rather than
                    // null.
                    subProducts = new ArrayList<>();
                    List<ProductIntelResult> intelSubproductsResults = result.subproducts();
                    ArrayList<OcrProduct> subOcrProducts = ocrProduct.subProducts;
                    if (!CollectionUtils.isNullOrEmpty(intelSubproductsResults)) {
                        // Iteration follows the intel sub-results, not the OCR sub-products. An
                        // OCR sub-product that no intel sub-result points to is left out.
                        for (ProductIntelResult intelSubproductsResult : intelSubproductsResults) {
                            OcrProduct subOcrProduct = null;
                            ProductSummary summary = null;
                            Product subProduct = null;
                            int subProductIndex = intelSubproductsResult.productIndex();
                            // The index must fall in [0, size). With 3 OCR sub-products, indexes 3
                            // or -10 leave subOcrProduct null, and the sub-product is then built
                            // from intel data alone.
                            if (subOcrProducts != null && subProductIndex >= 0 && subProductIndex < subOcrProducts.size()) {
                                subOcrProduct = subOcrProducts.get(subProductIndex);
                            }
                            // Recursive call: a sub-result with index -10, or one that throws,
                            // returns null and is skipped. The sensitive filter is applied to each
                            // sub-product separately.
                            summary = transform(new Pair<>(subOcrProduct, intelSubproductsResult));
                            if (summary != null) {
                                subProduct = summary.product();
                            }
                            if (subProduct != null) {
                                subProducts.add(subProduct);
                            }
                        }
                    }
                }

                // Each prefix or postfix field is set only when its text is non-empty; otherwise
                // it stays null.
                if (!StringUtils.isNullOrEmpty(ocrProduct.descriptionPrefix)) {
                    descriptionPrefixField = TypeValueUtils.valueOf(ocrProduct.descriptionPrefix, ocrProduct.descriptionPrefixConfidence);
                }

                if (!StringUtils.isNullOrEmpty(ocrProduct.descriptionPostfix)) {
                    descriptionPostfixField = TypeValueUtils.valueOf(ocrProduct.descriptionPostfix, ocrProduct.descriptionPostfixConfidence);
                }

                if (!StringUtils.isNullOrEmpty(ocrProduct.pricePostFix)) {
                    pricePostFixField = TypeValueUtils.valueOf(ocrProduct.pricePostFix, ocrProduct.pricePostFixConfidence);
                }

                if (!StringUtils.isNullOrEmpty(ocrProduct.skuPrefix)) {
                    skuPrefixField = TypeValueUtils.valueOf(ocrProduct.skuPrefix, ocrProduct.skuPrefixConfidence);
                }

                if (!StringUtils.isNullOrEmpty(ocrProduct.skuPostfix)) {
                    skuPostfixField = TypeValueUtils.valueOf(ocrProduct.skuPostfix, ocrProduct.skuPostfixConfidence);
                }
            }

            // Taken from the intel result, so it applies even when there is no OCR product.
            boolean sensitive = result.sensitive();
            // Data is removed only when the options ask for filtering and intel marked the result
            // sensitive; either condition alone keeps full data.
            boolean removeData = options.filterSensitiveData() && sensitive;
            Product.Builder productBuilder = Product.newBuilder().line(line);

            if (removeData) {
                // A sensitive product keeps only its line number and the flag, but the summary
                // still carries the full OCR product and intel result.
                product = productBuilder
                        .sensitive(true)
                        .build();
            } else {
                // The product number uses fuzzyRpn when it is non-empty, otherwise the OCR SKU
                // with its confidence. For example, fuzzyRpn null and sku "123" at 0.9 gives "123"
                // at 0.9. Description picks between fuzzyRsd and the OCR description in the same
                // way. Fuzzy values are wrapped without a confidence.
                product = productBuilder
                        .productNumber((StringUtils.isNullOrEmpty(fuzzyRpn)) ? new StringType(sku, skuConfidence) : new StringType(fuzzyRpn)).
                                description((StringUtils.isNullOrEmpty(fuzzyRsd)) ? new StringType(description, confidence) : new StringType(fuzzyRsd)).
                                quantity(quantity).
                                unitPrice(singlePrice).
                                unitOfMeasure(new StringType(uom, uomConfidence)).
                                totalPrice(new FloatType(totalPrice)).
                                fullPrice(fullPrice).
                                productName(fullName).
                                brand(brand).
                                category(category).
                                size(size).
                                rewardsGroup(rewardsGroup).
                                competitorRewardsGroup(competitorRewardsGroup).
                                upc(upc).
                                imageUrl(imageUrl).
                                additionalLines(lines).
                                priceAfterCoupons(priceAfterCoupon).
                                shippingStatus(status).
                                voided(voided).
                                probability(prob).
                                possibleProducts(possibleProducts).
                                subProducts(subProducts).
                                sensitive(sensitive).
                                blinkReceiptBrand(blinkReceiptBrand).
                                blinkReceiptCategory(blinkReceiptCategory).
                                extendedFields(extendedFields).
                                fuelType(fuelType).
                                descriptionPrefix(descriptionPrefixField).
                                descriptionPostfix(descriptionPostfixField).
                                pricePostFix(pricePostFixField).
                                skuPrefix(skuPrefixField).
                                skuPostfix(skuPostfixField).
                                attributes(attributes).
                                sector(sector).
                                department(department).
                                majorCategory(majorCategory).
                                subCategory(subCategory).
                                itemType(itemType).
                                build();
            }
            // The summary bundles the possibly updated OCR product, the raw intel result and the
            // built product.
            return new ProductSummary().ocrProduct(ocrProduct).result(result).product(product);
        } catch (Exception e) {
            // Any exception drops this product by returning null. The matching mapper and the
            // sub-product loop both skip null summaries.
            LogcatManager.event().exception(() -> e);
            //drop rejected product
            return null;
        }
    }
}
