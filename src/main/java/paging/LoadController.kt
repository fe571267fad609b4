package paging

/**
 * Coordinates a sequence of page loads against one logical list.
 *
 * Owns the pagination cursor and guards against the hazards that sequential fetch-then-append normally eats:
 * the cursor advancing before results are applied, the same page being fetched twice when two triggers race,
 * and in-flight results from a slow request landing on top of a refreshed or reset list.
 *
 * @param initialKey the cursor position that means "start of the list" — the first page to load and, on a
 * refresh, the page to reload
 */
class LoadController<K, I : Any>(
    private val initialKey: K,
) {
    /**
     * Guards every read-modify-write of state. No locked section spans a suspension point.
     */
    private val lock = Any()

    @Volatile
    var state = State(
        nextKey = initialKey,
        isLoading = false,
        endReached = false,
        generation = 0L,
    )
        private set

    /** Loads the next page, if one can be loaded. */
    suspend fun <S : Any> beginLoad(
        isRefresh: Boolean,
        fetchPage: suspend (K) -> S?,
        fetch: (K, S) -> Update<I, K>,
    ): LoadResult<I> {
        // The key and generation are captured under the lock, so loadPage works from what this
        // call claimed even if state is replaced meanwhile.
        val generation: Long
        val currentKey: K
        synchronized(lock) {
            val s = state
            // Checks and claims the load in a single synchronized step, so two callers can never both
            // claim the same load — the second sees isLoading true and is turned away.
            when {
                s.endReached -> return Rejected(isRefresh, LoadStatus.EndReached)
                s.isLoading -> return Rejected(isRefresh, LoadStatus.AlreadyLoading)
            }
            generation = s.generation
            currentKey = s.nextKey
            // Claim the load now: a second trigger racing this one is turned away above rather than
            // issuing a duplicate fetch.
            state = s.copy(isLoading = true)
        }
        // The fetch runs outside the lock because fetchPage suspends, and a suspension point is
        // not allowed inside synchronized.
        return loadPage(isRefresh, generation, currentKey, fetchPage, fetch)
    }

    private suspend fun <S : Any> loadPage(
        isRefresh: Boolean,
        generation: Long,
        key: K,
        fetchPage: suspend (K) -> S?,
        fetch: (K, S) -> Update<I, K>,
    ): LoadResult<I> {
        return try {
            // A null page only releases the loading flag. nextKey and endReached stay as they
            // were, so a later load asks for the same key again.
            val fetched = fetchPage(key) ?: run {
                synchronized(lock) {
                    val s = state
                    // Only a load from the current generation may clear the flag. After a refresh
                    // or reset, isLoading belongs to the newer state.
                    if (s.generation == generation) {
                        state = s.copy(isLoading = false)
                    }
                }
                return NoMoreData(isRefresh)
            }
            val update = fetch(key, fetched)
            synchronized(lock) {
                val s = state
                // A list reset landed while this fetch was in flight. Returning Superseded is what lets the
                // caller drop the items it just fetched — without this, a result from the old list is
                // appended to the freshly reset one.
                if (s.generation != generation) return Superseded(isRefresh)
                // The cursor advances only for the page actually appended, so a failed page is retried in
                // place rather than silently skipped past.
                state = s.copy(
                    nextKey = update.nextKey,
                    isLoading = false,
                    endReached = update.endReached,
                )
            }
            Applied(update.items, isRefresh)
        } catch (e: Throwable) {
            // A thrown fetch must still release the loading flag. Skipping it deadlocks the list: every
            // later load sees isLoading still true and is rejected, with no way out short of a reset.
            synchronized(lock) {
                val s = state
                if (s.generation == generation) {
                    state = s.copy(isLoading = false)
                }
            }
            // Rethrowing lets cancellation and fetch errors reach the caller. No partial page was
            // written to state.
            throw e
        }
    }

    /** Loads again from the beginning, replacing whatever the caller had appended. */
    suspend fun <S : Any> beginRefresh(
        fetchPage: suspend (K) -> S?,
        fetch: (K, S) -> Update<I, K>,
    ): LoadResult<I> {
        val generation: Long
        val currentKey: K
        synchronized(lock) {
            val s = state
            // A load (including an earlier refresh) is already in flight. Refusing here keeps two fetches
            // of the same first page from racing.
            if (s.isLoading) return Rejected(true, LoadStatus.AlreadyLoading)
            // Bumping the generation orphans any append still in-flight against the previous page set —
            // without it, that append lands on top of the page about to be refetched.
            generation = s.generation + 1
            // A refresh always restarts at initialKey, even after resetTo moved the cursor
            // elsewhere. The cursor moves only once the page is applied: a failed refresh leaves
            // the list, and so its cursor, as they were.
            currentKey = initialKey
            state = s.copy(isLoading = true, generation = generation)
        }
        return loadPage(true, generation, currentKey, fetchPage, fetch)
    }

    /** Forgets the loaded list and everything in-flight, returning the cursor to [initialKey]. */
    fun reset() {
        resetTo(initialKey)
    }

    /** Forgets the loaded list and everything in-flight, moving the cursor to [key] for the next load. */
    fun resetTo(key: K) {
        // isLoading is cleared even while a load is in flight, so a new load can start at once.
        // The older load then fails its generation check and never touches this state.
        synchronized(lock) {
            // The generation bump invalidates every load started before this call: its result is dropped
            // on arrival rather than appended to the list.
            state = State(
                nextKey = key,
                isLoading = false,
                endReached = false,
                generation = state.generation + 1,
            )
        }
    }
}
