/*
 * Converts barcode recognizer results into the core SDK's Barcode model, copying the text and
 * mapping the type enum one-to-one by matching names. The JvmName annotation exposes these
 * extensions to Java as static methods of a class called Codes.
 */
@file:JvmName("Codes")

package com.microblink.internal

import com.microblink.core.Barcode
import com.microblink.core.BarcodeType

/**
 * Only the text and the mapped type are set on the builder.
 */
fun com.microblink.barcode.recognizer.Barcode.toBarcode(): Barcode {
    return Barcode.newBuilder()
        .text(text)
        .type(type.toType())
        .build()
}

/**
 * Keeps the order and size of the list; an empty input gives an empty list.
 */
fun List<com.microblink.barcode.recognizer.Barcode>.toCodes(): List<Barcode> {
    return map { it.toBarcode() }
}

fun com.microblink.barcode.recognizer.BarcodeType.toType(): BarcodeType {
    // The when has no else branch, so a recognizer type added without a mapping here fails
    // compilation instead of silently falling through.
    return when (this) {
        com.microblink.barcode.recognizer.BarcodeType.CalendarEvent -> BarcodeType.CalendarEvent
        com.microblink.barcode.recognizer.BarcodeType.ContactInfo -> BarcodeType.ContactInfo
        com.microblink.barcode.recognizer.BarcodeType.DriverLicense -> BarcodeType.DriverLicense
        com.microblink.barcode.recognizer.BarcodeType.Email -> BarcodeType.Email
        com.microblink.barcode.recognizer.BarcodeType.Geo -> BarcodeType.Geo
        com.microblink.barcode.recognizer.BarcodeType.Isbn -> BarcodeType.Isbn
        com.microblink.barcode.recognizer.BarcodeType.Phone -> BarcodeType.Phone
        com.microblink.barcode.recognizer.BarcodeType.Product -> BarcodeType.Product
        com.microblink.barcode.recognizer.BarcodeType.Sms -> BarcodeType.Sms
        com.microblink.barcode.recognizer.BarcodeType.Text -> BarcodeType.Text
        com.microblink.barcode.recognizer.BarcodeType.Unknown -> BarcodeType.Unknown
        com.microblink.barcode.recognizer.BarcodeType.Url -> BarcodeType.Url
        com.microblink.barcode.recognizer.BarcodeType.Wifi -> BarcodeType.Wifi
    }
}
