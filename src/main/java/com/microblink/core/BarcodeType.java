/*
 * Enumerates barcode content kinds; @Keep keeps the constant names through code shrinking.
 */
package com.microblink.core;

import androidx.annotation.Keep;

/**
 * The kind of value a barcode on a receipt carries.
 */
@Keep
public enum BarcodeType {
    CalendarEvent, ContactInfo, DriverLicense, Email, Geo, Isbn, Phone, Product, Sms, Text, Unknown, Url, Wifi
}
