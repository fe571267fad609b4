package network

/**
 * The wbi keys (img key, sub key) restored from the SharedPreferences file wbi_keys_sp, with the
 * time they were saved.
 */
object WbiKeyStore {
    /**
     * The site rotates the keys daily, so saved keys count for one day.
     */
    private const val MAX_AGE_MS = 24L * 60 * 60 * 1000

    @Volatile
    var keys: Pair<String, String>? = null

    @Volatile
    var timestamp: Long = 0L

    fun isValid(): Boolean {
        val current = keys ?: return false
        val age = System.currentTimeMillis() - timestamp
        return current.first.isNotEmpty() && current.second.isNotEmpty() && timestamp > 0L && age in 0 until MAX_AGE_MS
    }
}
