/*
 * Groups the payment method, card type and card issuer read off a receipt, each a StringType, with
 * the paid amount as a FloatType. All four are fixed at construction.
 */
package com.microblink.core;

import androidx.annotation.Keep;

/**
 * How the receipt was paid: the method, card type and issuer, and the amount.
 */
@Keep
public final class PaymentMethod {
    private final StringType paymentMethod;
    private final StringType cardType;
    private final StringType cardIssuer;
    private final FloatType amount;

    /**
     * Stores each argument as given, nulls included, with no checks.
     */
    public PaymentMethod(StringType paymentMethod, StringType cardType, StringType cardIssuer, FloatType amount) {
        this.paymentMethod = paymentMethod;
        this.cardType = cardType;
        this.cardIssuer = cardIssuer;
        this.amount = amount;
    }

    public StringType paymentMethod() {
        return paymentMethod;
    }

    public StringType cardType() {
        return cardType;
    }

    public StringType cardIssuer() {
        return cardIssuer;
    }

    public FloatType amount() {
        return amount;
    }
}
