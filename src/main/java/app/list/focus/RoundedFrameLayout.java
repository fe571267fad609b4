/*
 * FrameLayout whose background is a rounded rectangle drawn from four public fields.
 */
package app.list.focus;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public final class RoundedFrameLayout extends FrameLayout {
    public int fillColor;
    public int strokeWidth;
    public int strokeColor;
    public float cornerRadius;

    /**
     * Changes to the fields take effect only when this is called again; each call builds a new
     * GradientDrawable and replaces the background.
     */
    public final void applyRoundedBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(this.cornerRadius);
        gradientDrawable.setColor(this.fillColor);
        gradientDrawable.setStroke(this.strokeWidth, this.strokeColor);
        setBackground(gradientDrawable);
    }

    public RoundedFrameLayout(Context context) {
        super(context);
    }
}
