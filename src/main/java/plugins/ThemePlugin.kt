package plugins

import plugin.Plugin

/** A plugin that changes how the app looks (UiTweaksPlugin); PluginCardContent gives it its own panel. */
interface ThemePlugin : Plugin
