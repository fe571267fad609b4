package app.util.media

/**
 * Two views held together under a kind tag. TabAdapter builds CachePool(card, 24, title): first
 * is the tab's MaterialCardView and second its label TextView. Not app.cache.CachePool.
 */
class CachePool(
    val first: Any?,
    kind: Int,
    val second: Any?,
)
