package app.startup3

import startup.StartupStage as StartupPhase

/**
 * delayMs defaults to 0 and coldStartBudgetMs to null.
 */
internal data class AppStartupTask(
    val id: String,
    val phase: StartupPhase,
    val thread: StartupThread,
    val delayMs: Long = 0L,
    val coldStartBudgetMs: Double? = null,
)
