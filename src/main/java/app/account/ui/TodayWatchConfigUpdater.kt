/*
 * Writes one integer setting of the today-watch plugin config when invoked, copying the current
 * config each time. Field 0 sets resultCount, 1 sets candidatePoolSize, and any other field sets
 * refreshIntervalHours.
 */
package app.account.ui

class TodayWatchConfigUpdater(
    @JvmField val owner: app.network2.TodayWatchPlugin,
    @JvmField val value: Int,
    @JvmField val field: Int,
) : () -> Unit {
    override fun invoke() {
        when (field) {
            0 -> owner.updateConfig(owner.config.value.copy(resultCount = value))
            1 -> owner.updateConfig(owner.config.value.copy(candidatePoolSize = value))
            else -> owner.updateConfig(owner.config.value.copy(refreshIntervalHours = value))
        }
    }
}
