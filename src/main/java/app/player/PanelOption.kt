/*
 * Immutable option row data; the defaults give an enabled, unselected Choice with no subtitle or
 * value text.
 */
package app.player

import widget.PanelOptionType

data class PanelOption(
    val key: String,
    val label: String,
    val subtitle: String? = null,
    val valueText: String? = null,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val presentation: PanelOptionType = PanelOptionType.Choice,
)
