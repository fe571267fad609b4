package app.ui.layout

/** The axes along which a wrap-content node lets its content pick its own size. */
internal enum class Direction {
    Vertical,
    Horizontal,
    Both,
}
