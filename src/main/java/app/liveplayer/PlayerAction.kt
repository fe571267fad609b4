package app.liveplayer

/**
 * The live player's menu entries, in the order of the menu's titles: danmaku on/off, quality,
 * line, bitrate mode, audio balance, player core and the debug panel. An open picker is kept as
 * the entry's name.
 */
enum class PlayerAction {
    DANMAKU,
    QUALITY,
    LINE,
    BITRATE,
    BALANCE,
    ENGINE,
    DEBUG,
}
