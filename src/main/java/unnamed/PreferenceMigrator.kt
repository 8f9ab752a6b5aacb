/*
 * Moves a fixed set of entries from an old SharedPreferences store into a new editor, turning
 * values kept encrypted into plaintext on the way. migratePrefs reads the passphrase from the old
 * _TOKEN entry, then walks every old entry and picks a branch by key: most are copied as strings,
 * some keep their Boolean or Long type, and Email, sb, Pic, country_code, name and Id go through
 * decryptWithPassphrase. That function hashes the passphrase with SHA-256 into an AES key and
 * hands the Base64-decoded bytes to AesDecryptor, which runs AES/CBC with PKCS7 padding and a
 * fixed IV. Keys that match no branch are not written to the editor.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import com.teltelin.answer.utils.AppLogs
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

abstract class PreferenceMigrator {
    companion object {
        
        // Decrypts a Base64 AES value with the SHA-256 digest of the passphrase as key.
        fun decryptWithPassphrase(inputBase64: String, passphrase: String): String {
            // Starts as the input, so an empty value or an empty passphrase returns the stored
            // text unchanged, which is what happens to encrypted entries when the old store has no
            // _TOKEN.
            var plaintext: String = inputBase64
            if (!inputBase64.equals("", ignoreCase = true) && !passphrase.equals("", ignoreCase = true)) {
                // Malformed Base64 makes decode throw IllegalArgumentException, which is not
                // caught here and ends migratePrefs partway, with earlier entries already applied.
                val inputData: ByteArray = Base64.decode(inputBase64, Base64.NO_WRAP)
                val passphraseBytes = passphrase.toByteArray(StandardCharsets.UTF_8)
                var instance: MessageDigest? = null
                try {
                    instance = MessageDigest.getInstance("SHA-256")
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
                // A SHA-256 digest is always 32 bytes, so a passphrase of any length becomes a
                // valid AES-256 key; if getInstance had failed, instance is still null and !!
                // throws here.
                val derivedKey = instance!!.digest(passphraseBytes)
                // Because decryptAes returns an empty string on failure, a wrong passphrase makes
                // the migrated value empty instead of throwing.
                plaintext = AesDecryptor().decryptAes(inputData, derivedKey)
            }
            return plaintext
        }
        
        class AesDecryptor {
            /**
             * Sixteen bytes matches the AES block size that CBC requires for its IV; the same
             * array is used for every call, so only values encrypted with this same IV decrypt
             * correctly.
             */
            private val IV = ByteArray(16)
            
            fun decryptAes(cipherText: ByteArray?, key: ByteArray?): String {
                var outputStr: String? = null
                // These checks only log; a null then fails at !! below and an empty key is
                // rejected by SecretKeySpec, and both exceptions are caught, so the method returns
                // an empty string.
                if (cipherText == null || cipherText.size == 0) AppLogs.e("error", "cipherText empty")
                if (key == null || key.size == 0) AppLogs.e("error", "key empty")
                
                try {
                    val aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    val keySpec = SecretKeySpec(key!!, "AES")
                    aesCipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(IV))
                    val byteResult = aesCipher.doFinal(cipherText!!)
                    outputStr = String(byteResult, StandardCharsets.UTF_8)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Any exception leaves outputStr null, so the caller gets an empty string and
                // cannot tell a failed decrypt from an empty plaintext.
                return (outputStr ?: "")!!
            }
        }
        
        // Copies the known keys of the old preferences into the editor, decrypting the encrypted ones.
        fun migratePrefs(oldPref: SharedPreferences, editor: SharedPreferences.Editor) {
        
                            // The passphrase is read before the loop because the iteration order
                            // of all is not defined, so encrypted keys may come before _TOKEN. A
                            // missing _TOKEN (a user who never logged in) gives an empty passphrase,
                            // which leaves the encrypted values as they are.
                            val AESKEY: String = (oldPref.all as Map<String, Any>).get("_TOKEN") as String? ?: ""
        
            // Branches are tested in order and the first match wins; a key matching none is
            // skipped and so is absent from the new store.
            for (entry in oldPref.all.entries) {
                                val key = entry.key
                    val value = entry.value
        
                    Log.e("PreferenceHelper" + key + "+++", "updatePref")
                    

                // Each branch calls apply() right after its put, so each entry is queued for
                // writing on its own; an exception on a later entry leaves the earlier ones
                // written.
                if (key == "APM_80_Time") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "first_time") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "LOGIN_STATUS") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "global_setting") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "HasOffersId") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "Email") {
                    editor.putString(key, decryptWithPassphrase(value.toString(), AESKEY))
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "local_check") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "need_to_call_fake_api") {
                    // The cast throws ClassCastException if the old store holds this key as
                    // another type, aborting the rest of the loop; putBoolean keeps the Boolean
                    // type instead of turning it into a string.
                    editor.putBoolean(key, value as Boolean)
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value as Boolean)
                    editor.apply()
                } else if (key == "sb") {
                    editor.putString(key, decryptWithPassphrase(value.toString(), AESKEY))
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "APPM_ORIGIN_URL") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "Cookie") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref")
                    editor.apply()
                } else if (key == "SITE_ORIGIN_URL") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "support_country") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "PREF_KEY_APP_INSTALL") {
                    editor.putBoolean(key, value as Boolean)
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "Pic") {
                    editor.putString(key, decryptWithPassphrase(value.toString(), AESKEY))
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "API_ORIGIN_URL") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "PREF_KEY_GROUP_TYPE") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "PREF_KEY_GROUP_TYPE") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "apm-15_time") {
                    // Kept as a Long; a value the old store held as an Int would fail this cast
                    // with ClassCastException.
                    editor.putLong(key, value as Long)
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value as Long)
                    editor.apply()
                } else if (key == "CN_ROOT_URL") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "is_tab") {
                    editor.putBoolean(key, value as Boolean)
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "country_code") {
                    editor.putString(key, decryptWithPassphrase(value.toString(), AESKEY))
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "pref_key_group_a") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "name") {
                    editor.putString(key, decryptWithPassphrase(value.toString(), AESKEY))
                    Log.e("PreferenceHelperNAME" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "pref_key_group_b") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == "_TOKEN") {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref")
                    editor.apply()
                    
                } else if (key == "Id") {
                    // Id is stored as encrypted text but written back as an Int; toInt throws
                    // NumberFormatException when the result is not a decimal integer, for example
                    // the empty string a failed decrypt returns.
                    editor.putInt(key, decryptWithPassphrase(value.toString(), AESKEY).toInt())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                } else if (key == PrefKeys.PREF_KEY) {
                    editor.putString(key, value.toString())
                    Log.e("PreferenceHelper" + "+++", "updatePref: " + value)
                    editor.apply()
                }
                    
            }
        }
    }
}
