package app.list.focus;

import app.account.ui.MenuItemRenderer;

/**
 * Composable lambdas are wrapped once at class load. The int passed with each is its fixed key and
 * must stay the same between builds. key4 wraps the icon painter singleton.
 */
public abstract class SearchComposableKeys {
    public static final h1.g_2 key0;
    public static final h1.g_2 key1;
    public static final h1.g_2 key2;
    public static final h1.g_2 key3;
    public static final h1.g_2 key4;

    static {
        MenuItemRenderer lambda1 = new MenuItemRenderer(5);
        key0 = new h1.g_2(lambda1, false, -2066069510);
        MenuItemRenderer lambda2 = new MenuItemRenderer(6);
        key1 = new h1.g_2(lambda2, false, 418319075);
        MenuItemRenderer lambda3 = new MenuItemRenderer(7);
        key2 = new h1.g_2(lambda3, false, 1841594886);
        MenuItemRenderer lambda4 = new MenuItemRenderer(8);
        key3 = new h1.g_2(lambda4, false, 806683595);
        key4 = new h1.g_2(SearchIconPainter.INSTANCE, false, -18645087);
    }
}
