package engine

/** The engine's layers, drawn in this order: scrolling, top, bottom. */
class LayerRegistry(config: EngineConfig) {
    val layers: List<DanmakuLayer> = listOf(
        ScrollLayer(config),
        FixedLayer(config, bottom = false),
        FixedLayer(config, bottom = true),
    )
}
