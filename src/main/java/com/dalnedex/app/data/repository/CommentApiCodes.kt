package com.dalnedex.app.data.repository

/**
 * The comment API's error codes: which ones are worth asking the other client, and the text shown.
 */
object CommentApiCodes {
    /** Not logged in, risk control, access denied or intercepted: the other client may get through. */
    @JvmStatic
    fun isFallbackCode(code: Int): Boolean = code == -101 || code == -352 || code == -403 || code == -412

    @JvmStatic
    fun messageFor(code: Int): String = when (code) {
        -101 -> "登录后才能查看评论"
        -352, -412 -> "评论请求被拦截，请稍后重试"
        -403 -> "没有权限查看评论"
        -404, 12022 -> "评论不存在或已被删除"
        12002 -> "评论区已关闭"
        else -> "评论加载失败 ($code)"
    }
}
