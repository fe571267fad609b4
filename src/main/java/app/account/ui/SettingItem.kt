package app.account.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/** One help entry of MenuItemRenderer: its [title] over its [description]. */
@Composable
fun SettingItem(title: String, description: String) {
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(title, color = Color.White, fontSize = 16.sp)
        Text(description, Modifier.padding(top = 4.dp), color = Color(0xB3FFFFFF), fontSize = 14.sp)
    }
}
