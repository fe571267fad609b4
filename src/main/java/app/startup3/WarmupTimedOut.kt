package app.startup3

/**
 * The outcome of a warmup block that ran past its timeout.
 */
internal object WarmupTimedOut
