package app.publisher

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeNavHostTest {
    @Test
    fun startsAtHomeAndShowsTheLiveRoomAfterNavigating() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var navController: NavHostController? = null
        activity.setContent {
            val controller = rememberNavController()
            navController = controller
            HomeNavHost(controller) {
                composable("home") { BasicText("Home screen") }
                composable("live_player/{roomId}") { entry ->
                    BasicText("Live room " + entry.arguments?.getString("roomId"))
                }
            }
        }
        settle()
        assertEquals("home", navController!!.currentDestination?.route)
        assertEquals(listOf("Home screen"), texts(activity))

        // The same call NavActionHandler kind 0 makes for a live room: navigate(route) with the
        // default options.
        navController!!.navigate("live_player/42")
        settle()

        assertEquals("live_player/{roomId}", navController!!.currentDestination?.route)
        assertEquals(listOf("Live room 42"), texts(activity))
    }

    private fun settle() {
        // Frames and the 700 ms fade run on the main looper's clock.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun texts(activity: ComponentActivity): List<String> {
        val root = findRoot(activity.window.decorView)
        assertNotNull(root)
        val out = ArrayList<String>()
        collect(root!!.semanticsOwner.unmergedRootSemanticsNode, out)
        return out
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findRoot(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { collect(it, out) }
    }
}
