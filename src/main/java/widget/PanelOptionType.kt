package widget

/**
 * How an options panel row presents itself: a choice among its siblings.
 */
enum class PanelOptionType {
    Choice,
}
