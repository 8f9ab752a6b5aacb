/*
 * Turns OCR payment-method records into PaymentMethod objects. Each raw value is paired with its
 * own confidence: three text fields through TypeValueUtils.valueOf, and the price as a FloatType.
 * Null or empty input returns null rather than an empty list.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.core.FloatType;
import com.microblink.core.PaymentMethod;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.TypeValueUtils;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodsMapper implements Mapper<List<PaymentMethod>, List<OcrPaymentMethod>> {

    @Override
    public List<PaymentMethod> transform(@NonNull List<OcrPaymentMethod> paymentMethods) {
        // The list stays null unless the input has at least one element, so callers must handle a
        // null result.
        List<PaymentMethod> paymentMethodList = null;
        if (!CollectionUtils.isNullOrEmpty(paymentMethods)) {
            paymentMethodList = new ArrayList<>();
            for (OcrPaymentMethod paymentMethod : paymentMethods) {
                // Name, card type and issuer are each wrapped together with their matching
                // confidence field. The element itself is dereferenced directly, with no null
                // check.
                StringType paymentMethodName = TypeValueUtils.valueOf(paymentMethod.paymentMethod, paymentMethod.paymentMethodConfidence);
                StringType creditCardType = TypeValueUtils.valueOf(paymentMethod.cardType, paymentMethod.cardTypeConfidence);
                StringType creditCardIssuer = TypeValueUtils.valueOf(paymentMethod.cardIssuer, paymentMethod.cardIssuerConfidence);
                // The price goes into a FloatType with its confidence as read, without any
                // PricingUtils validity check.
                paymentMethodList.add(new PaymentMethod(paymentMethodName,
                        creditCardType,
                        creditCardIssuer,
                        new FloatType(paymentMethod.price, paymentMethod.priceConfidence)));
            }
        }
        return paymentMethodList;
    }
}
