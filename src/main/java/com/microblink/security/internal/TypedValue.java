/*
 * Pairs a decrypted preference value with the DataType that its suffix names.
 * EncryptedSharedPreferences compares that type before parsing the value.
 */
package com.microblink.security.internal;

/**
 * A stored value read back with the type its suffix names.
 */
final class TypedValue {
    /**
     * Checked against the requested type, so a mismatch reads as missing.
     */
    final DataType type;
    final String value;

    TypedValue(DataType type, String value) {
        this.type = type;
        this.value = value;
    }
}
