@file:JvmName("JavaComposeCalls")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.ui.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

// Java composables can't call library members that take or give Dp, Color or TextUnit: their JVM
// names carry a hash. Each function here runs one such member under a name Java can call.

@JvmName("roundedCornerShape")
fun roundedCornerShape(size: Dp): Shape = RoundedCornerShape(size)

@JvmName("copy")
fun copy(alpha: Float, color: Color): Color = color.copy(alpha = alpha)

@JvmName("background")
fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

@JvmName("border")
fun border(modifier: Modifier, width: Dp, color: Color, shape: Shape): Modifier = modifier.border(width, color, shape)

@JvmName("borderStroke")
fun borderStroke(width: Dp, color: Color): BorderStroke = BorderStroke(width, color)

@JvmName("padding")
fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier = modifier.padding(horizontal, vertical)

@JvmName("padding")
fun padding(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier = modifier.padding(start, top, end, bottom)

@JvmName("size")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

@JvmName("width")
fun width(modifier: Modifier, width: Dp): Modifier = modifier.width(width)

@JvmName("height")
fun height(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

@JvmName("spacedBy")
fun spacedBy(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)

/** The layout node updates that Layout runs: a value is applied when inserting or when it changed. */
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) = Updater<T>(composer).set(value, block)

fun <T> reconcile(composer: Composer, block: T.() -> Unit) = Updater<T>(composer).reconcile(block)

@JvmName("resultStyle")
fun resultStyle(height: Dp, width: Dp, horizontalPadding: Dp, verticalPadding: Dp, fontSize: TextUnit): ResultStyle =
    ResultStyle(height, width, horizontalPadding, verticalPadding, fontSize)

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

@Composable
@JvmName("text")
fun text(text: String, modifier: Modifier, color: Color, fontSize: TextUnit, fontWeight: FontWeight?) {
    Text(text, modifier, color, fontSize, fontWeight = fontWeight)
}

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
    Surface(onClick, modifier, shape = shape, colors = colors, scale = scale, border = border, content = content)
}
