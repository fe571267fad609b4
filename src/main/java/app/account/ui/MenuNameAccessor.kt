package app.account.ui

object MenuNameAccessor {
    /**
     * Throws ClassCastException for anything that is not a ProfileMenu.
     */
    fun get(o: Any?): String = (o as ProfileMenu).name
}
