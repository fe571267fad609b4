/*
 * Immutable value holder for nine int values, named as background, stroke, text and subtitle
 * colors for the normal and focused states plus an avatar background. It provides field-by-field
 * equals, hashCode and toString. Equality and hashing use exactly the nine fields, so equal
 * objects always hash alike, while toString also prints a constant recyclerBackground=0 entry that
 * has no field behind it.
 */
package app.list.focus;

public final class UpSearchColors {

    public final int normalBackground;
    public final int focusedBackground;
    public final int normalStroke;
    public final int focusedStroke;
    public final int normalText;
    public final int focusedText;
    public final int normalSubtitle;
    public final int focusedSubtitle;
    public final int avatarBackground;

    public UpSearchColors(int normalBackground, int focusedBackground,
                          int normalStroke, int focusedStroke, int normalText, int focusedText,
                          int normalSubtitle, int focusedSubtitle, int avatarBackground) {
        this.normalBackground = normalBackground;
        this.focusedBackground = focusedBackground;
        this.normalStroke = normalStroke;
        this.focusedStroke = focusedStroke;
        this.normalText = normalText;
        this.focusedText = focusedText;
        this.normalSubtitle = normalSubtitle;
        this.focusedSubtitle = focusedSubtitle;
        this.avatarBackground = avatarBackground;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof returns false for null, so equals(null) is false, and because the class is
        // final no subclass can break symmetry.
        if (!(o instanceof UpSearchColors)) return false;
        UpSearchColors u = (UpSearchColors) o;
        return normalBackground == u.normalBackground
                && focusedBackground == u.focusedBackground
                && normalStroke == u.normalStroke
                && focusedStroke == u.focusedStroke
                && normalText == u.normalText
                && focusedText == u.focusedText
                && normalSubtitle == u.normalSubtitle
                && focusedSubtitle == u.focusedSubtitle
                && avatarBackground == u.avatarBackground;
    }

    @Override
    public int hashCode() {
        // The recycler background is always 0.
        int result = Integer.hashCode(0);
        // Integer.hashCode(0) is 0, so this step yields normalBackground itself. Each later step
        // multiplies by 31 and adds the next field, wrapping on int overflow; for example, setting
        // only normalBackground to 1 gives 31 to the eighth power truncated to an int.
        result = 31 * result + normalBackground;
        result = 31 * result + focusedBackground;
        result = 31 * result + normalStroke;
        result = 31 * result + focusedStroke;
        result = 31 * result + normalText;
        result = 31 * result + focusedText;
        result = 31 * result + normalSubtitle;
        result = 31 * result + focusedSubtitle;
        result = 31 * result + avatarBackground;
        return result;
    }

    @Override
    public String toString() {
        // The field order here matches the constructor, and recyclerBackground=0 is fixed text,
        // not read from any field.
        return "UpSearchColors(recyclerBackground=0, normalBackground=" + normalBackground
                + ", focusedBackground=" + focusedBackground
                + ", normalStroke=" + normalStroke
                + ", focusedStroke=" + focusedStroke
                + ", normalText=" + normalText
                + ", focusedText=" + focusedText
                + ", normalSubtitle=" + normalSubtitle
                + ", focusedSubtitle=" + focusedSubtitle
                + ", avatarBackground=" + avatarBackground + ")";
    }
}
