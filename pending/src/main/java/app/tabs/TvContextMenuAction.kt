package app.tabs

/**
 * icon defaults to null, so actions can be built without one.
 */
data class TvContextMenuAction(
  val text: String,
  val supportingText: String,
  val accentColor: u1.u_2,
  val icon: a2.g_2? = null,
  val onClick: () -> Unit,
)
