/*
 * Holds the single-field checks that Validator chains: blank text, an email pattern from Android's
 * Patterns, and password length bounds of 6 and 32.
 */
package com.teltelin.answer.utils.validations

import android.util.Patterns

/**
 * Field checks used by [Validator].
 */
class ValidationHelper {

    /**
     * Null, empty and whitespace-only text all count as empty.
     */
    fun isEmpty(value: String?): Boolean = value.isNullOrBlank()

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isPasswordTooShort(password: String): Boolean = password.length < MIN_PASSWORD_LENGTH

    fun isPasswordTooLong(password: String): Boolean = password.length > MAX_PASSWORD_LENGTH

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
        const val MAX_PASSWORD_LENGTH = 32
    }
}
