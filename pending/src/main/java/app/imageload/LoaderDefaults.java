/*
 * Exposes PlayerAction's shared INSTANCE as the static defaultPool value.
 */
package app.imageload;

public abstract class LoaderDefaults {

    public static final PlayerAction defaultPool = PlayerAction.INSTANCE;
}
