/*
 * Suppresses repeated callbacks for the same Int; the first call always fires because lastValue
 * starts as null.
 */
package app.home.feed2

/**
 * 记录最近一次的值，仅在值变化时回调。
 */
internal class IntChangeTracker {
    private var lastValue: Int? = null

    fun updateIfChanged(value: Int, onChanged: (Int) -> Unit) {
        val last = lastValue
        if (last == null || last != value) {
            lastValue = value
            onChanged(value)
        }
    }
}
