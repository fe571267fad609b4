/*
 * Defines five rounded-corner shapes, each built by ComposeCalls.roundedCornerShape from the
 * number its name ends in (28, 16, 12, 8, 4), plus a plain rectangle.
 */
package app.theme;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;

import app.compose.ComposeCalls;

public abstract class SpacingTokens {
    public static final RoundedCornerShape size28 = ComposeCalls.roundedCornerShape((float) 28.0);
    public static final RoundedCornerShape size16 = ComposeCalls.roundedCornerShape((float) 16.0);
    public static final RoundedCornerShape size12 = ComposeCalls.roundedCornerShape((float) 12.0);
    public static final RoundedCornerShape size8 = ComposeCalls.roundedCornerShape((float) 8.0);
    public static final RoundedCornerShape size4 = ComposeCalls.roundedCornerShape((float) 4.0);
    /**
     * Not rounded: this is the library's rectangle shape, which has no corner radius.
     */
    public static final Shape placeholderSpacer = RectangleShapeKt.getRectangleShape();
}
