package app.control

/** Hears the engine config's change codes (see engine.EngineSettings.notifyChanged) and lays its lanes out again. */
interface ItemSource : (Int) -> Unit {
    fun handleMessage(msg: Int)

    override fun invoke(p1: Int) = handleMessage(p1)
}
