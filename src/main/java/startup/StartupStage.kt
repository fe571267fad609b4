package startup

/**
 * When a start-up task runs: BEFORE_FIRST_INTERACTIVE from Application.onCreate, AFTER_FIRST_INTERACTIVE once the first
 * screen is up.
 */
enum class StartupStage {
    BEFORE_FIRST_INTERACTIVE,
    AFTER_FIRST_INTERACTIVE,
}
