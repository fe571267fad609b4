package paging

import kotlin.jvm.internal.Ref

/**
 * Glue between a page fetch and the generic [LoadController]: runs the fetch and stashes the full [Page]
 * (including its source items) in [holder] so the caller can do its own bookkeeping, and returns the
 * controller-shaped [Update].
 */
class FetchAndStore<S : Any, I : Any>(
    private val fetch: (Int?, S) -> Page<S, I>,
    private val holder: Ref.ObjectRef<Page<S, I>?>,
    private val kind: Int,
) : Function2<Int?, S, Update<I, Int?>> {
    /**
     * Both kinds store the whole page in holder before returning the reduced Update, so the caller
     * can read sourceItems once the controller returns Applied.
     */
    override fun invoke(key: Int?, fetched: S): Update<I, Int?> = when (kind) {
        0 -> fetch(key, fetched).also { t -> holder.element = t }.let { page -> Update(page.visibleItems, page.nextKey, page.endReached)
        }
        else -> fetch(key, fetched).also { t -> holder.element = t }.let { page -> Update(page.visibleItems, page.nextKey, page.endReached)
        }
    }
}
