package plugin

/**
 * A built-in plugin registered in PluginManager; a new plugin starts disabled until its
 * `plugin_enabled_<id>` entry is set.
 */
interface Plugin {
    val id: String
    val name: String

    fun onEnable()

    fun onDisable()
}
