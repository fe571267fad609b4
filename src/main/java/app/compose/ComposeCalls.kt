/*
 * Gives Java composables plain entry points to Compose and tv-material calls whose parameters are
 * inline value classes. Some wrappers take the raw JVM form and rebuild the class; others keep the
 * value-class type and use @JvmName to fix a name without a hash. Packed colors convert
 * losslessly: Color.value's bits leave through toLong and come back through toULong. Composable
 * wrappers still get the composer and change-flag parameters that the Compose compiler adds.
 */
@file:JvmName("ComposeCalls")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.ColorScheme
import com.dalnedex.app.ui.detail.ResultStyle

// Library members whose JVM names carry an inline-class hash (Dp, Color, TextUnit ...), which Java
// can't name. Java composables reach them through these: colors travel as their packed Long, Dp as
// Float.

fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
    modifier.background(Color(color.toULong()), shape)

/**
 * The width is taken in dp.
 */
fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
    modifier.border(width.dp, Color(color.toULong()), shape)

/**
 * Each value pads both sides of its axis, so horizontal 8 gives 8 dp on the left and 8 dp on the
 * right.
 */
fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
    modifier.padding(horizontal.dp, vertical.dp)

fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/**
 * Both bounds are in dp.
 */
fun widthIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(min.dp, max.dp)

/**
 * The one size rounds all four corners alike.
 */
fun roundedCornerShape(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)

/** FocusRequester.requestFocus(FocusDirection.Enter): false when nothing took focus. */
fun requestFocusEnter(requester: FocusRequester): Boolean = requester.requestFocus(FocusDirection.Enter)

/**
 * The gap is in dp and applies between items only, not before the first or after the last.
 */
fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/**
 * Only the alpha is replaced; the result is packed again for Java.
 */
fun copy(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/**
 * A Brush of one flat packed color.
 */
fun solidColor(color: Long): SolidColor = SolidColor(Color(color.toULong()))

/**
 * Reads the theme's primary color in packed form.
 */
fun primary(scheme: ColorScheme): Long = scheme.primary.value.toLong()

/**
 * Reads the theme's onSurface color in packed form.
 */
fun onSurface(scheme: ColorScheme): Long = scheme.onSurface.value.toLong()

/** Updater.set: writes [value] to the node when it is new or changed. */
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

/**
 * Unlike set, it takes no value to compare, so nothing lets the block be skipped for an unchanged
 * value.
 */
fun <T> reconcile(composer: Composer, block: T.() -> Unit) = Updater<T>(composer).reconcile(block)

/**
 * Width and height are dp; the viewport sizes are plain floats in the units the path coordinates
 * use.
 */
fun imageVectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float) =
    ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight)

/**
 * The Int is wrapped back into the PathFillType value class; path attributes not passed keep their
 * defaults.
 */
fun addPath(builder: ImageVector.Builder, nodes: List<PathNode>, fillType: Int, fill: Brush?): ImageVector.Builder =
    builder.addPath(nodes, PathFillType(fillType), fill = fill)

/** tv-material Text with the arguments the Java callers pass; [fontSize] is a packed TextUnit. */
@Composable
fun Text(text: String, color: Long, fontSize: Long, fontWeight: FontWeight?, overflow: Int, maxLines: Int) =
    androidx.tv.material3.Text(
        text,
        color = Color(color.toULong()),
        fontSize = TextUnit(fontSize),
        fontWeight = fontWeight,
        overflow = TextOverflow(overflow),
        maxLines = maxLines,
    )

@JvmName("borderStroke")
fun borderStroke(width: Dp, color: Color): BorderStroke = BorderStroke(width, color)

/**
 * The JVM signature has five parameters, so this name can coexist with the three-argument padding
 * above.
 */
@JvmName("padding")
fun padding(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier = modifier.padding(start, top, end, bottom)

@JvmName("size")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

/**
 * A constructor with value-class parameters can't be called from Java, so this function builds the
 * style for it.
 */
@JvmName("resultStyle")
fun resultStyle(height: Dp, width: Dp, horizontalPadding: Dp, verticalPadding: Dp, fontSize: TextUnit): ResultStyle =
    ResultStyle(height, width, horizontalPadding, verticalPadding, fontSize)

/**
 * The Dp property getters carry hashed names; this one and the three below give Java plain names.
 */
@JvmName("height")
fun height(style: ResultStyle): Dp = style.height

@JvmName("width")
fun width(style: ResultStyle): Dp = style.width

@JvmName("horizontalPadding")
fun horizontalPadding(style: ResultStyle): Dp = style.horizontalPadding

@JvmName("verticalPadding")
fun verticalPadding(style: ResultStyle): Dp = style.verticalPadding

/** A text size that Java holds as its packed value. */
fun textUnit(packedValue: Long): TextUnit = TextUnit(packedValue)

/**
 * The Java caller also supplies the composer and change flags that the Compose compiler appends.
 */
@Composable
@JvmName("text")
fun text(text: String, modifier: Modifier, color: Color, fontSize: TextUnit, fontWeight: FontWeight?) {
    // Parameters not passed keep tv-material's defaults.
    androidx.tv.material3.Text(text, modifier, color, fontSize, fontWeight = fontWeight)
}

/**
 * Composable because the defaults are read from the current theme; color slots not passed keep
 * their defaults.
 */
@Composable
@JvmName("surfaceColors")
fun surfaceColors(containerColor: Color, focusedContainerColor: Color): ClickableSurfaceColors =
    ClickableSurfaceDefaults.colors(containerColor = containerColor, focusedContainerColor = focusedContainerColor)

@Composable
fun surface(
    onClick: () -> Unit,
    modifier: Modifier,
    shape: ClickableSurfaceShape,
    colors: ClickableSurfaceColors,
    scale: ClickableSurfaceScale,
    border: ClickableSurfaceBorder,
    content: @Composable BoxScope.() -> Unit,
) {
    // Surface parameters not passed, such as the glow, keep the library defaults.
    androidx.tv.material3.Surface(onClick, modifier, shape = shape, colors = colors, scale = scale, border = border, content = content)
}

/**
 * TextStyle.copy for the slots a typography token sets, with the copy's default mask: a set bit keeps
 * [style]'s own value (bit 1 fontSize, 2 fontWeight, 5 fontFamily, 7 letterSpacing, 17 lineHeight,
 * 19 platformStyle). Sizes are packed TextUnits.
 */
fun copy(
    style: TextStyle,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    letterSpacing: Long,
    lineHeight: Long,
    platformStyle: PlatformTextStyle?,
    mask: Int,
): TextStyle = style.copy(
    fontSize = if (mask and (1 shl 1) != 0) style.fontSize else TextUnit(fontSize),
    fontWeight = if (mask and (1 shl 2) != 0) style.fontWeight else fontWeight,
    fontFamily = if (mask and (1 shl 5) != 0) style.fontFamily else fontFamily,
    letterSpacing = if (mask and (1 shl 7) != 0) style.letterSpacing else TextUnit(letterSpacing),
    lineHeight = if (mask and (1 shl 17) != 0) style.lineHeight else TextUnit(lineHeight),
    platformStyle = if (mask and (1 shl 19) != 0) style.platformStyle else platformStyle,
)

/** FocusOwner.moveFocus(direction, wrapAroundForOneDimensionalFocus) on the owner behind a focus manager. */
fun moveFocus(focusManager: FocusManager, direction: Int, wrapAroundForOneDimensionalFocus: Boolean): Boolean =
    (focusManager as FocusOwner).moveFocus(FocusDirection(direction), wrapAroundForOneDimensionalFocus)

/** A boxed Color's packed value (taken as Any: a Color parameter would be unboxed). */
fun packed(color: Any): Long = (color as Color).value.toLong()

/** tv-material Icon; [tint] is a packed Color. */
@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long) =
    androidx.tv.material3.Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
