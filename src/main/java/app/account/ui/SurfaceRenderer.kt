package app.account.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.dalnedex.app.core.store.StoredAccountSession

/**
 * Text pieces shared by the profile, settings and tips pages: section titles, tip entries (a title
 * over its explanation), labels and captions, and the saved accounts' rows.
 */
object SurfaceRenderer {
    @Composable
    fun sectionTitle(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    @Composable
    fun tipItem(title: String, description: String) {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(text = title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(
                text = description,
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xB3FFFFFF),
                fontSize = 13.sp,
            )
        }
    }

    @Composable
    fun LabelText(text: String) {
        Text(text = text, color = Color.White, fontSize = 15.sp)
    }

    @Composable
    fun CaptionText(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 16.dp),
            color = Color(0xB3FFFFFF),
            fontSize = 13.sp,
        )
    }

    /**
     * A saved account's row, its name after ✓ while it is the active one ([selected]): OK hands its
     * mid to [onSelect], and MENU (the cards' long press) to [onRemove].
     */
    @JvmStatic
    @Composable
    fun SessionContent(session: StoredAccountSession, selected: Boolean, onSelect: (Long) -> Unit, onRemove: (Long) -> Unit, modifier: Modifier) {
        Surface(onClick = { SessionSelectAction(onSelect, session, 0).invoke() }, modifier = modifier.onPreviewKeyEvent {
            val menu = it.type == KeyEventType.KeyDown && it.key == Key.Menu
            if (menu) SessionSelectAction(onRemove, session, 1).invoke()
            menu
        }) {
            Text(if (selected) "\u2713 ${session.name}" else session.name, Modifier.padding(horizontal = 16.dp, vertical = 10.dp), fontSize = 16.sp)
        }
    }
}
