/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using the raw UTF-8 bytes
 * of a key string as the AES key. The string methods build the key spec, convert text to bytes,
 * call the byte-array overloads with zeroIv, and carry ciphertext as Base64 without line breaks.
 * UnsupportedEncodingException is rewrapped so callers handle a single checked type,
 * GeneralSecurityException.
 */
package com.microblink.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple helpers for AES encryption using a key built from a UTF-8 string.
 */
public final class AESCrypt {
    /**
     * Both string methods pass this array as the CBC IV, so decrypt only recovers text that was
     * encrypted with the same bytes; its 16 entries match the AES block size that CBC requires.
     */
    public static final byte[] zeroIv = {
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
    };

    public static String decrypt(String key, String encryptedMsg) throws GeneralSecurityException {
        try {
            // Create a secret key using UTF-8 as means of translating from String to bytes.
            SecretKeySpec secretKey = createKeySpec(key);
            // Android's Base64.decode throws IllegalArgumentException on malformed input, and that
            // unchecked exception is not wrapped by the catch below.
            byte[] cipherText = Base64.decode(encryptedMsg, Base64.NO_WRAP);
            byte[] plainText = decrypt(secretKey, zeroIv, cipherText);
            return new String(plainText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static String encrypt(String key, String message) throws GeneralSecurityException {
        try {
            // Create a secret key using UTF-8 as means of translating from String to bytes.
            SecretKeySpec secretKey = createKeySpec(key);

            // Encrypt the clear text with the secret key.
            byte[] cipherText = encrypt(secretKey, zeroIv, message.getBytes("UTF-8"));

            // Base64 encode the cipher text so that it can be easily transported as a string.
            return Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * SecretKeySpec accepts any length, but AES needs 16, 24 or 32 key bytes or Cipher.init throws
     * InvalidKeyException; a 16-character ASCII string gives 16 bytes, while non-ASCII characters
     * take two to four bytes each.
     */
    public static SecretKeySpec createKeySpec(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Create a secret key using UTF-8 as means of translating from String to bytes.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static byte[] encrypt(SecretKeySpec secretKey, byte[] iv, byte[] clearText) throws GeneralSecurityException {
        // A fresh Cipher is created on every call, so no cipher state is shared between calls or
        // threads.
        Cipher e = Cipher.getInstance("AES/CBC/PKCS7Padding");
        e.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return e.doFinal(clearText);
    }

    public static byte[] decrypt(SecretKeySpec secretKey, byte[] iv, byte[] cipherText) throws GeneralSecurityException {
        Cipher e = Cipher.getInstance("AES/CBC/PKCS7Padding");
        e.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return e.doFinal(cipherText);
    }
}
