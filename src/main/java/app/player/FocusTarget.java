package app.player;

/**
 * Where the player overlay wants focus next: one of three fixed spots, an action row or a panel
 * option by index. FocusState holds the pending one.
 */
public abstract class FocusTarget {
}
