/*
 * Turns a log-in or sign-up request into one ValidationResult by running ValidationHelper checks
 * in a fixed order and stopping at the first that fails. When several problems apply, the order
 * decides which one the user sees. SUCCESS means every check passed.
 */
package com.teltelin.answer.utils.validations

import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest

/**
 * Checks the log-in and sign-up forms before they are sent.
 */
class Validator(private val helper: ValidationHelper) {

    /**
     * Log-in checks only that both fields are non-blank.
     */
    fun validateLogin(request: LoginRequest): ValidationResult = when {
        helper.isEmpty(request.emailAddress) -> ValidationResult.EMPTY_EMAIL
        helper.isEmpty(request.pswd) -> ValidationResult.EMPTY_PASSWORD
        else -> ValidationResult.SUCCESS
    }

    fun validateSingUp(request: SignupRequest): ValidationResult = when {
        helper.isEmpty(request.email) -> ValidationResult.EMPTY_EMAIL
        // This check is reached only when the email is non-blank, so the pattern never sees empty
        // text.
        !helper.isValidEmail(request.email) -> ValidationResult.INVALID_EMAIL
        helper.isEmpty(request.password) -> ValidationResult.EMPTY_PASSWORD
        // For example, "abc" has length 3, which is below 6, so the result is
        // ERROR_PASSWORD_TOO_SMALL before the upper bound is tested.
        helper.isPasswordTooShort(request.password) -> ValidationResult.ERROR_PASSWORD_TOO_SMALL
        helper.isPasswordTooLong(request.password) -> ValidationResult.ERROR_PASSWORD_TOO_LONG
        else -> ValidationResult.SUCCESS
    }
}

enum class ValidationResult {
    SUCCESS, EMPTY_EMAIL, INVALID_EMAIL, EMPTY_PASSWORD, ERROR_PASSWORD_TOO_SMALL, ERROR_PASSWORD_TOO_LONG
}

/** The error names that the server's sign-up reply carries in errors[0]. */
enum class ValidationError {
    EmailAddress_ValidEmail, Password_Length, Password_NonBlacklisted, EmailAddress_NotExists
}
