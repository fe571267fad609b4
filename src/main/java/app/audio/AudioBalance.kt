package app.audio

/**
 * Left/right balance read by SampleFormatConverter kind 0 on the audio thread: -1 is full left,
 * 0 is centred, 1 is full right.
 */
object AudioBalance {
    @Volatile
    @JvmStatic
    var balance: Float = 0f
}
