package plugins

import plugin.Plugin

/**
 * The built-in "core" plugin; it has no config of its own.
 */
class CorePlugin : Plugin {
    override val id: String = "core"
    override val name: String = "Core"

    override fun onEnable() = Unit

    override fun onDisable() = Unit
}
