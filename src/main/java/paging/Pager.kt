package paging

import kotlin.jvm.internal.Ref

/**
 * An owner of a [LoadController] plus the loaded items — the ceremony view code shouldn't have to
 * write. [append] fetches the next page and extends the list; [refresh] reloads from the start and replaces
 * it.
 */
class Pager<S : Any, I : Any>(initialKey: Int?) {
    val source = LoadController<Int?, I>(initialKey)

    /** The raw source items of every loaded page. */
    val pages = mutableListOf<S>()

    /** The items to display — differs from the source items when a projection or filter is applied. */
    val items = mutableListOf<I>()

    /** Fetches the next page and appends it to the list. */
    suspend fun append(fetchPage: suspend (Int?) -> S?, fetch: (Int?, S) -> Page<S, I>): LoadResult<I> {
        // A fresh holder per call, so the page read below is the one this call fetched.
        val captured = Ref.ObjectRef<Page<S, I>?>()
        val result = source.beginLoad(
            isRefresh = false,
            fetchPage = fetchPage,
            fetch = FetchAndStore(fetch, captured, 0),
        )
        if (result is Applied) {
            // FetchAndStore fills captured before the controller can return Applied, so a result
            // from this call always has its page here.
            val page = captured.element ?: return result
            pages.addAll(page.sourceItems)
            items.addAll(result.items)
        }
        return result
    }

    /** Refetches from the start, replacing the list. Returns the full result so the view can tell a refusal apart. */
    suspend fun refresh(fetchPage: suspend (Int?) -> S?, fetch: (Int?, S) -> Page<S, I>): LoadResult<I> {
        val captured = Ref.ObjectRef<Page<S, I>?>()
        val result = source.beginRefresh(
            fetchPage = fetchPage,
            fetch = FetchAndStore(fetch, captured, 1),
        )
        if (result is Applied) {
            val page = captured.element ?: return result
            // The old list is dropped only after the refresh applied. A rejected, superseded,
            // empty or thrown refresh leaves both lists intact.
            pages.clear()
            items.clear()
            pages.addAll(page.sourceItems)
            items.addAll(result.items)
        }
        return result
    }
}
