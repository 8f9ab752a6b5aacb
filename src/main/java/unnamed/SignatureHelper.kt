/*
 * Joins key and secret with no separator, then adds each field after a colon: key k, secret s and
 * fields a and b give ks:a:b.
 */
package unnamed

/**
 * Builds the text whose MD5 a signed request carries as sig: the app's key and secret, then each
 * field after a colon.
 */
object SignatureHelper {
    fun buildSignature(apiKey: String, secretKey: String, vararg fields: String): StringBuilder {
        val signature = StringBuilder(apiKey).append(secretKey)
        fields.forEach { signature.append(":").append(it) }
        return signature
    }
}
