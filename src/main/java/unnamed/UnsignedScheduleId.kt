/*
 * Wraps an Int read as an unsigned 32-bit value for ordering and printing.
 */
package unnamed

@JvmInline
internal value class UnsignedScheduleId(val data: Int) : Comparable<UnsignedScheduleId> {

    companion object {}

    override fun compareTo(other: UnsignedScheduleId): Int {
        return this.data.toUInt().compareTo(other.data.toUInt())

    }

    override fun toString(): String {
        // The mask drops sign extension, so -1 prints as 4294967295.
        return (data.toLong() and 0xFFFFFFFFL).toString()
    }
}
