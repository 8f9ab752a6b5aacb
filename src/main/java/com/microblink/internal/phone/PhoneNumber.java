/*
 * Holds a phone number as a mutable value: a country code that defaults to 1, and a number string.
 * Both are set through chainable setters that return the same instance. Equality and hashing cover
 * both fields, so two instances match only when the code and the number agree.
 */
package com.microblink.internal.phone;

/**
 * {@code PhoneNumber} which consists of country code and number.
 */
public final class PhoneNumber {

    /**
     * Stays 1 unless countryCode(int) overwrites it, so a number set on its own still carries code
     * 1.
     */
    private int countryCode = 1;
    private String number;

    public int countryCode() {
        return countryCode;
    }

    public String number() {
        return number;
    }

    public PhoneNumber countryCode(int countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public PhoneNumber number(String number) {
        this.number = number;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final PhoneNumber that = (PhoneNumber) o;
        if (countryCode != that.countryCode) return false;
        // Null-safe: a null number equals only another null number.
        return number != null ? number.equals(that.number) : that.number == null;
    }

    @Override
    public int hashCode() {
        // Example: countryCode 1 with a null number hashes to 31 * 1 + 0 = 31.
        int result = countryCode;
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "countryCode=" + countryCode +
                ", number='" + number + '\'' +
                '}';
    }
}
