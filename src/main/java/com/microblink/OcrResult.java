/*
 * Plain mutable holder with public fields and no validation, so readers test for nulls and
 * sentinels themselves. Each text field pairs with a float confidence named after it plus
 * Confidence. toString shows only the merchant name, three amounts and the product count.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrPaymentMethod;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.OcrProduct;

import java.util.List;
import java.util.Map;

/**
 * What the recognizer engine read off a frame, or off the whole session. The engine fills the
 * fields by name; a -1 statistic, banner id or fuel banner id means none.
 */
public final class OcrResult {
    /**
     * Arrays stay null when the engine sets none; toString counts a null products array as 0.
     */
    public OcrProduct[] products;
    public OcrDiscount[] discounts;
    public OcrPaymentMethod[] paymentMethods;
    public OcrPhone[] phones;

    /**
     * Amounts and their confidences start at 0; unlike the statistics below, they have no -1
     * default.
     */
    public float tip, tipConfidence;
    public float total, totalConfidence;
    public float subTotal, subTotalConfidence;
    public float taxes, taxesConfidence;
    public float cashback;

    public String cashier, transaction, register, store, street, city, state, zip, paymentTerminalId,
            paymentTransactionId, taxId, mall, merchantMatchName, last4Digits, longTransactionId,
            purchaseType, subtotalMatches, combinedRaw, merchantMatchGuess, channel;
    public float cashierConfidence, transactionConfidence, registerConfidence, storeConfidence,
            streetConfidence, cityConfidence, stateConfidence, zipConfidence, paymentTerminalIdConfidence,
            paymentTransactionIdConfidence, taxIdConfidence, mallConfidence, merchantMatchNameConfidence,
            last4DigitsConfidence, longTransactionIdConfidence, purchaseTypeConfidence,
            subtotalMatchesConfidence, combinedRawConfidence, merchantMatchGuessConfidence, channelConfidence;

    public String date, time;
    public float dateConfidence, timeConfidence;

    public String merchantMatchNameIfFuel, rawResults, rawBasket, rawTripHeader, rawTripFooter, memberNumber;
    public boolean instacartShopper;
    /**
     * Boxed, so it starts null and an unset value can be told apart from false.
     */
    public Boolean loyaltyProgram;
    public float confidenceTotal = -1, ocrConfidence = -1;
    public int charactersTotal = -1;
    public boolean duplicate, fraudulent;
    public List<String> duplicateBlinkReceiptIds;
    public Map<String, String> fraudInfo;

    /**
     * The getters below return these fields as they are, so a -1 reaches callers unchanged.
     */
    public int bannerId = -1;
    public int bannerIdIfFuel = -1;
    public boolean qsr;

    public int detectedBannerId() {
        return bannerId;
    }

    public int merchantMatchBannerIdIfFuel() {
        return bannerIdIfFuel;
    }

    public boolean detectedQSR() {
        return qsr;
    }

    @NonNull
    @Override
    public String toString() {
        return "OcrResult{merchantMatchName='" + merchantMatchName + "', total=" + total + ", subTotal=" + subTotal
                + ", taxes=" + taxes + ", products=" + (products != null ? products.length : 0) + '}';
    }
}
