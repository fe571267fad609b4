/*
 * Immutable description of one startup task: its stage, thread, delay and optional cold-start
 * budget.
 */
package app.startup3

import startup.StartupStage

internal data class AppStartupTask(
    val id: String,
    val phase: StartupStage,
    val thread: StartupThread,
    val delayMs: Long = 0L,
    val coldStartBudgetMs: Double? = null,
)
