/*
 * Parcelable cache key; as a data class, two keys are equal only when both key and extras are
 * equal.
 */
package cache

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 缓存的 key，[key] 是缓存的键，[extras] 是缓存的额外信息。
 */
@Parcelize
data class CacheKey(
    val key: String,
    val extras: Map<String, String>
) : Parcelable {
    override fun toString(): String = "Key(key=$key, extras=$extras)"
}
