package actions

/**
 * Click handler of a lambda group; only kind 22 is built, as the onClick of the read-only info
 * rows of the settings screen (version, build type, package name). Those rows only show a value,
 * so a click does nothing.
 */
class ClickAction(
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 22 has no work: the row is there to be focused and read, not to act.
    }
}
