/*
 * Immutable pairing of a plugin with its enabled flag; PluginManager builds a new instance on each
 * toggle.
 */
package plugin

data class PluginInfo(
    val plugin: Plugin,
    val enabled: Boolean
)
