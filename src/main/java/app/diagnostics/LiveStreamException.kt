package app.diagnostics

/**
 * Exception thrown when a live stream error occurs.
 *
 * The formatted text is passed to the superclass, while [message] returns [originalMessage].
 */
class LiveStreamException : Exception {
    val originalMessage: String?

    constructor(
        tag: String?,
        errorCode: Int,
        message: String
    ) : super("[$errorCode] $tag: $message") {
        this.originalMessage = message
    }

    constructor(
        tag: String?,
        originalMessage: String?
    ) : super("[$tag] Live stream error: $originalMessage") {
        this.originalMessage = originalMessage
    }

    /**
     * message returns only the raw text; the formatted form, e.g. "[404] tag: text", is what the
     * superclass holds.
     */
    override val message: String?
        get() = originalMessage
}
