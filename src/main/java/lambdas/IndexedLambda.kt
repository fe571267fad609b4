package lambdas

/**
 * An R8-merged lambda of kind [kind]; engine.EngineSettings builds two (27 and 28) and no file
 * reads or calls them.
 */
class IndexedLambda(val kind: Int)
