package paging

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PagerTest {
    private fun page(items: List<Int>, next: Int?) = Page(listOf(items), items.map { "v$it" }, next, next == null)

    @Test
    fun pagesAdvanceThenStopAtTheEnd() = runBlocking {
        val pager = Pager<List<Int>, String>(1)
        val pages = mapOf(1 to listOf(1, 2), 2 to listOf(3))
        val fetch: (Int?, List<Int>) -> Page<List<Int>, String> = { key, items -> page(items, if (key == 1) 2 else null) }
        val first = pager.append({ pages[it] }, fetch)
        assertEquals(Applied(listOf("v1", "v2"), false), first)
        val second = pager.append({ pages[it] }, fetch)
        assertEquals(Applied(listOf("v3"), false), second)
        assertEquals(Rejected(false, LoadStatus.EndReached), pager.append({ pages[it] }, fetch))
        val refreshed = pager.refresh({ pages[it] }, fetch)
        assertEquals(Applied(listOf("v1", "v2"), true), refreshed)
    }

    @Test
    fun racingLoadIsRejectedAndResetDropsTheLateResult() = runBlocking {
        val controller = LoadController<Int, String>(0)
        val gate = CompletableDeferred<List<Int>>()
        val slow = async { controller.beginLoad(false, { gate.await() }) { _, items -> Update(items.map { "v$it" }, 1, false) } }
        yield()
        val second = controller.beginLoad<List<Int>>(false, { listOf(9) }) { _, _ -> Update(emptyList(), 1, false) }
        assertEquals(Rejected(false, LoadStatus.AlreadyLoading), second)
        controller.reset()
        gate.complete(listOf(1))
        assertEquals(Superseded(false), slow.await())
    }

    @Test
    fun failedFetchReleasesTheLoadAndKeepsTheKey() = runBlocking {
        val controller = LoadController<Int, String>(5)
        val keys = mutableListOf<Int>()
        val failed = runCatching {
            controller.beginLoad<List<Int>>(false, { keys += it; error("network") }) { _, _ -> Update(emptyList(), 6, false) }
        }
        assertTrue(failed.isFailure)
        assertEquals(NoMoreData(false), controller.beginLoad<List<Int>>(false, { keys += it; null }) { _, _ -> Update(emptyList(), 6, false) })
        assertEquals(listOf(5, 5), keys)
    }
}
