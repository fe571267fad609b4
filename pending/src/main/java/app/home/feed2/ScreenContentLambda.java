package app.home.feed2;

import java.util.List;

import app.tabs.FeedTab;
import kd.f0_2;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.c_2;
import yd.e_2;
import yd.f_2;

/**
 * Captures every argument of HomeTabsContent and replays it on each invoke. p1 is the composer,
 * and p2 is ignored.
 */
public final class ScreenContentLambda implements e_2 {
    public final FeedTab host;
    public final List primary;
    public final List secondary;
    public final HomeViewModel controller;
    public final int pageIndex;
    public final ChannelStateMap header;
    public final FocusController footer;
    public final CacheOwner banner;
    public final RecyclerPools toolbar;
    public final TabHistoryManager sidebar;
    public final int columns;
    public final boolean compact;
    public final TabLoader menu;
    public final c_2 onFirst;
    public final c_2 onSecond;
    public final c_2 onThird;
    public final e_2 slotA;
    public final e_2 slotB;
    public final e_2 slotC;
    public final e_2 slotD;
    public final a_2 onClose;
    public final f_2 onUpdate;
    public final c_2 onSelect;
    public final int extraA;
    public final int extraB;
    public final int extraC;
    public final int extraD;

    public ScreenContentLambda(FeedTab host, List primary, List secondary, HomeViewModel controller, int pageIndex, ChannelStateMap header, FocusController footer, CacheOwner banner, RecyclerPools toolbar, TabHistoryManager sidebar, int columns, boolean compact, TabLoader menu, c_2 onFirst, c_2 onSecond, c_2 onThird, e_2 slotA, e_2 slotB, e_2 slotC, e_2 slotD, a_2 onClose, f_2 onUpdate, c_2 onSelect, int extraA, int extraB, int extraC, int extraD) {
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
        final k_2 composer = (k_2) p1;
        // Only extraB gets bit 0 forced on before q_2.J, while extraC and extraD pass unchanged.
        // That difference means these three values are not interchangeable.
        final int changed = q_2.J(extraB | 1);
        final int changed1 = q_2.J(extraC);
        final int changed2 = q_2.J(extraD);
        // The argument order must match HomeTabsContent exactly. Many neighbours share a type
        // (c_2, e_2, int), so a swapped pair still compiles.
        HomeTabsKt.HomeTabsContent(host, primary, secondary, controller, pageIndex, header, footer, banner, toolbar, sidebar, columns, compact, menu, onFirst, onSecond, onThird, slotA, slotB, slotC, slotD, onClose, onUpdate, onSelect, extraA, composer, changed, changed1, changed2);
        return f0_2.a;
    }
}
