package plugins

import plugin.Plugin

/**
 * The built-in "ui_tweaks" plugin; it has no config of its own.
 */
class UiTweaksPlugin : Plugin, ThemePlugin {
    override val id: String = "ui_tweaks"
    override val name: String = "UI Tweaks"

    override fun onEnable() = Unit

    override fun onDisable() = Unit
}
