package app.sort

/** Natural and reverse ordering of comparables; each one reverses to the other. */
class OrderComparator(@JvmField val order: Int) : Comparator<Comparable<Any>> {

    /**
     * Order 0 compares naturally; every other value, not only 1, swaps the arguments.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = when (order) {
        0 -> a.compareTo(b)
        else -> b.compareTo(a)
    }

    /**
     * Reversing maps between the two shared instances and never allocates.
     */
    override fun reversed(): Comparator<Comparable<Any>> = when (order) {
        0 -> REVERSE_ORDER
        else -> NATURAL_ORDER
    }

    companion object {
        @JvmField val NATURAL_ORDER: OrderComparator = OrderComparator(0)

        @JvmField val REVERSE_ORDER: OrderComparator = OrderComparator(1)
    }
}
