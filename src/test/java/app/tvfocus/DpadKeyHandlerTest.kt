package app.tvfocus

import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DpadKeyHandlerTest {
    @Test
    fun eachDirectionKeyDownRunsItsCallbackAndOthersPass() {
        val pressed = mutableListOf<String>()
        val handler = DpadKeyHandler(
            { pressed += "up"; true },
            { pressed += "down"; true },
            { pressed += "left"; false },
            { pressed += "right"; true },
        )
        fun down(code: Int) = handler(androidx.compose.ui.input.key.KeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)))

        assertTrue(down(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(down(KeyEvent.KEYCODE_DPAD_DOWN))
        // The callback's answer is the handler's answer.
        assertFalse(down(KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(down(KeyEvent.KEYCODE_DPAD_RIGHT))
        assertFalse(down(KeyEvent.KEYCODE_DPAD_CENTER))
        // Key-up events are never handled and run no callback.
        assertFalse(handler(androidx.compose.ui.input.key.KeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))))
        assertEquals(listOf("up", "down", "left", "right"), pressed)
    }
}
