package unnamed

import androidx.core.util.ObjectsCompat
import com.urbanairship.json.JsonValue

/**
 * Conflict event data.
 *
 * @property tagGroups The conflicting tag group changes.
 * @property attributes The conflicting attribute mutations.
 * @property subscriptionLists The conflicting subscription list mutations.
 * @property associatedChannels The current associated channels.
 * @property conflictingNameUserId The conflicting named user id.
 *
 */
data class ConflictEvent(
    val tagGroups: Map<String, Set<String>>,
    val attributes: Map<String, JsonValue>,
    val subscriptionLists: Map<String, Set<Scope>>,
    val associatedChannels: List<ChannelInfo>,
    val conflictingNameUserId: String?
) {

    /**
     * Hashes the same five fields the data class compares in equals, so equal events hash alike.
     */
    override fun hashCode(): Int {
        return ObjectsCompat.hash(tagGroups, attributes, subscriptionLists, associatedChannels, conflictingNameUserId)
    }

    /**
     * Channel info data.
     * @property channelId The channel ID.
     * @property channelType The channel type.
     */
    class ChannelInfo(
        val channelId: String,
        val channelType: ChannelType
    ) {

        /**
         * ChannelInfo is a plain class, so this value equality is what lets associatedChannels
         * lists compare equal in the event's equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes means an instance of a subclass is never equal to a
            // ChannelInfo.
            if (javaClass != other?.javaClass) return false

            other as ChannelInfo

            if (channelId != other.channelId) return false
            return channelType == other.channelType
        }

        override fun hashCode(): Int {
            return ObjectsCompat.hash(channelId, channelType)
        }
    }
}
