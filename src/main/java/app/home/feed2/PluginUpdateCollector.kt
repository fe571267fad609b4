package app.home.feed2

import app.network2.TodayWatchPlugin

/** Reapplies each config the Today Watch plugin publishes, for as long as the caller's job runs. */
internal suspend fun collectPluginUpdates(plugin: TodayWatchPlugin, viewModel: HomeViewModel) {
    plugin.config.collect { config -> viewModel.syncWithPluginConfig(config) }
}
