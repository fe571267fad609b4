/*
 * Holds one mobile recommendation feed entry, where every field has a default so missing keys give
 * zero, empty or null values, and converts it to a VideoItem. toVideoItem picks ids from fallback
 * sources and turns the two cover labels into Stat numbers through parseStatText.
 */
package com.dalnedex.app.data.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 移动端推荐视频返回模型
 */
@Serializable
data class MobileFeedItem(
    val idx: Long = 0L,
    val param: String = "",  // 很多时候是 aid 或者 bvid
    val goto: String = "",
    val uri: String = "",
    val cover: String = "",
    val title: String = "",
    val duration: Long = 0L,
    
    val args: MobileFeedArgs? = null,
    
    @SerialName("player_args")
    val playerArgs: MobileFeedPlayerArgs? = null,
    
    @SerialName("cover_left_text_1")
    val coverLeftText1: String = "",
    
    @SerialName("cover_left_text_2")
    val coverLeftText2: String = ""
) {
    /**
     * 解析 "x.x万" / "x.x亿" / "xxx,xxx" 格式为数字
     */
    internal fun parseStatText(text: String): Int {
        return try {
            when {
                // "1.2万" gives 1.2 × 10000 = 12000.
                text.contains("万") -> {
                    val num = text.replace("万", "").replace(",", "").toFloat()
                    (num * 10000).toInt()
                }
                // Float.toInt caps at Int.MAX_VALUE, so "25亿" yields that cap.
                text.contains("亿") -> {
                    val num = text.replace("亿", "").replace(",", "").toFloat()
                    (num * 100000000).toInt()
                }
                else -> text.replace(",", "").toIntOrNull() ?: 0
            }
        } catch (e: Exception) {
            // Text with extra characters, such as "1.2万播放", fails toFloat and lands here as 0.
            0
        }
    }

    /**
     * 转换为 VideoItem
     */
    fun toVideoItem(): VideoItem {
        // Without a '/', the whole uri is kept.
        val uriBvid = uri.substringAfterLast('/')
        val bvid = if (uriBvid.startsWith("BV")) uriBvid else if (param.startsWith("BV")) param else ""
        // A zero aid counts as missing, and a BV-style param gives 0.
        val aid = playerArgs?.aid?.takeIf { it != 0L } ?: args?.aid?.takeIf { it != 0L } ?: param.toLongOrNull() ?: 0L
        
        // cid comes only from playerArgs, and the owner only from args.
        return VideoItem(
            id = idx,
            bvid = bvid,
            aid = aid,
            cid = playerArgs?.cid ?: 0L,
            title = title,
            pic = cover,
            owner = Owner(
                mid = args?.upId ?: 0L,
                name = args?.upName ?: "",
                face = args?.upFace ?: ""
            ),
            stat = Stat(
                parseStatText(coverLeftText1),
                parseStatText(coverLeftText2)
            ),
            duration = duration.toInt()
        )
    }
}
