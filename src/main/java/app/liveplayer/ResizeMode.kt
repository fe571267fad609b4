package app.liveplayer

/**
 * The live room's bitrate mode: Standard keeps the steadier default stream choice, Aggressive
 * prefers the faster line and format combination and reconnects on a switch.
 */
enum class ResizeMode(
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField val shortLabel: String,
    @JvmField val reconnect: Boolean,
) {
    Standard("standard", "稳定优先", "稳定", false),
    Aggressive("aggressive", "激进优先", "激进", true);
}
