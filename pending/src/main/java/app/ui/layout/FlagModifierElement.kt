package app.ui.layout

/**
 * Both fields are copied onto new and updated nodes, and equals and hashCode compare exactly these
 * two.
 */
internal class FlagModifierElement(
    val value: androidx.compose.ui.Alignment,
    val enabled: Boolean,
) : n2.y0_2<LogCollectorState>() {
    override fun e(): LogCollectorState {
        val node = LogCollectorState()
        node.value = value
        node.enabled = enabled
        return node
    }

    override fun f(node: LogCollectorState) {
        val target = node
        target.value = value
        target.enabled = enabled
    }

    /**
     * Hash covers the same fields as equals, so equal elements hash alike.
     */
    override fun hashCode(): Int {
        var i = value.hashCode() * 31
        i = i + enabled.hashCode()
        return i
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? FlagModifierElement ?: return false
        if (value != element.value) return false
        if (enabled != element.enabled) return false
        return true
    }
}
