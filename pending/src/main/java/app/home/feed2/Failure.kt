/*
 * Wraps a thrown error as the failing case of Result.
 */
package app.home.feed2

data class Failure(val error: Throwable) : Result()
