package app.liveplayer

/**
 * The live room's audio balance: both channels, or all sound on the left or the right.
 */
enum class OverlayPosition(
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField val shortLabel: String,
    @JvmField val balance: Float,
) {
    Center("center", "声道：居中", "居中", 0f),
    Left("left", "声道：偏左", "偏左", -1f),
    Right("right", "声道：偏右", "偏右", 1f);
}
