package com.dalnedex.app.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A grey card-shaped block that holds a video card's place while the list loads.
 */
@Composable
fun VideoCardPlaceholder(modifier: Modifier) {
    Box(modifier.aspectRatio(16f / 9f).background(Color(0x33FFFFFF), RoundedCornerShape(8.dp)))
}
