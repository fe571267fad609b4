package app.account.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * Text pieces shared by the profile, settings and tips pages: section titles, tip entries (a title
 * over its explanation), labels and captions.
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
}
