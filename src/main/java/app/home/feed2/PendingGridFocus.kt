/*
 * Holds a grid focus waiting to be restored, compared by value so that two requests with the same
 * key, position and flag count as equal.
 */
package app.home.feed2

/**
 * 等待恢复的网格焦点：目标 [key]、[position]，以及 [preferPosition] 标记。
 */
class PendingGridFocus(val position: Int, val key: String?, val preferPosition: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingGridFocus) return false
        return key == other.key && position == other.position && preferPosition == other.preferPosition
    }

    override fun hashCode(): Int {
        // Combines key, position and flag with the factor 31, treating a null key as 0, so equal
        // instances hash alike.
        var result = key?.hashCode() ?: 0
        result = result * 31 + position.hashCode()
        result = result * 31 + preferPosition.hashCode()
        return result
    }

    override fun toString(): String =
        "PendingGridFocus(key=$key, position=$position, preferPosition=$preferPosition)"
}
