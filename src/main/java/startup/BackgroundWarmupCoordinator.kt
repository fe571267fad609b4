package startup

/**
 * Claims the background warmup for the process: background_warmup runs it only for the thread that sets started.
 */
object BackgroundWarmupCoordinator {
    @Volatile
    var started: Boolean = false
}
