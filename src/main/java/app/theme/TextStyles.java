/*
 * Supplies the two font weights that the typography slots use: Medium as primary and Normal as
 * secondary.
 */
package app.theme;

import androidx.compose.ui.text.font.FontWeight;

public abstract class TextStyles {
    public static final FontWeight primaryTextStyle = FontWeight.Companion.getMedium();
    public static final FontWeight secondaryTextStyle = FontWeight.Companion.getNormal();
}
