package plugins

import plugin.Plugin

/** A plugin that works on the player; no built-in plugin is one; PluginCardContent gives it its own panel. */
interface PlayerPlugin : Plugin
