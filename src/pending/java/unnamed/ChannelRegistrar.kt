/*
 * Turns channel updates into email registrations. dispatchChannels passes each ChannelUpdate to
 * notifyChannel and ignores OtherChannel; notifyChannel builds request options from the update's
 * delivery state and hands them, with the channel address, to registerEmail. The clock and
 * registerEmail are constructor parameters with defaults, so callers can supply their own.
 */
package unnamed

import java.util.Date

class ChannelRegistrar(
    val clock: Clock = Clock.DEFAULT_CLOCK,
    val registerEmail: (String, EmailRequest.Options) -> Unit = DefaultEmailRegistrar::registerEmail,
) {
    fun dispatchChannels(channels: List<Channel>) {
        for (channel in channels) when (channel) {
            is Channel.ChannelUpdate -> notifyChannel(channel)
            is Channel.OtherChannel -> {}
        }
    }

    fun notifyChannel(channel: Channel.ChannelUpdate) {
        // Read once per update, and used only when the state is DeliveryStateA with withDate set;
        // otherwise a null date is passed.
        val channelDate = Date(clock.now())
        val options: EmailRequest.Options = when (val state = channel.deliveryState) {
            is DeliveryState.DeliveryStateA -> {
                EmailRequest.Options.buildDated(if (state.withDate) channelDate else null, body = state.body)
            }
            is DeliveryState.DeliveryStateC -> {
                EmailRequest.Options.buildPlain(body = state.token, isAssociation = true)
            }
            is DeliveryState.DeliveryStateD -> {
                EmailRequest.Options.buildPlain(body = state.reason, isAssociation = false)
            }
            
        }
        registerEmail(channel.address, options)
    }
}
