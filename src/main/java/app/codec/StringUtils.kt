package app.codec

/**
 * Error texts and retry rules for the site's response codes.
 */
object StringUtils {
    /**
     * The text shown for a failed request: a fixed text for the login and interception codes, else
     * the server's message where it gave one, else the code.
     */
    @JvmStatic
    fun getErrMsg(code: Int, msg: String): String = when {
        code == -101 -> "\u8d26\u53f7\u672a\u767b\u5f55"
        code == -352 || code == -412 -> "\u8bf7\u6c42\u88ab\u62e6\u622a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
        msg.isNotBlank() -> msg
        else -> "\u8bf7\u6c42\u5931\u8d25($code)"
    }

    /**
     * Failures another attempt can't mend: not logged in, no access, not found, intercepted, or a
     * request that was cancelled.
     */
    @JvmStatic
    fun isNonRetryableError(code: Int, message: String): Boolean =
        code == -101 || code == -403 || code == -404 || code == -352 || code == -412 ||
            message.contains("canceled", ignoreCase = true)
}
