package app.common

import paging.Page

/**
 * Lambdas merged into one class; [kind] picks the body. Kind 15 hands the pager a page its loader
 * already built, keeping that page as the source item.
 */
class SharedLambdas<I : Any>(private val kind: Int, private val arg: Int) : (Int?, Page<I, I>) -> Page<Page<I, I>, I> {
    override fun invoke(key: Int?, fetched: Page<I, I>): Page<Page<I, I>, I> = when (kind) {
        15 -> Page(listOf(fetched), fetched.visibleItems, fetched.nextKey, fetched.endReached)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
