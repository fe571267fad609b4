package app.list.focus

import android.graphics.Color

/** The UP cards' colours on the dark theme, as the video cards' dark palette has them. */
val DefaultUpSearchColors = UpSearchColors(
    Color.argb(204, 31, 31, 33),
    Color.argb(255, 48, 48, 52),
    Color.TRANSPARENT,
    Color.WHITE,
    Color.rgb(244, 246, 248),
    Color.WHITE,
    Color.rgb(153, 153, 153),
    Color.rgb(204, 204, 204),
    Color.rgb(58, 58, 60),
)
