package app.account.ui

object MenuNameAccessor {
    /**
     * Throws ClassCastException for anything that is not a Node.
     */
    fun get(o: Any?): String = (o as Node).name
}
