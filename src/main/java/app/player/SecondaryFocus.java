package app.player;

/** The secondary fixed focus spot of the player overlay. */
public final class SecondaryFocus extends FocusTarget {
    public static final SecondaryFocus INSTANCE = new SecondaryFocus();

    private SecondaryFocus() {
    }
}
