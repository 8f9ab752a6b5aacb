/*
 * Plain fields filled by the engine, each read value paired with its confidence.
 */
package com.microblink.internal;

/**
 * A payment line as the recognizer engine read it.
 */
public final class OcrPaymentMethod {
    public String paymentMethod, cardType, cardIssuer;
    public float paymentMethodConfidence, cardTypeConfidence, cardIssuerConfidence;
    public float price, priceConfidence;
}
