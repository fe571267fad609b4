package paging

/**
 * The applied page of a load, or null when the load was rejected, superseded or found no data.
 */
fun <I : Any> appliedOrNull(result: LoadResult<I>): Applied<I>? = result as? Applied<I>
