package app.network

import java.net.URLEncoder
import java.security.MessageDigest

/**
 * The site's wbi signature. The mixin key is the first 32 characters of img key + sub key
 * reordered by MIXIN_KEY_TABLE. The parameters get wts (Unix seconds), are sorted by key, lose the
 * characters !'()* from their values and are URL-encoded; w_rid is the MD5 hex of that query
 * string followed by the mixin key.
 */
object WbiSigner {
    private val MIXIN_KEY_TABLE = intArrayOf(
        46, 47, 18, 2, 53, 8, 23, 32, 15, 50, 10, 31, 58, 3, 45, 35, 27, 43, 5, 49,
        33, 9, 42, 19, 29, 28, 14, 39, 12, 38, 41, 13, 37, 48, 7, 16, 24, 55, 40, 61,
        26, 17, 0, 1, 60, 51, 30, 4, 22, 25, 54, 21, 56, 59, 6, 63, 57, 62, 11, 36,
        20, 34, 44, 52
    )
    private val FILTERED_CHARS = Regex("[!'()*]")

    private fun mixinKey(imgKey: String, subKey: String): String {
        val raw = imgKey + subKey
        return MIXIN_KEY_TABLE.filter { it < raw.length }.map { raw[it] }.joinToString("").take(32)
    }

    /**
     * Returns the parameters sorted, filtered and signed, with wts and w_rid added.
     */
    fun sign(
        params: Map<String, String>,
        imgKey: String,
        subKey: String,
        wts: Long = System.currentTimeMillis() / 1000
    ): Map<String, String> {
        val signed = sortedMapOf<String, String>()
        for ((key, value) in params) {
            if (key != "w_rid") signed[key] = value.replace(FILTERED_CHARS, "")
        }
        signed["wts"] = wts.toString()
        val query = signed.entries.joinToString("&") { (key, value) -> "${encode(key)}=${encode(value)}" }
        val digest = MessageDigest.getInstance("MD5").digest((query + mixinKey(imgKey, subKey)).toByteArray())
        signed["w_rid"] = digest.joinToString("") { "%02x".format(it) }
        return signed
    }

    /**
     * encodeURIComponent style: a space is %20 and only A-Z a-z 0-9 - _ . ~ stay as they are.
     */
    private fun encode(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
}
