/*
 * Derives one base TextStyle from TextStyle.Default through ComposeCalls.copy. It passes zeros and
 * nulls plus a PlatformTextStyle that holds only a default PlatformParagraphStyle.
 */
package app.theme;

import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.PlatformTextStyle;
import androidx.compose.ui.text.TextStyle;

import app.compose.ComposeCalls;

public abstract class DefaultButtonStyle {
    public static final TextStyle defaultButtonStyle = ComposeCalls.copy(TextStyle.Companion.getDefault(), 0L, null, null, 0L, 0L, new PlatformTextStyle(null, new PlatformParagraphStyle()), 16252927);
}
