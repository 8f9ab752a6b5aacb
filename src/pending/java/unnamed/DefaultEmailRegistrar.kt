/*
 * Default registerEmail for ChannelRegistrar; as a function object, invoke forwards to
 * registerEmail, which calls into UAirship.
 */
package unnamed

import com.urbanairship.UAirship

object DefaultEmailRegistrar : (String, EmailRequest.Options) -> Unit {
    override fun invoke(address: String, options: EmailRequest.Options) {
        registerEmail(address, options)
    }

    fun registerEmail(address: String, options: EmailRequest.Options) {
        UAirship.N().o().M(address, options)
    }
}
