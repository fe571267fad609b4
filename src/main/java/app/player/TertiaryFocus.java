package app.player;

/** The tertiary fixed focus spot of the player overlay. */
public final class TertiaryFocus extends FocusTarget {
    public static final TertiaryFocus INSTANCE = new TertiaryFocus();

    private TertiaryFocus() {
    }
}
