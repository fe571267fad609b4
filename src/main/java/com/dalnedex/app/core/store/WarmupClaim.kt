/*
 * Bundles a Context, a CompletableDeferred completion signal and a shouldRun flag.
 */
package com.dalnedex.app.core.store

import android.content.Context
import kotlinx.coroutines.CompletableDeferred

data class WarmupClaim(
    val context: Context,
    val signal: CompletableDeferred<Unit>,
    val shouldRun: Boolean
)
