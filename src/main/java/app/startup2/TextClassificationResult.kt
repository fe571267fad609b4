/*
 * Holds a text, a range selected in it and the TextClassification made for it, and compares as a
 * value over all three fields.
 */
package app.startup2

import android.view.textclassifier.TextClassification
import androidx.compose.ui.text.TextRange

class TextClassificationResult(
    /**
     * Plain text.
     */
    val text: CharSequence,
    /**
     * Selected range in [text].
     */
    val selection: TextRange,
    /**
     * [TextClassification] result for the current [text].
     */
    val textClassification: TextClassification,
) {

    /**
     * Text is compared with its own equals, as the given CharSequence type defines it, then
     * selection, then the classification.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextClassificationResult) return false
        if (text != other.text) return false
        if (selection != other.selection) return false
        if (textClassification != other.textClassification) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in order with the multiplier 31: the result is (text hash × 31 +
        // selection hash) × 31, plus the classification's hash.
        val result = (text.hashCode() * 31 + selection.hashCode()) * 31
        return textClassification.hashCode() + result
    }

    override fun toString(): String =
        "TextClassificationResult(text=" + text + ", selection=" + selection +
            ", textClassification=" + textClassification + ")"
}
