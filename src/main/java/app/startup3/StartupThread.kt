package app.startup3

/**
 * The thread a start-up task runs on; StartupTaskRunner picks the scope by ordinal (0 main, 1 io, 2 default).
 */
enum class StartupThread {
    MAIN,
    IO,
    DEFAULT,
}
