package app.startup2

import android.view.textclassifier.TextClassification

class TextClassificationResult(
    /**
     * Plain text.
     */
    val text: CharSequence,
    /**
     * Selected range in [text].
     */
    val selection: Long,
    /**
     * [TextClassification] result for the current [text].
     */
    val textClassification: TextClassification,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextClassificationResult) return false
        if (text != other.text) return false
        // selection is a packed Long, compared through y2.m0_2.b.
        if (!y2.m0_2.b(selection, other.selection)) return false
        if (textClassification != other.textClassification) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode covers the same three fields as equals, so equal results hash alike.
        val result = j5.h.d(selection, text.hashCode() * 31, 31)
        return textClassification.hashCode() + result
    }

    override fun toString(): String =
        "TextClassificationResult(text=" + text + ", selection=" + y2.m0_2.h(selection) +
            ", textClassification=" + textClassification + ")"
}
