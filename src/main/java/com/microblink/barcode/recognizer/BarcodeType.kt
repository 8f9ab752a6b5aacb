/*
 * Defines a closed set of barcode content kinds as singleton data objects, and from maps integer
 * codes to them.
 */
package com.microblink.barcode.recognizer

import androidx.annotation.Keep

@Keep
public sealed class BarcodeType {

    public data object CalendarEvent : BarcodeType()

    public data object ContactInfo : BarcodeType()

    public data object DriverLicense : BarcodeType()

    public data object Email : BarcodeType()

    public data object Isbn : BarcodeType()

    public data object Phone : BarcodeType()

    public data object Product : BarcodeType()

    public data object Sms : BarcodeType()

    public data object Text : BarcodeType()

    public data object Geo : BarcodeType()

    public data object Url : BarcodeType()

    public data object Wifi : BarcodeType()

    /**
     * Also the default type of a Barcode, so an unrecognized code and an unset type look the same.
     */
    public data object Unknown : BarcodeType()

    public companion object {
        /**
         * Only the codes 1 through 12 map to a specific kind, and any other value, including 0 or
         * a negative, yields Unknown instead of throwing. The numeric order differs from the
         * declaration order: for example, 10 gives Geo and 11 gives CalendarEvent.
         */
        public fun from(value: Int): BarcodeType {
            return when (value) {
                1 -> ContactInfo
                2 -> Email
                3 -> Isbn
                4 -> Phone
                5 -> Product
                6 -> Sms
                7 -> Text
                8 -> Url
                9 -> Wifi
                10 -> Geo
                11 -> CalendarEvent
                12 -> DriverLicense
                else -> Unknown
            }
        }
    }
}
