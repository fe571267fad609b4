package app.home.feed2

/** No home region holds focus: the top tab bar has it. */
object IdleFocus : FocusBase()
