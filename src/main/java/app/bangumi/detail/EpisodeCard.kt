/*
 * Renders one episode entry as a full-width column: a title row with an optional badge, then an
 * optional one-line long title. Every color switches on selectedState, which the caller owns. The
 * value is read once into isSelectedValue at the top of the column, so the title, badge and
 * subtitle all use the same selection value in each composition.
 */
package app.bangumi.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.BangumiEpisode

/**
 * Each selected* color applies while selectedState is true, and its plain counterpart applies
 * otherwise.
 */
class EpisodeCard(
    private val episode: BangumiEpisode,
    private val selectedSubtitleColor: Color,
    private val subtitleColor: Color,
    private val selectedTitleColor: Color,
    private val titleColor: Color,
    private val selectedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: BoxScope,
        composer: Any?,
        flags: Int
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp)) {
            val isSelectedValue = selectedState.value
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = episode.title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = if (isSelectedValue) selectedTitleColor else titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // A badge that is blank or only whitespace skips the box entirely, so no empty
                // pill is drawn.
                if (!episode.badge.isBlank()) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(3.dp))
                            .background(
                                if (!isSelectedValue) Color(0xFFFF4081).copy(alpha = 0.2f) else Color(0xFFFF4081)
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                    ) {
                        Text(
                            text = episode.badge,
                            color = if (isSelectedValue) Color.White else Color(0xFFFF4081),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            // The spacer sits inside this check, so a missing long title leaves no extra 4 dp gap
            // under the title row.
            if (!episode.longTitle.isBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = episode.longTitle,
                    color = if (isSelectedValue) selectedSubtitleColor else subtitleColor,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
