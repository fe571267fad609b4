package app.player

import widget.PanelOptionType as EnvironmentContinuation

/**
 * One row of an options panel. Presentation defaults to Choice.
 */
data class PanelOption(
    val key: String,
    val label: String,
    val subtitle: String? = null,
    val valueText: String? = null,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val presentation: EnvironmentContinuation = EnvironmentContinuation.Choice,
)
