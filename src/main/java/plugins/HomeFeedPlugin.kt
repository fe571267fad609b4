package plugins

import plugin.Plugin

/** A plugin that feeds a home tab of its own (TodayWatchPlugin, the 今日必看 tab); PluginCardContent gives it its own panel. */
interface HomeFeedPlugin : Plugin
