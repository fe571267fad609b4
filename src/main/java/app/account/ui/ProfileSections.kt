package app.account.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.player.TipsItemContent

/** Sections of the profile page's content area (ProfileTabSwitch's). */
object ProfileSections {
    /**
     * The tips page (ProfileTabSwitch's section 9): each title of TipsItemContent followed by its
     * tips, each a focus stop, so the D-pad scrolls the list.
     */
    @Composable
    fun helpSection(modifier: Modifier) {
        LazyColumn(modifier, contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp)) {
            items(listOf(10, 12, 13, 14, 15, 16, 11, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29)) { kind ->
                Box(Modifier.focusable()) { TipsItemContent(kind).invoke(Unit, currentComposer, 0) }
            }
        }
    }
}
