package app.home.feed2

/** Where in a region focus should land; a null selection leaves the choice to the region. */
data class FocusRequest(val selection: Int?)
