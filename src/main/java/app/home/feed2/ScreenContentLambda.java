/*
 * Compose content lambda that draws the home tabs screen by calling HomeTabsKt.HomeTabsContent
 * with twenty-four captured values. invoke reads the Composer from p1 and ignores p2. It turns
 * extraB, extraC and extraD into the three change words and returns Unit. All fields are final, so
 * different arguments need a new instance.
 */
package app.home.feed2;

import java.util.List;

import app.tabs.FeedTab;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenContentLambda implements Function2 {
    public final FeedTab host;
    public final List primary;
    public final List secondary;
    public final HomeViewModel controller;
    public final int pageIndex;
    public final ChannelStateMap header;
    public final FocusController footer;
    public final FocusNavigator banner;
    public final RecyclerPools toolbar;
    public final TabHistoryManager sidebar;
    public final int columns;
    public final boolean compact;
    public final TabStateStore menu;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final Function2 slotA;
    public final Function2 slotB;
    public final Function2 slotC;
    public final Function2 slotD;
    public final Function0 onClose;
    public final Function3 onUpdate;
    public final Function1 onSelect;
    /**
     * extraA is passed as an ordinary argument right after onSelect, not as a change word.
     */
    public final int extraA;
    /**
     * extraB, extraC and extraD reach HomeTabsContent, in that order, as its last three arguments,
     * only after updateChangedFlags.
     */
    public final int extraB;
    public final int extraC;
    public final int extraD;

    /**
     * Stores all 27 arguments as given, with no null or range checks.
     */
    public ScreenContentLambda(FeedTab host, List primary, List secondary, HomeViewModel controller, int pageIndex, ChannelStateMap header, FocusController footer, FocusNavigator banner, RecyclerPools toolbar, TabHistoryManager sidebar, int columns, boolean compact, TabStateStore menu, Function1 onFirst, Function1 onSecond, Function1 onThird, Function2 slotA, Function2 slotB, Function2 slotC, Function2 slotD, Function0 onClose, Function3 onUpdate, Function1 onSelect, int extraA, int extraB, int extraC, int extraD) {
        this.host = host;
        this.primary = primary;
        this.secondary = secondary;
        this.controller = controller;
        this.pageIndex = pageIndex;
        this.header = header;
        this.footer = footer;
        this.banner = banner;
        this.toolbar = toolbar;
        this.sidebar = sidebar;
        this.columns = columns;
        this.compact = compact;
        this.menu = menu;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.slotD = slotD;
        this.onClose = onClose;
        this.onUpdate = onUpdate;
        this.onSelect = onSelect;
        this.extraA = extraA;
        this.extraB = extraB;
        this.extraC = extraC;
        this.extraD = extraD;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A p1 that is not a Composer throws ClassCastException before HomeTabsContent is called.
        final Composer composer = (Composer) p1;
        // Only extraB gets bit 0 forced on before updateChangedFlags, while extraC and extraD pass unchanged.
        // That difference means these three values are not interchangeable.
        final int changed = RecomposeScopeImplKt.updateChangedFlags(extraB | 1);
        final int changed1 = RecomposeScopeImplKt.updateChangedFlags(extraC);
        final int changed2 = RecomposeScopeImplKt.updateChangedFlags(extraD);
        // The argument order must match HomeTabsContent exactly. Many neighbours share a type
        // (Function1, Function2, int), so a swapped pair still compiles.
        HomeTabsKt.HomeTabsContent(host, primary, secondary, controller, pageIndex, header, footer, banner, toolbar, sidebar, columns, compact, menu, onFirst, onSecond, onThird, slotA, slotB, slotC, slotD, onClose, onUpdate, onSelect, extraA, composer, changed, changed1, changed2);
        return Unit.INSTANCE;
    }
}
