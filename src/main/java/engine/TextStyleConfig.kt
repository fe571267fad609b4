package engine

import android.graphics.Color
import android.graphics.Typeface

/** Text style of the drawn danmaku; [textSize] is the reference size in px that an item's own size scales. */
class TextStyleConfig(val notifier: EngineSettings) {
    var textSize: Float = 42f
    var typeface: Typeface = Typeface.DEFAULT
    var strokeWidth: Float = 2.75f
    var strokeColor: Int = Color.BLACK
}
