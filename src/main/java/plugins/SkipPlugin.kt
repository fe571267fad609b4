package plugins

import plugin.Plugin

/** A plugin that skips parts of a video while it plays (SponsorBlockPlugin); PluginCardContent gives it its own panel. */
interface SkipPlugin : Plugin
