package app.startup3

/**
 * The outcome of a warmup block that finished within its timeout.
 */
internal object WarmupCompleted
