package app.player;

/** The primary fixed focus spot of the player overlay. */
public final class PrimaryFocus extends FocusTarget {
    public static final PrimaryFocus INSTANCE = new PrimaryFocus();

    private PrimaryFocus() {
    }
}
