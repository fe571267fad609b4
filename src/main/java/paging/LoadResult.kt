package paging

/** What one [LoadController] load ended with. */
sealed interface LoadResult<out I : Any>
