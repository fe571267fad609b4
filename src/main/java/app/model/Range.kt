/*
 * Pairs an arbitrary item with integer start and end bounds and a string tag, and gives value
 * equality and hashing over all four.
 */
package app.model

class Range(
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val item: Any?,
    @JvmField val tag: String,
) {

    /**
     * start equal to end is accepted, so empty ranges are allowed; only a pair such as start 5 and
     * end 3 throws.
     */
    init {
        if (start > end) {
            throw IllegalArgumentException("Reversed range is not supported")
        }
    }

    /**
     * Takes item first and fills tag with an empty string.
     */
    constructor(item: Any?, start: Int, end: Int) : this(start, end, item, "")

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Range) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (start != other.start) {
            return false
        }
        if (end != other.end) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        return true
    }

    /**
     * Combines the same four fields equals compares, in the order item, start, end, tag.
     */
    override fun hashCode(): Int {
        val itemHash = (item?.hashCode() ?: 0) * 31
        val withStart = (itemHash + start.hashCode()) * 31
        val withEnd = (withStart + end.hashCode()) * 31
        return tag.hashCode() + withEnd
    }

    override fun toString(): String {
        return StringBuilder("Range(item=").append(item).append(", start=").append(start).append(", end=")
                .append(end).append(", tag=")
            .append(tag)
            .append(')').toString()
    }
}
