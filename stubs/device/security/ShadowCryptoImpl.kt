// Stand-in for the receipt SDK's native security library (libBlinkReceiptSecurity), which cannot
// load here: its crypto functions behind CryptoImpl's external encrypt and decrypt, handed to the
// SDK by Robolectric as a shadow (src/test/resources/robolectric.properties). Each CryptoState has
// its own AES key, derived from the state's name; equal texts encrypt alike, so an encrypted key
// finds its entry again. The library's licence functions are not stood in for: they stay missing,
// so the licence check refuses.
package security

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.microblink.security.internal.CryptoImpl", isInAndroidSdk = false)
class ShadowCryptoImpl {

    @Implementation
    fun encrypt(state: String, contents: ByteArray): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, state).doFinal(contents), Base64.NO_WRAP)

    @Implementation
    fun decrypt(state: String, contents: ByteArray): String =
        String(cipher(Cipher.DECRYPT_MODE, state).doFinal(Base64.decode(contents, Base64.NO_WRAP)))

    private fun cipher(mode: Int, state: String): Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply {
        init(mode, SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(state.toByteArray()), "AES"))
    }
}
