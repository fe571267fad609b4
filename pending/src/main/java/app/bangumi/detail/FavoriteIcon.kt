/*
 * Draws a favorite button's content as a padded row holding a heart icon and a bold label. The
 * caller owns both state holders: favoriteState picks a filled or outlined heart and whether the
 * fixed favorite tint applies, while selectedState switches between activeColor and inactiveColor.
 * Both values are read during composition, so the row redraws whenever either holder changes.
 */
package app.bangumi.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

class FavoriteIcon(
    private val activeColor: Color,
    private val inactiveColor: Color,
    private val label: String,
    private val favoriteState: MutableState<FavoriteUiState>,
    private val selectedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: BoxScope,
        composer: Any?,
        flags: Int
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val favorite = favoriteState.value
            Icon(
                imageVector = if (favorite.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = if (favoriteState.value.isFavorite) {
                    Color(0xFFFF4081)
                } else if (selectedState.value) {
                    activeColor
                } else {
                    inactiveColor
                }
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = label,
                color = if (selectedState.value) activeColor else inactiveColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
