/*
 * Holds five composable lambdas created once when the class loads, so every composition reuses the
 * same instances instead of allocating new ones.
 */
package app.list.focus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.account.ui.MenuItemRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class SearchComposableKeys {
    public static final ComposableLambda key0;
    public static final ComposableLambda key1;
    public static final ComposableLambda key2;
    public static final ComposableLambda key3;
    public static final ComposableLambda key4;

    static {
        // The first four keys each wrap a MenuItemRenderer built with ids 5 to 8 through content;
        // the integer passed to composableLambdaInstance is the group key Compose uses to identify
        // each lambda, and false means the lambda is not tracked.
        MenuItemRenderer lambda1 = new MenuItemRenderer(5);
        key0 = ComposableLambdaKt.composableLambdaInstance(-2066069510, false, content(lambda1));
        MenuItemRenderer lambda2 = new MenuItemRenderer(6);
        key1 = ComposableLambdaKt.composableLambdaInstance(418319075, false, content(lambda2));
        MenuItemRenderer lambda3 = new MenuItemRenderer(7);
        key2 = ComposableLambdaKt.composableLambdaInstance(1841594886, false, content(lambda3));
        MenuItemRenderer lambda4 = new MenuItemRenderer(8);
        key3 = ComposableLambdaKt.composableLambdaInstance(806683595, false, content(lambda4));
        // key4 wraps SearchIconPainter.INSTANCE directly, so its first argument is the Color that
        // painter uses to tint the icon.
        key4 = ComposableLambdaKt.composableLambdaInstance(-18645087, false, SearchIconPainter.INSTANCE);
    }

    /** A grid item's content (scope, composer, changed) that draws the renderer; the scope is unused. */
    private static Function3<Object, Composer, Integer, Unit> content(MenuItemRenderer renderer) {
        return (scope, composer, changed) -> {
            renderer.invoke(composer, 0);
            return Unit.INSTANCE;
        };
    }
}
