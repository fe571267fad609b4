/*
 * Suspends until the claim's signal completes and, depending on variant, returns true,
 * true-or-false under a time limit, or Unit.
 */
package com.dalnedex.app.core.store

import kotlinx.coroutines.withTimeoutOrNull

class DelayedCheckTask(
    val claim: WarmupClaim,
    val variant: Int
) {

    suspend fun run(): Any {
        when (variant) {
            0 -> {
                claim.signal.await()
                return true
            }
            1 -> {
                // Waits for the signal at most 800 ms; a timeout yields false.
                return withTimeoutOrNull(800L) {
                    // Variant 0 returns true once the signal arrives, so a timely signal gives
                    // true; the nullable cast absorbs the timeout's null.
                    DelayedCheckTask(claim, 0).run()
                } as Boolean? ?: false
            }
            else -> {
                claim.signal.await()
                return Unit
            }
        }
    }
}
