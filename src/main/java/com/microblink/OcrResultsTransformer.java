/*
 * Copies one OCR pass result onto the Receipt held by the transformer, so repeated calls to
 * transform can build up one receipt from several passes. Products, discounts and payments are
 * either replaced or appended, depending on clearReceipt, and products and coupons are re-sorted
 * by line number after each merge. Most single-value fields are written only when the incoming
 * value is non-empty or passes PricingUtils.valid, so a pass that missed a field leaves the
 * earlier value in place. Merchant name, fuel match name and channel are set only while the
 * receipt still lacks them, so the first pass that supplies one wins.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.DateTime;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDateTransformer;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrDiscountMapper;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPaymentMethodMapper;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrPhoneMapper;
import com.microblink.internal.OcrProduct;

import java.util.List;

final class OcrResultsTransformer {

    // Channel value set on the receipt when a Quick Service Restaurant (QSR) is detected
    // and no channel was recognized.
    public static final String QUICK_SERVICE_CHANNEL = "Quick Service";
    /**
     * Confidence paired with the fallback channel; it is fixed rather than taken from the OCR
     * result.
     */
    public static final float QUICK_SERVICE_CHANNEL_CONFIDENCE = 1.0f;

    @NonNull
    private final Receipt receipt;
    /**
     * When true, products, discounts and payments already on the receipt are dropped at the start
     * of each transform; when false, the new ones are appended to them.
     */
    private final boolean clearReceipt;

    /**
     * Defaults to replacing the lists on each call.
     */
    public OcrResultsTransformer(@NonNull final Receipt receipt) {
        this(receipt, true);
    }

    public OcrResultsTransformer(@NonNull final Receipt receipt, boolean clearReceipt) {
        this.receipt = receipt;
        this.clearReceipt = clearReceipt;
    }

    /**
     * Mutates the shared receipt and returns nothing, so the caller reads the outcome from the
     * Receipt instance it passed in.
     */
    public void transform(@NonNull final OcrResult ocrResult) {
        if (clearReceipt) {
            receipt.clearOcrProducts();
        }
        // Null entries in the array are skipped; with clearReceipt false the new products join
        // those from earlier calls before the sort below.
        final OcrProduct[] products = ocrResult.products;
        if (products != null) {
            for (final OcrProduct ocrProduct : products) {
                if (ocrProduct != null) {
                    receipt.addOcrProduct(ocrProduct);
                }
            }
        }

        // sort by line numbers, to get products in original order
        receipt.sortProductsByLineNumber();

        if (clearReceipt) {
            receipt.clearDiscounts();
        }
        final OcrDiscount[] discounts = ocrResult.discounts;
        if (discounts != null) {
            // If the mapper returns an empty list, the receipt's discounts are left as they were.
            final List<com.microblink.internal.OcrDiscount> discountsList = new OcrDiscountMapper().transform(discounts);
            if (!CollectionUtils.isNullOrEmpty(discountsList)) {
                receipt.discounts(discountsList);
            }
        }

        // sort by line numbers, to get coupons in original order
        receipt.sortCouponsByLineNumber();

        // The date is derived from the whole result; a null means no date was found, and any
        // earlier purchase date stays.
        final DateTime dateTime = new OcrDateTransformer().transform(ocrResult);
        if (dateTime != null) {
            receipt.purchaseDateTime(dateTime);
        }

        // Unlike most fields, this one is written unconditionally, so each call overwrites the
        // previous value.
        receipt.instacartShopper(ocrResult.instacartShopper);

        // Amounts must pass PricingUtils.valid and are stored paired with their confidence; a
        // rejected amount leaves the earlier one untouched.
        if (PricingUtils.valid(ocrResult.tip)) {
            receipt.tip(TypeValueUtils.valueOf(ocrResult.tip, ocrResult.tipConfidence));
        }

        if (PricingUtils.valid(ocrResult.total)) {
            receipt.total(TypeValueUtils.valueOf(ocrResult.total, ocrResult.totalConfidence));
        }

        if (PricingUtils.valid(ocrResult.subTotal)) {
            receipt.subTotal(TypeValueUtils.valueOf(ocrResult.subTotal, ocrResult.subTotalConfidence));
        }

        if (PricingUtils.valid(ocrResult.taxes)) {
            receipt.taxes(TypeValueUtils.valueOf(ocrResult.taxes, ocrResult.taxesConfidence));
        }

        // The text fields that follow share one rule: a null or empty string is skipped, and
        // anything else replaces the receipt value together with its confidence.
        if (!StringUtils.isNullOrEmpty(ocrResult.cashier)) {
            receipt.cashier(TypeValueUtils.valueOf(ocrResult.cashier, ocrResult.cashierConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.transaction)) {
            receipt.transaction(TypeValueUtils.valueOf(ocrResult.transaction, ocrResult.transactionConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.register)) {
            receipt.registerId(TypeValueUtils.valueOf(ocrResult.register, ocrResult.registerConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.store)) {
            receipt.storeNumber(TypeValueUtils.valueOf(ocrResult.store, ocrResult.storeConfidence));
        }

        // Payments follow the same clear-then-append rule as products and discounts.
        if (clearReceipt) {
            receipt.clearPayments();
        }
        if (ocrResult.paymentMethods != null) {
            final List<OcrPaymentMethod> paymentsList = new OcrPaymentMethodMapper().transform(ocrResult.paymentMethods);
            if (!CollectionUtils.isNullOrEmpty(paymentsList)) {
                receipt.addPayments(paymentsList);
            }
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.street)) {
            receipt.storeAddress(TypeValueUtils.valueOf(ocrResult.street, ocrResult.streetConfidence));
        }
        if (!StringUtils.isNullOrEmpty(ocrResult.city)) {
            receipt.storeCity(TypeValueUtils.valueOf(ocrResult.city, ocrResult.cityConfidence));
        }
        if (!StringUtils.isNullOrEmpty(ocrResult.state)) {
            receipt.storeState(TypeValueUtils.valueOf(ocrResult.state, ocrResult.stateConfidence));
        }
        if (!StringUtils.isNullOrEmpty(ocrResult.zip)) {
            receipt.storeZip(TypeValueUtils.valueOf(ocrResult.zip, ocrResult.zipConfidence));
        }
        if (!StringUtils.isNullOrEmpty(ocrResult.paymentTerminalId)) {
            receipt.paymentTerminalId(TypeValueUtils.valueOf(ocrResult.paymentTerminalId, ocrResult.paymentTerminalIdConfidence));
        }
        if (!StringUtils.isNullOrEmpty(ocrResult.paymentTransactionId)) {
            receipt.paymentTransactionId(TypeValueUtils.valueOf(ocrResult.paymentTransactionId, ocrResult.paymentTransactionIdConfidence));
        }
        if (!StringUtils.isNullOrEmpty(ocrResult.taxId)) {
            receipt.taxId(TypeValueUtils.valueOf(ocrResult.taxId, ocrResult.taxIdConfidence));
        }
        if (!StringUtils.isNullOrEmpty(ocrResult.mall)) {
            receipt.mallName(TypeValueUtils.valueOf(ocrResult.mall, ocrResult.mallConfidence));
        }

        // A banner id of -1 is treated as absent and does not overwrite an earlier detection.
        int detectedBannerId = ocrResult.detectedBannerId();
        if (detectedBannerId != -1) {
            receipt.detectedBannerId(detectedBannerId);
        }

        // Fills the merchant name only when none is set, so a name from an earlier pass is never
        // replaced here.
        if (receipt.merchantName() == null && !StringUtils.isNullOrEmpty(ocrResult.merchantMatchName))
            receipt.merchantName(TypeValueUtils.valueOf(ocrResult.merchantMatchName,
                    ocrResult.merchantMatchNameConfidence));

        // The receipt value is replaced only while it is null or empty; the OCR value is copied as
        // is, so it may itself be null or empty.
        if (StringUtils.isNullOrEmpty(receipt.merchantMatchNameIfFuel()))
            receipt.merchantMatchNameIfFuel(ocrResult.merchantMatchNameIfFuel);

        // Uses the same -1 handling as the detected banner id.
        int bannerIdIfFuel = ocrResult.merchantMatchBannerIdIfFuel();
        if (bannerIdIfFuel != -1)
            receipt.merchantMatchBannerIdIfFuel(bannerIdIfFuel);


        // Any non-null array, even an empty one, replaces the stored phone with whatever the
        // mapper returns.
        OcrPhone[] phones = ocrResult.phones;
        if (phones != null) {
            receipt.storePhone(new OcrPhoneMapper().transform(phones));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.last4Digits)) {
            receipt.last4Digits(TypeValueUtils.valueOf(ocrResult.last4Digits, ocrResult.last4DigitsConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.longTransactionId)) {
            receipt.longTransactionId(TypeValueUtils.valueOf(ocrResult.longTransactionId, ocrResult.longTransactionIdConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.purchaseType)) {
            receipt.purchaseType(TypeValueUtils.valueOf(ocrResult.purchaseType, ocrResult.purchaseTypeConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.subtotalMatches)) {
            receipt.subtotalMatches(TypeValueUtils.valueOf(ocrResult.subtotalMatches, ocrResult.subtotalMatchesConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.combinedRaw)) {
            receipt.combinedRaw(TypeValueUtils.valueOf(ocrResult.combinedRaw, ocrResult.combinedRawConfidence));
        }

        if (!StringUtils.isNullOrEmpty(ocrResult.merchantMatchGuess)) {
            receipt.merchantMatchGuess(TypeValueUtils.valueOf(ocrResult.merchantMatchGuess, ocrResult.merchantMatchGuessConfidence));
        }

        // Raw results are added rather than set, so each pass with raw text contributes another
        // entry.
        String rawResults = ocrResult.rawResults;
        if (!StringUtils.isNullOrEmpty(rawResults)) {
            receipt.addRawResult(rawResults);
        }

        // For this field and the next two, -1 marks an unset metric; any other value, including 0,
        // is copied.
        float confidenceTotal = ocrResult.confidenceTotal;
        if (confidenceTotal != -1f) {
            receipt.confidenceTotal(confidenceTotal);
        }

        int charactersTotal = ocrResult.charactersTotal;
        if (charactersTotal != -1) {
            receipt.charactersTotal(charactersTotal);
        }

        float ocrConfidence = ocrResult.ocrConfidence;
        if (ocrConfidence != -1f) {
            receipt.ocrConfidence(ocrConfidence);
        }

        // Boxed, so that null can mean the pass gave no answer and the earlier value is kept.
        Boolean loyaltyProgram = ocrResult.loyaltyProgram;
        if (loyaltyProgram != null) {
            receipt.loyaltyProgram(loyaltyProgram);
        }

        // The channel is chosen once per receipt: an OCR channel wins; otherwise a detected QSR
        // gives Quick Service at confidence 1.0; otherwise nothing is set and a later pass may
        // still fill it. For example, an empty channel with detectedQSR true yields Quick Service
        // at 1.0.
        if (receipt.channel() == null) {
            StringType channel = null;
            if (!StringUtils.isNullOrEmpty(ocrResult.channel)) {
                channel = TypeValueUtils.valueOf(ocrResult.channel, ocrResult.channelConfidence);
            }
            else if (ocrResult.detectedQSR()) {
                channel = TypeValueUtils.valueOf(QUICK_SERVICE_CHANNEL, QUICK_SERVICE_CHANNEL_CONFIDENCE);
            }
            if (channel != null) {
                receipt.channel(channel);
            }
        }

        // These raw sections and the member number are stored as plain strings, with no
        // confidence.
        if(!StringUtils.isNullOrEmpty(ocrResult.rawBasket)){
            receipt.rawBasket(ocrResult.rawBasket);
        }
        if(!StringUtils.isNullOrEmpty(ocrResult.rawTripHeader)){
            receipt.rawTripHeader(ocrResult.rawTripHeader);
        }
        if(!StringUtils.isNullOrEmpty(ocrResult.rawTripFooter)){
            receipt.rawTripFooter(ocrResult.rawTripFooter);
        }
        if(!StringUtils.isNullOrEmpty(ocrResult.memberNumber)){
            receipt.memberNumber(ocrResult.memberNumber);
        }
        // Cashback is copied as the raw value once PricingUtils.valid accepts it, with no
        // confidence pairing.
        if(PricingUtils.valid(ocrResult.cashback)){
            receipt.cashback(ocrResult.cashback);
        }
        // Both flags are overwritten on every call, so the last pass decides them.
        receipt.duplicate(ocrResult.duplicate);
        receipt.fraudulent(ocrResult.fraudulent);
        // A null or empty list keeps any ids stored by an earlier call.
        final List<String> duplicates = ocrResult.duplicateBlinkReceiptIds;
        if (!CollectionUtils.isNullOrEmpty(duplicates)) {
            receipt.duplicateBlinkReceiptIds(duplicates);
        }
    }
}
