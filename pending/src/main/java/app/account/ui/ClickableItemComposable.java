/*
 * Captures the arguments of one SurfaceRenderer.ClickableItem call so the call can be made again.
 * invoke takes a Composer as its first argument and replays ClickableItem with the stored title,
 * item id, focus navigator, feed tab, region, selected flag and click callback.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home.feed2.FocusNavigator;
import app.home.feed2.Region2;
import app.tabs.FeedTab;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ClickableItemComposable implements Function2 {
    public final String title;
    public final long itemId;
    public final FocusNavigator focusNavigator;
    public final FeedTab feedTab;
    public final Region2 region;
    public final boolean selected;
    public final Function0 onClick;
    public final int changed;

    public ClickableItemComposable(String str, long itemId, FocusNavigator tab3, FeedTab feedTab, Region2 callback, boolean selected, Function0 function0, int changed) {
        this.title = str;
        this.itemId = itemId;
        this.focusNavigator = tab3;
        this.feedTab = feedTab;
        this.region = callback;
        this.selected = selected;
        this.onClick = function0;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer throws ClassCastException here. The second
        // argument is unboxed as an Integer and then dropped.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is OR-ed into the stored flags before updateChangedFlags, so a stored 0 becomes 1
        // and a stored 6 becomes 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SurfaceRenderer.ClickableItem(this.title, this.itemId, this.focusNavigator, this.feedTab, this.region, this.selected, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
