/*
 * Draws the detail screen's loading and feedback visuals with Compose for TV. A preview layout
 * puts a video's title, owner, stats and cover over a full-screen backdrop, with skeleton chips
 * and bars standing in for details not yet shown. Other parts are placeholder video cards, a timed
 * burst animation and a floating message bubble. DetailPreviewContent builds on BackdropImage,
 * PreviewStats and the skeleton helpers. TripleSuccessAnimation drives one Animatable from 0 to 1
 * and splits its value into four sub-phases that feed TripleIconBurst, TripleCoinBurst and the
 * canvas drawer. Icon vectors are built lazily once and held at file level, so every call shares
 * them.
 */
package com.dalnedex.app.ui.detail

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.dalnedex.app.data.model.response.Page
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.ColorGlyphDraw
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import theme.LocalIsLightTheme

/**
 * Draws one 88 dp chip followed by three 72 dp chips, 8 dp apart, all filled with the given
 * skeleton colour.
 */
@Composable
@JvmName("SkeletonChipRow")
fun SkeletonChipRow(color: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        SkeletonChip(88.dp, color)
        val chipWidth = 72f
        SkeletonChip(chipWidth.dp, color)
        SkeletonChip(chipWidth.dp, color)
        SkeletonChip(chipWidth.dp, color)
    }
}

/**
 * Lays out the title, owner and stats on the left and a 16:9 cover on the right, with skeleton
 * shapes below the text, all over a themed backdrop.
 */
@Composable
fun DetailPreviewContent(previewInfo: ViewInfo, modifier: Modifier = Modifier) {
    val context = LocalContext.current as Context
    val lightTheme = LocalIsLightTheme.current
    // Each colour is chosen by LocalIsLightTheme: one fixed value for the light theme and another
    // fixed value or a shared detail colour for the dark theme.
    val background = Color(if (lightTheme) 4294244088L else 4279505940L)
    val titleColor = if (lightTheme) Color(4279769372L) else Color.White
    val secondaryColor = if (lightTheme) Color(4284573293L) else DetailSubtleTextColor
    val skeletonColor = if (lightTheme) Color(201326592) else Color.White.copy(alpha = 0.08f)
    val pic = previewInfo.pic
    // Both requests use the same pic with different size arguments, 320 by 180 here and 640 by 360
    // for the cover, both 16:9. Each is remembered by context and pic, so it is rebuilt only when
    // one of them changes.
    val backdropModel = remember(context, pic) {
        buildCoverRequest(context, previewInfo.pic, 320, 180)
    }
    val coverPic = previewInfo.pic
    val coverModel = remember(context, coverPic) {
        buildCoverRequest(context, previewInfo.pic, 640, 360)
    }
    val rectangle = RectangleShape
    val rootModifier = modifier.fillMaxSize().background(background, rectangle)
    // BackdropImage is the first child, so it fills the box underneath, and the content row is
    // drawn over it.
    Box(rootModifier, contentAlignment = Alignment.TopStart) {
        BackdropImage(backdropModel)
        val base = Modifier
        val resolvedModifier = base
        val coverWidth = 360f
        val rowModifier = base.fillMaxWidth(1.0f).padding(start = 56.dp, top = 64.dp, end = 48.dp)
        Row(rowModifier, horizontalArrangement = Arrangement.spacedBy(40.dp), verticalAlignment = Alignment.Top) {
            // The weight gives the text column all the width left after the 360 dp cover and the
            // 40 dp gap.
            val weighted = Modifier.weight(1.0f, true)
            Column(weighted, verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.Start) {
                // Newlines are turned into spaces, so the two-line limit counts only wrapped lines
                // before the ellipsis is applied.
                Text(previewInfo.title.replace("\n", " "), color = titleColor, fontSize = 30.sp,
                    fontWeight = FontWeight.Medium, lineHeight = 38.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                val ownerName = previewInfo.owner.name
                // When the owner name is blank, a fixed placeholder string is shown in its place.
                Text(if (ownerName.isBlank()) "\u6b63\u5728\u52a0\u8f7d\u8be6\u60c5" else ownerName, color = secondaryColor,
                    fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                PreviewStats(previewInfo, secondaryColor)
                SkeletonChipRow(skeletonColor)
                // This 16 dp spacer adds to the column's 18 dp spacing, so the skeleton bars sit
                // further below the chips.
                Spacer(resolvedModifier.height(16.dp))
                // The bars are 360, 520 and 440 dp wide. The first reuses coverWidth.
                SkeletonLine(coverWidth.dp, skeletonColor)
                SkeletonLine(520.dp, skeletonColor)
                SkeletonLine(440.dp, skeletonColor)
            }
            // The cover is 360 dp wide, and the 16:9 aspect ratio makes it 202.5 dp tall. The
            // skeleton colour fills the rounded area until the image is drawn, and Crop fills the
            // frame without letterboxing.
            AsyncImage(coverModel, null,
                resolvedModifier.width(coverWidth.dp).aspectRatio(16f / 9f).clip(RoundedCornerShape(14.dp))
                    .background(skeletonColor, rectangle),
                contentScale = ContentScale.Crop)
        }
    }
}

@Composable
fun TripleSuccessAnimation(modifier: Modifier, onAnimationEnd: () -> Unit) {
    // Starts at 0 with a visibility threshold of 0.01.
    val animatable = remember { Animatable(0.0f, Float.VectorConverter, 0.01f) }
    // Rebuilt when onAnimationEnd or a different animatable object is seen.
    val effect: suspend CoroutineScope.() -> Unit = remember(onAnimationEnd, animatable) {
        {
            // The value runs from 0 to 1 over the whole sequence (1880), then the caller is told.
            animatable.animateTo(1.0f, tween(1880, easing = LinearEasing))
            onAnimationEnd()
        }
    }
    // The key is the constant true, so the effect is launched once when this composable enters
    // composition and is not restarted on recomposition.
    LaunchedEffect(true, effect)
    var totalDuration = 1880f
    if (totalDuration < 1.0f) {
        totalDuration = 1.0f
    }
    // Phase bounds are fractions of 1880 ms. Icons run from 0 to 180 ms (about 0.096), the ring to
    // 460 ms (about 0.245), the label to 680 ms (about 0.362), and the fade takes the rest up to
    // 1.
    val iconsEnd = 180 / totalDuration
    val ringEnd = 460 / totalDuration
    val labelEnd = 680 / totalDuration
    val elapsed = animatable.value
    // Each phase is phaseProgress of the shared elapsed value over one window, so one Animatable
    // times all four phases.
    val iconsPhase = phaseProgress(elapsed, 0.0f, iconsEnd)
    val ringPhase = phaseProgress(elapsed, iconsEnd, ringEnd)
    val labelPhase = phaseProgress(elapsed, ringEnd, labelEnd)
    val fadePhase = phaseProgress(elapsed, labelEnd, 1.0f)
    val density = LocalDensity.current
    val accent = DetailAccentColor
    val white = Color.White
    // The label fades in with labelPhase and loses up to 45% during the fade. With both phases at
    // 1 its alpha is 0.55. The ring peaks at 0.82 and falls to 0.3 × 0.82 ≈ 0.246.
    val labelAlpha = ((1.0f - 0.45f * fadePhase) * labelPhase).coerceIn(0.0f, 1.0f)
    val ringAlpha = ((1.0f - 0.7f * fadePhase) * ringPhase).coerceIn(0.0f, 1.0f) * 0.82f
    val stageModifier = modifier.width(320.dp).height(230.dp)
    val center = Alignment.Center
    // The check scale starts at 0.76, reaches 1.14 when the label phase completes, and ends at
    // 1.06 after the fade.
    val checkScale = 0.38f * labelPhase + 0.76f - 0.08f * fadePhase
    Box(stageModifier, contentAlignment = center) {
        val fillMax = Modifier.fillMaxSize()
        // The drawer is remembered by every value it is given, so a new one is built whenever any
        // phase or alpha changes.
        val drawBlock = remember(density, ringAlpha, ringPhase, labelAlpha, labelPhase, fadePhase) {
            SpinnerCanvasDrawer(density, labelAlpha, labelPhase, fadePhase, white, accent, ringAlpha, ringPhase)
        }
        Canvas(fillMax, onDraw = drawBlock)
        val likeIcon = likeIconVector
        // Start offsets are in pixels. The like icon is at -102 dp x and 72 dp y, the favourite
        // mirrors it at +102 dp, and the coin gets -90 dp x and no y.
        val likeX = with(density) { (-102f).dp.toPx() }
        val iconRise = 72f
        val likeY = with(density) { iconRise.dp.toPx() }
        val noOffset = 0f
        // Each icon appears over a 0.56-long window of iconsPhase, starting at 0, 0.22 and 0.44
        // for like, coin and favourite. The favourite window therefore ends exactly at 1.0.
        val likeDelay = noOffset * 0.22f
        TripleIconBurst(likeIcon, accent, likeX, likeY, phaseProgress(iconsPhase, likeDelay, likeDelay + 0.56f), ringPhase,
            fadePhase)
        val coinX = with(density) { (-90f).dp.toPx() }
        val coinDelay = 1 * 0.22f
        TripleCoinBurst(accent, coinX, phaseProgress(iconsPhase, coinDelay, coinDelay + 0.56f), ringPhase, fadePhase)
        val favouriteIcon = favouriteIconVector
        val favouriteX = with(density) { 102f.dp.toPx() }
        val favouriteY = with(density) { iconRise.dp.toPx() }
        val favouriteDelay = 2 * 0.22f
        TripleIconBurst(favouriteIcon, accent, favouriteX, favouriteY,
            phaseProgress(iconsPhase, favouriteDelay, favouriteDelay + 0.56f), ringPhase, fadePhase)
        // The centre badge's layer block is built from checkScale and labelAlpha and remembered by
        // both. It wraps a 30 dp copy of the like vector.
        val checkLayer = remember(checkScale, labelAlpha) { GraphicsLayerAnimator(checkScale, labelAlpha, 1) }
        val base = Modifier
        val checkModifier = base.graphicsLayer { checkLayer(this) }
        Box(checkModifier, contentAlignment = center) {
            Icon(likeIconVector, null, base.size(30.dp), accent)
        }
        val titleColor = white.copy(alpha = labelAlpha)
        val titleSize = 26.sp
        val titleWeight = FontWeight.Bold
        val bottomCenter = Alignment.BottomCenter
        // The title is anchored at the bottom centre and raised 28 dp. The subtitle below it is
        // pushed 8 dp down.
        val titleModifier = Modifier.align(bottomCenter).offset(noOffset.dp, (-28f).dp)
        val titleLayer = remember(labelAlpha, labelPhase) { GraphicsLayerAnimator(labelAlpha, labelPhase, 2) }
        // Text colour follows labelAlpha. The layer block also reads labelPhase, so both values
        // are remembered keys.
        Text("\u4e09\u8fde\u5b8c\u6210", titleModifier.graphicsLayer { titleLayer(this) }, titleColor, titleSize,
            fontWeight = titleWeight)
        // The subtitle uses 90% of the title's alpha, so it always stays slightly dimmer.
        val subtitleColor = white.copy(alpha = labelAlpha * 0.9f)
        val subtitleSize = 14.sp
        val subtitleWeight = FontWeight.Medium
        val subtitleModifier = Modifier.align(bottomCenter).offset(noOffset.dp, 8f.dp)
        val subtitleLayer = remember(labelAlpha, labelPhase) { GraphicsLayerAnimator(labelAlpha, labelPhase, 3) }
        Text("\u70b9\u8d5e  \u6295\u5e01  \u6536\u85cf", subtitleModifier.graphicsLayer { subtitleLayer(this) },
            subtitleColor, subtitleSize, fontWeight = subtitleWeight)
    }
}

/**
 * Placeholder card: a thumbnail area, two title bars of 0.92 and 0.72 width, and an avatar dot
 * with a name bar. All are drawn as low-alpha white over DetailChipBackgroundColor.
 */
@Composable
fun VideoCardSkeleton(modifier: Modifier) {
    val corner = 12f
    val clipped = modifier.clip(RoundedCornerShape(corner.dp))
    val cardColor = DetailChipBackgroundColor
    val rectangle = RectangleShape
    val cardBackground = clipped.background(cardColor, rectangle)
    val gap = 8f
    // The 8 dp bottom padding leaves room under the name row inside the clipped card background.
    val cardModifier = cardBackground.padding(bottom = gap.dp)
    val top = Arrangement.Top
    val start = Alignment.Start
    Column(cardModifier, verticalArrangement = top, horizontalAlignment = start) {
        val base = Modifier
        val thumbModifier = base.fillMaxWidth(1.0f).aspectRatio(16f / 9f)
        val flat = 0f
        // Only the top corners are rounded, matching the card's 12 dp clip, so the thumbnail's
        // bottom edge meets the info area squarely.
        val thumbClipped = thumbModifier.clip(
            RoundedCornerShape(CornerSize(corner.dp), CornerSize(corner.dp), CornerSize(flat.dp), CornerSize(flat.dp)))
        val white = Color.White
        Box(thumbClipped.background(white.copy(alpha = 0.08f), rectangle))
        val infoModifier = base.fillMaxWidth(1.0f).padding(horizontal = 10.dp, vertical = gap.dp)
        Column(infoModifier, verticalArrangement = Arrangement.spacedBy(gap.dp), horizontalAlignment = start) {
            val titleLineWidth = base.fillMaxWidth(0.92f)
            val lineHeight = 14f
            val titleLine = titleLineWidth.height(lineHeight.dp)
            // A 999 dp radius is larger than half of any bar height here, so each bar is drawn as
            // a full pill.
            val pill = 999f
            Box(titleLine.clip(RoundedCornerShape(pill.dp)).background(white.copy(alpha = 0.09f), rectangle))
            Box(base.fillMaxWidth(0.72f).height(lineHeight.dp).clip(RoundedCornerShape(pill.dp))
                .background(white.copy(alpha = 0.07f), rectangle))
            val centerVertically = Alignment.CenterVertically
            Row(base, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                Box(base.size(18.dp).clip(CircleShape).background(white.copy(alpha = 0.08f), rectangle))
                Spacer(base.width(6.dp))
                // The name bar reuses corner (12 dp) as its height and sits after an 18 dp avatar
                // dot and a 6 dp gap.
                Box(base.fillMaxWidth(0.68f).height(corner.dp).clip(RoundedCornerShape(pill.dp))
                    .background(white.copy(alpha = 0.07f), rectangle))
            }
        }
    }
}

/**
 * Fades in with appear and loses up to 85% of its alpha during fade. Its scale grows from 0.78 to
 * 1.02 with appear and shrinks by up to 0.06 with travel. For example, appear 1 and travel 1 give
 * 0.96.
 */
@Composable
fun BoxScope.TripleCoinBurst(color: Color, offsetX: Float, appear: Float, travel: Float, fade: Float) {
    val alpha = ((1.0f - 0.85f * fade) * appear).coerceIn(0.0f, 1.0f)
    val scale = 0.24f * appear + 0.78f - 0.06f * travel
    val tinted = color.copy(alpha = alpha)
    val center = Alignment.Center
    val aligned = Modifier.align(center)
    // The offset block reads travel and offsetX, so it is rebuilt when either changes.
    val offsetBlock = remember(travel, offsetX) { GraphicsLayerAnimator(travel, offsetX, 4) }
    // The offset lambda runs at placement time, and its result is cast to IntOffset for the offset
    // modifier.
    val offsetModifier = aligned.offset { offsetBlock(this) as androidx.compose.ui.unit.IntOffset }
    val layerBlock = remember(scale, alpha) { GraphicsLayerAnimator(scale, alpha, 5) }
    // The coin is drawn at 34 dp, the same size as the icon bursts.
    CoinGlyph(tinted, offsetModifier.graphicsLayer { layerBlock(this) }.size(34.dp))
}

/**
 * Uses the same alpha and scale formulas as TripleCoinBurst, but draws an ImageVector and takes a
 * vertical start offset as well as a horizontal one.
 */
@Composable
fun BoxScope.TripleIconBurst(icon: ImageVector, color: Color, startX: Float, riseY: Float, appear: Float, travel: Float,
    fade: Float) {
    val alpha = ((1.0f - 0.85f * fade) * appear).coerceIn(0.0f, 1.0f)
    val scale = 0.24f * appear + 0.78f - 0.06f * travel
    val tinted = color.copy(alpha = alpha)
    val center = Alignment.Center
    val aligned = Modifier.align(center)
    // Rebuilt when travel, startX or riseY changed, since the offset block captures all
    // three.
    val offsetBlock = remember(travel, startX, riseY) { ClampedOffsetProvider(startX, travel, riseY) }
    // Passing a provider instead of a fixed offset computes the position during placement, so
    // changing travel does not require the icon to be measured again.
    val offsetModifier = aligned.offset(offsetBlock)
    val layerBlock = remember(scale, alpha) { GraphicsLayerAnimator(scale, alpha, 0) }
    Icon(icon, null, offsetModifier.graphicsLayer { layerBlock(this) }.size(34.dp), tinted)
}

@Composable
@JvmName("CoinGlyph")
fun CoinGlyph(color: Color, modifier: Modifier) {
    // The draw block captures color, so a new color forces a new block.
    val drawBlock = remember(color) { ColorGlyphDraw(color, 1) }
    Canvas(modifier, onDraw = drawBlock)
}

@Composable
@JvmName("DanmakuGlyph")
fun DanmakuGlyph(color: Color, modifier: Modifier) {
    // Follows the same pattern as CoinGlyph but with draw kind 2. The block is remembered by
    // colour.
    val drawBlock = remember(color) { ColorGlyphDraw(color, 2) }
    Canvas(modifier, onDraw = drawBlock)
}

@Composable
fun FloatingMessage(message: String?, modifier: Modifier) {
    // Shown only when message is non-null and not blank.
    val visible = !(message == null || message.isBlank())
    val fadeIn = fadeIn()
    val scaleInOrigin = TransformOrigin.Center
    // Enters by fading in and scaling up from 92%, and exits by fading out and scaling down to
    // 96%, both about the centre.
    val enter = fadeIn + scaleIn(initialScale = 0.92f, transformOrigin = scaleInOrigin)
    val fadeOut = fadeOut()
    val scaleOutOrigin = TransformOrigin.Center
    AnimatedVisibility(visible, modifier, enter,
        fadeOut + scaleOut(targetScale = 0.96f, transformOrigin = scaleOutOrigin)) {
        // The message bubble is TextLabelContent kind 0 (its FloatingMessageContent).
        val content = rememberComposableLambda(1754690318, true, TextLabelContent(message, 0))
        content.invoke(this, currentComposer, 0)
    }
}

/**
 * Draws a cropped full-size image with a gradient scrim box on top. With no start or end given,
 * linearGradient runs from the top-left to the bottom-right corner.
 */
@Composable
fun BackdropImage(model: ImageRequest) {
    val scrimColors: List<Color>
    // Light theme builds its three-stop scrim list on every pass. Dark theme reuses
    // DefaultVideoCoverImageColors.
    if (LocalIsLightTheme.current) {
        val lightScrim = arrayOfNulls<Color>(3)
        val topColor = Color(3019175672L)
        lightScrim[0] = topColor
        val middleColor = Color(3656709880L)
        lightScrim[1] = middleColor
        val bottomColor = Color(4076140280L)
        lightScrim[2] = bottomColor
        // filterNotNull turns the Array<Color?> into a List<Color>. All three slots were filled
        // above, so three stops remain.
        scrimColors = lightScrim.filterNotNull()
    } else {
        scrimColors = DefaultVideoCoverImageColors
    }
    val fillMax = Modifier.fillMaxSize()
    AsyncImage(model, null, fillMax, contentScale = ContentScale.Crop)
    Box(fillMax.background(Brush.linearGradient(scrimColors)))
}

@Composable
@JvmName("StatGlyph")
fun StatGlyph(kind: StatKind, color: Color, modifier: Modifier) {
    // Dispatches on the enum's ordinal rather than its name, so reordering StatKind changes which
    // glyph each kind gets.
    val ordinal = kind.ordinal
    // Ordinals map 0 to a stock icon, 1 to the play arrow, 2 to DanmakuGlyph and 3 to
    // CoinGlyph. Any other ordinal throws.
    if (ordinal != 0) {
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    throw NoWhenBranchMatchedException()
                }
                CoinGlyph(color, modifier)
            } else {
                DanmakuGlyph(color, modifier)
            }
        } else {
            // The play arrow is built on first use and stored in playArrowIcon, so it is shared by
            // every later call.
            var playIcon = playArrowIcon
            if (playIcon == null) {
                // Sets a 24 dp size on a 24-unit viewport. The black fill is replaced by the
                // colour passed to Icon.
                val iconBuilder = ImageVector.Builder("Rounded.PlayArrow", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
                val fill = SolidColor(Color.Black)
                val pathNodes = ArrayList<PathNode>(32)
                pathNodes.add(PathNode.MoveTo(8.0f, 6.82f))
                pathNodes.add(PathNode.RelativeVerticalTo(10.36f))
                pathNodes.add(PathNode.RelativeCurveTo(0.0f, 0.79f, 0.87f, 1.27f, 1.54f, 0.84f))
                pathNodes.add(PathNode.RelativeLineTo(8.14f, -5.18f))
                pathNodes.add(PathNode.RelativeCurveTo(0.62f, -0.39f, 0.62f, -1.29f, 0.0f, -1.69f))
                pathNodes.add(PathNode.LineTo(9.54f, 5.98f))
                pathNodes.add(PathNode.CurveTo(8.87f, 5.55f, 8.0f, 6.03f, 8.0f, 6.82f))
                pathNodes.add(PathNode.Close)
                iconBuilder.addPath(pathNodes, fill = fill)
                playIcon = iconBuilder.build()
                // Later calls find the cached vector and skip this builder.
                playArrowIcon = playIcon
            }
            Icon(playIcon, null, modifier, color)
        }
    } else {
        Icon(dateIconVector, null, modifier, color)
    }
}

@Composable
@JvmName("SkeletonLine")
fun SkeletonLine(width: Dp, color: Color) {
    Box(Modifier.width(width).height(12.dp).clip(RoundedCornerShape(999.dp)).background(color, RectangleShape))
}

@Composable
@JvmName("MetaText")
fun MetaText(text: String, color: Color) {
    Text(text, color = color, fontSize = 14.sp, maxLines = 1)
}

@Composable
@JvmName("PreviewStats")
fun PreviewStats(info: ViewInfo, color: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        // The view and danmaku counts are always shown. Each count is formatted by
        // formatDetailPlayCount and followed by a fixed suffix.
        val viewsText = formatDetailPlayCount(info.stat.view) + "\u64ad\u653e"
        MetaText(viewsText, color)
        MetaText(formatDetailPlayCount(info.stat.danmaku) + "\u5f39\u5e55", color)
        // The reply count is shown only when it is greater than zero, so zero or negative counts
        // leave just two entries.
        if (info.stat.reply > 0) {
            MetaText(formatDetailPlayCount(info.stat.reply) + "\u8bc4\u8bba", color)
        }
    }
}

@Composable
@JvmName("SkeletonChip")
fun SkeletonChip(width: Dp, color: Color) {
    // A 32 dp tall pill whose rounded ends come from the 999 dp radius. SkeletonLine uses the same
    // approach at 12 dp.
    Box(Modifier.width(width).height(32.dp).clip(RoundedCornerShape(999.dp)).background(color, RectangleShape))
}

/** The play arrow of StatGlyph, built on its first use. */
private var playArrowIcon: ImageVector? = null

/** The like (thumb up) icon of the triple success animation. */
private val likeIconVector: ImageVector by lazy {
    // Built on first access through lazy and reused afterwards. The black fill is replaced by
    // Icon's tint wherever the vector is drawn.
    ImageVector.Builder("Filled.ThumbUp", 24.dp, 24.dp, 24f, 24f).addPath(
        addPathNodes("M1 21h4V9H1v12zM23 10c0-1.1-0.9-2-2-2h-6.31l0.95-4.57 0.03-0.32c0-0.41-0.17-0.79-0.44-1.06" +
            "L14.17 1 7.59 7.59C7.22 7.95 7 8.45 7 9v10c0 1.1 0.9 2 2 2h9c0.83 0 1.54-0.5 1.84-1.22" +
            "l3.02-7.05c0.09-0.23 0.14-0.47 0.14-0.73v-2z"),
        fill = SolidColor(Color.Black),
    ).build()
}

/** The favourite (star) icon of the triple success animation. */
private val favouriteIconVector: ImageVector by lazy {
    // Same lazy pattern as the like vector, with a single closed path.
    ImageVector.Builder("Filled.Star", 24.dp, 24.dp, 24f, 24f).addPath(
        addPathNodes("M12 17.27L18.18 21l-1.64-7.03L22 9.24l-7.19-0.61L12 2 9.19 8.63 2 9.24l5.46 4.73L5.82 21z"),
        fill = SolidColor(Color.Black),
    ).build()
}

/** The publish date icon of StatGlyph. */
private val dateIconVector: ImageVector by lazy {
    // Built lazily like the other vectors. StatGlyph draws it for ordinal 0.
    ImageVector.Builder("Filled.DateRange", 24.dp, 24.dp, 24f, 24f).addPath(
        addPathNodes("M9 11H7v2h2v-2zM13 11h-2v2h2v-2zM17 11h-2v2h2v-2zM19 4h-1V2h-2v2H8V2H6v2H5" +
            "c-1.11 0-1.99 0.9-1.99 2L3 20c0 1.1 0.89 2 2 2h14c1.1 0 2-0.9 2-2V6c0-1.1-0.9-2-2-2zM19 20H5V9h14v11z"),
        fill = SolidColor(Color.Black),
    ).build()
}
