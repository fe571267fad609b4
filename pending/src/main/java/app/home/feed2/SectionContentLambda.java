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
 * Replays HomeContent with the captured arguments. p1 is the composer, and p2 is ignored.
 */
public final class SectionContentLambda implements e_2 {

    public final HomeViewModel controller;
    public final RecyclerPools toolbar;
    public final List items;
    public final int count;
    public final boolean visible;
    public final String title;
    public final FeedTab host;
    public final boolean enabled;
    public final c_2 onHeader;
    public final a_2 onAction;
    public final c_2 onFooter;
    public final e_2 slotA;
    public final c_2 onBind;
    public final e_2 slotB;
    public final e_2 slotC;
    public final e_2 slotD;
    public final a_2 onClick;
    public final f_2 onUpdate;
    public final c_2 onSelect;

    /**
     * changedFlags is accepted but not stored. invoke always passes q_2.J(1) instead.
     */
    public SectionContentLambda(HomeViewModel controller, RecyclerPools toolbar,
                                 List items, int count, boolean visible, String title,
                                 FeedTab host, boolean enabled, c_2 onHeader,
                                 a_2 onAction, c_2 onFooter, e_2 slotA,
                                 c_2 onBind, e_2 slotB, e_2 slotC,
                                 e_2 slotD, a_2 onClick,
                                 f_2 onUpdate, c_2 onSelect,
                                 int changedFlags) {
        this.controller = controller;
        this.toolbar = toolbar;
        this.items = items;
        this.count = count;
        this.visible = visible;
        this.title = title;
        this.host = host;
        this.enabled = enabled;
        this.onHeader = onHeader;
        this.onAction = onAction;
        this.onFooter = onFooter;
        this.slotA = slotA;
        this.onBind = onBind;
        this.slotB = slotB;
        this.slotC = slotC;
        this.slotD = slotD;
        this.onClick = onClick;
        this.onUpdate = onUpdate;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int flags = q_2.J(1);
        // The order must match HomeContent. Adjacent parameters share types (c_2, a_2, e_2), so a
        // swap would still compile.
        HomeScreenKt.HomeContent(controller, toolbar, items, count, visible, title,
                host, enabled, onHeader, onAction, onFooter, slotA, onBind, slotB, slotC,
                slotD, onClick, onUpdate, onSelect, (k_2) p1, flags);
        return f0_2.a;
    }
}
