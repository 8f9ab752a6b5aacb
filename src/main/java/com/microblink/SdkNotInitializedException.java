/*
 * Unchecked exception for SDK initialization failures. Only the four-argument constructor records
 * whether the native library loaded and the Error raised while loading it; the other constructors
 * leave these as false and null.
 */
package com.microblink;

import androidx.annotation.NonNull;

public class SdkNotInitializedException extends RuntimeException {
    static final long serialVersionUID = 1L;
    private boolean isNativeLibraryLoaded;
    private Error nativeError;

    public SdkNotInitializedException(@NonNull String message) {super(message);}

    public SdkNotInitializedException(@NonNull String message, @NonNull Throwable cause) {super(message, cause);}

    public SdkNotInitializedException(@NonNull Throwable cause) {super(cause);}

    public SdkNotInitializedException(boolean isNativeLibraryLoaded, @NonNull String message, @NonNull Error nativeError) {
        this(message);
        this.isNativeLibraryLoaded = isNativeLibraryLoaded;
        this.nativeError = nativeError;
    }

    public boolean isNativeLibraryLoaded() {
        return isNativeLibraryLoaded;
    }

    public Error nativeError() {
        return nativeError;
    }

    @NonNull
    @Override
    public String toString() {
        return "SdkNotInitializedException{" +
                ", isNativeLibraryLoaded=" + isNativeLibraryLoaded +
                ", nativeError=" + nativeError +
                ", message=" + super.toString() +
                '}';
    }
}
