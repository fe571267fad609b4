/*
 * Supplies the detail screen's shared look: size presets and colours, play-count text, pill-shaped
 * labels, a caption box, a cover image request and a loading text. The three composables read
 * LocalIsLightTheme and derive every colour from it. ClickableLabel keeps its own focus flag,
 * written by onFocusChanged, and highlights when either that flag or the caller's selected flag is
 * true.
 */
package com.dalnedex.app.ui.detail

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.player.TextLabel
import coil.request.ImageRequest
import coil.size.Precision
import app.diagnostics.DiagnosticsUtils.Companion.buildCoverUrl
import theme.LocalIsLightTheme
import java.util.Locale

/**
 * Compact is the default preset for both label composables. It differs from the regular preset
 * only in its first two dimensions (44 vs 32 dp, 74 vs 58 dp).
 */
val StyledLabelCompactStyle = ResultStyle(44.dp, 74.dp, 16.dp, 8.dp, 14.sp)

val StyledLabelRegularStyle = ResultStyle(32.dp, 58.dp, 16.dp, 8.dp, 14.sp)

val DetailChipBackgroundColor = Color(0x22000000)

/**
 * This colour also draws the completed arc of the progress ring and fills highlighted chips in the
 * light theme.
 */
val DetailAccentColor = Color(0xFFFB7299)

val DetailFocusedChipColor = Color(0xFFF4F6F8)

val DetailActiveTextColor = Color(0xFF121212)

val DetailSubtleTextColor = Color(0xFFB7B7B7)

val DefaultVideoCoverImageColors = listOf(
    Color(0x950A0A0C),
    Color(0xC00C0C0E),
    Color(0xED101012)
)

// 一万及以上以“万”（w）为单位显示
internal fun formatDetailPlayCount(playCount: Int): String = when {
    // Counts from 10 000 up are divided by 10 000 and printed with one decimal, so 123 456 gives
    // "12.3w". A count of 9 999, and any negative count, is printed as is. Locale.US keeps the
    // decimal point a dot whatever the device locale.
    playCount >= 10_000 -> String.format(Locale.US, "%.1fw", playCount / 10_000.0)
    else -> playCount.toString()
}

@Composable
fun ClickableLabel(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    style: ResultStyle = StyledLabelCompactStyle,
    focusRequester: FocusRequester? = null
) {
    val isLightTheme = LocalIsLightTheme.current
    // This is a local focus flag kept across recompositions. The onFocusChanged modifier below
    // writes it, which recomposes the label in its highlighted colours.
    val isFocused = remember { mutableStateOf(false) }
    // 选中或获得焦点时使用高亮配色
    val highlighted = selected || isFocused.value
    // There are four theme and highlight cases. For example, a focused chip in the light theme
    // gets white text on the accent fill, while in the dark theme it gets near-black text on the
    // pale chip colour. A disabled label keeps its colour at 62% alpha.
    val textColor = (if (!highlighted) {
        if (isLightTheme) Color(0xFF18191C) else Color.White
    } else {
        if (isLightTheme) Color.White else DetailActiveTextColor
    }).copy(alpha = if (enabled) 1f else 0.62f)
    // The requester comes first in the chain so the caller can move focus onto this chip.
    val baseModifier = if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier
    val backgroundColor = if (!highlighted) {
        Color.Transparent
    } else if (isLightTheme) {
        DetailAccentColor
    } else {
        DetailFocusedChipColor
    }
    // Only an unhighlighted chip gets an outline; a highlighted chip is marked by its fill
    // instead.
    val borderWidth = if (!highlighted) 1.5.dp else 0.dp
    val borderColor = if (!highlighted) {
        if (isLightTheme) Color(0xFFCCCCCC) else Color(0x66FFFFFF)
    } else {
        Color.Transparent
    }
    // Clip precedes background so the fill is rounded, and the 999 dp radius gives a full pill at
    // any height. onFocusChanged sits before clickable because it reports the focus of the target
    // that clickable adds after it.
    Box(
        modifier = baseModifier
            .height(style.height)
            .width(style.width)
            .clip(RoundedCornerShape(999.dp))
            .background(backgroundColor)
            .border(borderWidth, borderColor, RoundedCornerShape(999.dp))
            .onFocusChanged { isFocused.value = it.isFocused }
            .clickable(enabled = enabled, onClick = onClick)
    ) {
        // The text is centred within the fixed width minus its padding. An overlong label is cut
        // to one line with an ellipsis.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = style.horizontalPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = textColor,
                fontSize = style.fontSize,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun StyledLabel(
    label: String,
    modifier: Modifier = Modifier,
    style: ResultStyle = StyledLabelCompactStyle
) {
    // This non-interactive variant takes only its height from the style and no width, so the pill
    // grows with its text. The text has no line limit or ellipsis.
    val isLightTheme = LocalIsLightTheme.current
    val borderColor = Color(if (isLightTheme) 0x22000000 else 0x33FFFFFF)
    val textColor = if (isLightTheme) {
        Color(0x7718191C)
    } else {
        Color.White.copy(alpha = 0.45f)
    }
    Box(
        modifier = modifier
            .height(style.height)
            .clip(RoundedCornerShape(999.dp))
            .background(Color.Transparent)
            .border(1.5.dp, borderColor, RoundedCornerShape(999.dp))
            .padding(horizontal = style.horizontalPadding),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = style.fontSize,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
fun CaptionText(text: String) {
    val isLightTheme = LocalIsLightTheme.current
    val backgroundColor = if (isLightTheme) Color(0x0D000000) else DetailChipBackgroundColor
    val textColor = if (isLightTheme) Color(0xFF61666D) else DetailSubtleTextColor
    // The box fills the parent's width with an 18 dp rounded tint, and the text wraps inside its
    // padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(backgroundColor)
            .padding(horizontal = 20.dp, vertical = 18.dp)
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp
        )
    }
}

/**
 * The same pixel size goes to buildCoverUrl and to size(), so the fetched and decoded dimensions
 * agree. Crossfade is off, RGB_565 is allowed, and precision is INEXACT.
 */
fun buildCoverRequest(
    context: Context,
    url: String,
    widthPx: Int,
    heightPx: Int
): ImageRequest = ImageRequest.Builder(context)
        .data(buildCoverUrl(widthPx, heightPx, url))
        .crossfade(false)
        .allowRgb565(true)
        .precision(Precision.INEXACT)
        .size(widthPx, heightPx)
        .build()

/**
 * DetailListItemLambda kind 2's box content: the loading text of the replies ([reply]) or of the
 * comments, centred in the box.
 */
fun detailBoxContent(reply: Boolean, scope: BoxScope, composer: Composer, changed: Int) =
    TextLabel(if (reply) "正在加载回复..." else "正在加载评论...", with(scope) { Modifier.align(Alignment.Center) }, composer, changed)
