/*
 * Holds a start and an inclusive end, with equality defined so that any two empty ranges are equal
 * and share the hash -1.
 */
package unnamed

open class BoundedRangeImpl<T : Comparable<T>>(override val start: T, override val endInclusive: T) :
    BoundedRange<T> {
    override fun equals(other: Any?): Boolean = other is BoundedRangeImpl<*> &&
        (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
