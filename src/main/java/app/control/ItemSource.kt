package app.control

/** Hears the engine config's change codes (see engine.EngineSettings.notifyChanged) and lays its lanes out again. */
interface ItemSource {
    fun handleMessage(msg: Int)
}
