package com.dalnedex.app.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.network.ApiClient
import app.network.ApiHosts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start: MainActivity on a TV-sized screen against the API stand-in. Run alone it is also the
 * start command: -Dkeys=DPAD_DOWN,DPAD_CENTER,... presses those keys, the screen's text is printed
 * after each, and -Dscreenshot=file.png writes the last screen where native graphics loads
 * (-Drobolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class AppStartTest {
    companion object {
        private val server = ApiStandIn.start(0).also { System.setProperty(ApiHosts.BASE_PROPERTY, it.baseUrl) }
    }

    @After
    fun tearDown() {
        ApiClient.reset()
    }

    @Test
    fun startsOnHomeWithTheFeedAndPressesTheGivenKeys() {
        ApiClient.reset()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        settle()
        val home = screenText(activity)
        println("== start\n" + home.joinToString("\n"))
        assertTrue(home.toString(), home.isNotEmpty())
        for (key in System.getProperty("keys").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val code = KeyEvent.keyCodeFromString(if (key.startsWith("KEYCODE_")) key else "KEYCODE_$key")
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            settle()
            println("== after $key\n" + screenText(activity).joinToString("\n"))
        }
        System.getProperty("screenshot")?.let { path ->
            if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("== screenshot written to $path")
            } else {
                println("== no screenshot: native graphics is not loaded")
            }
        }
    }

    private fun settle() {
        // Frames, fades and the stand-in's answers run on the main looper's clock.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** Compose text from the semantics tree and the text of views (the RecyclerView cards). */
    private fun screenText(activity: MainActivity): List<String> {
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
}
