/*
 * Warmup outcome carrying the non-cancellation error that a warmup block threw.
 */
package app.startup3

internal data class Failed(val error: Throwable)
