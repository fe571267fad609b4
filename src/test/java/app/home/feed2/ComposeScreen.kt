package app.home.feed2

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import app.network.ApiHosts
import app.ui.login.LoginViewModel
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageResult
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Screen helpers the home tab body tests share: let the app settle, press a labelled element, read the text shown.

/**
 * Points the app at the API stand-in at [baseUrl] and logs in through the QR login view model, then runs
 * [andThen] on the same test dispatcher.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun logInThroughQr(baseUrl: String, andThen: suspend () -> Unit = {}) {
    System.setProperty(ApiHosts.BASE_PROPERTY, baseUrl)
    val app = RuntimeEnvironment.getApplication() as Application
    ApiClient.appContext = app
    ApiClient.reset()
    runTest {
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        val login = LoginViewModel(app)
        login.startLogin()
        login.uiState.first { it.isSuccess }
        login.stopPolling()
        andThen()
    }
    Dispatchers.resetMain()
}

/** Sets Coil's loader to one that records the data of each image request and fails it; Coil.reset() undoes it. */
fun recordImageRequests(): MutableList<Any> {
    val asked = mutableListOf<Any>()
    Coil.setImageLoader(ImageLoader.Builder(RuntimeEnvironment.getApplication()).components {
        add(object : Interceptor {
            override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
                asked += chain.request.data
                return ErrorResult(null, chain.request, IllegalStateException())
            }
        })
    }.build())
    return asked
}

fun settle(activity: ComponentActivity, steps: Int = 600, until: () -> Boolean) {
    resumeComposeDispatch()
    // Up to about 30 s by default: on a loaded machine the player can take more than 15 s to start.
    for (step in 0 until steps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(if (step < 10) 5L else 50L)
        composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
        if (step >= 10 && until()) return
    }
}

/** Runs the main looper, 50 ms of its clock a step, until [done] (up to 500 steps); says whether it came. */
fun idleUntil(done: () -> Boolean): Boolean {
    resumeComposeDispatch()
    for (i in 0 until 500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(10)
    }
    return false
}

private var composeDispatchResumedFor: Any? = null

/**
 * Robolectric empties the main looper between tests. A Compose dispatch posted as a test ended (by an
 * answer still coming in) is lost with it, and Compose's main-thread dispatcher, which waits for that
 * post, never posts again: no screen later in the JVM would recompose. Once a test (each has its own
 * application), this posts it afresh.
 *
 * Robolectric resets the main thread's Choreographer just before it empties the looper, so a frame that
 * another thread asks for in between stays marked as scheduled while its message is gone: no frame
 * would come in the next test, and no window there would be laid out. That mark is cleared here when
 * no frame message waits, and the dispatch below asks for a frame again.
 */
fun resumeComposeDispatch() {
    if (composeDispatchResumedFor === RuntimeEnvironment.getApplication()) return
    composeDispatchResumedFor = RuntimeEnvironment.getApplication()
    val choreographer = Choreographer.getInstance()
    fun frameField(name: String) = Choreographer::class.java.getDeclaredField(name).apply { isAccessible = true }
    synchronized(frameField("mLock").get(choreographer)) {
        // what 0: the frame itself (after a vsync), 1: the vsync asked for from another thread
        val handler = frameField("mHandler").get(choreographer) as Handler
        if (!handler.hasMessages(0) && !handler.hasMessages(1)) frameField("mFrameScheduled").setBoolean(choreographer, false)
    }
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
    synchronized(field("lock").get(dispatcher)) {
        field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
        field("scheduledFrameDispatch").setBoolean(dispatcher, false)
    }
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}

fun click(activity: ComponentActivity, label: String) {
    check(click(activity.window.decorView, label)) { label }
    settle(activity) { true }
}

/** Presses the innermost clickable element under [view] (a window's decor view) that reads [label]; says whether one was there. */
fun click(view: View, label: String): Boolean {
    val root = composeRoot(view)?.semanticsOwner?.unmergedRootSemanticsNode ?: return false
    fun find(node: SemanticsNode): SemanticsNode? {
        if (node.config.getOrNull(SemanticsActions.OnClick) != null && hasText(node, label)) {
            return node.children.firstNotNullOfOrNull(::find) ?: node
        }
        return node.children.firstNotNullOfOrNull(::find)
    }
    val node = find(root) ?: return false
    node.config[SemanticsActions.OnClick].action!!.invoke()
    return true
}

/** Types [text] into the first text field under [view]. */
fun typeInto(view: View, text: String) {
    fun find(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.SetText) != null) node else node.children.firstNotNullOfOrNull(::find)
    find(composeRoot(view)!!.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** Whether [node] or a node under it reads [label]. */
internal fun hasText(node: SemanticsNode, label: String): Boolean =
    node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
        node.children.any { hasText(it, label) }

fun composeRoot(view: View): ViewRootForTest? {
    if (view is ViewRootForTest) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
    return null
}

fun screenText(activity: ComponentActivity): List<String> {
    val out = ArrayList<String>()
    collect(activity.window.decorView, out)
    return out
}

private fun collect(view: View, out: MutableList<String>) {
    if (view.visibility != View.VISIBLE) return
    if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
    if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
}

private fun collect(node: SemanticsNode, out: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
    node.children.forEach { collect(it, out) }
}

/** The Compose text inside the focused element, empty while nothing holds the focus. */
fun focusedText(activity: ComponentActivity): List<String> {
    fun find(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Focused) == true) node else node.children.firstNotNullOfOrNull(::find)
    val focused = composeRoot(activity.window.decorView)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) } ?: return emptyList()
    val out = ArrayList<String>()
    collect(focused, out)
    return out
}

/** The card (the holder's item view) that shows [name]. */
fun findCard(view: View, name: String): View? {
    if (view is RecyclerView) {
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (name in texts(child)) return child
        }
    }
    if (view is ViewGroup) for (i in 0 until view.childCount) findCard(view.getChildAt(i), name)?.let { return it }
    return null
}

private fun texts(view: View): List<String> {
    val out = ArrayList<String>()
    if (view is TextView) out.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
    return out
}
