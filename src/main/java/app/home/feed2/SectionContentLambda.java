/*
 * Compose content lambda that draws the home content by passing nineteen captured values to
 * HomeScreenKt.HomeContent. invoke takes the Composer from p1 and never reads p2. It adds change
 * words computed from constants, so the flags are the same for every instance. Every field is
 * final, so changing an argument means building a new lambda.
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

public final class SectionContentLambda implements Function2 {

    public final HomeViewModel controller;
    public final RecyclerPools toolbar;
    public final List items;
    /**
     * count, visible and title sit in positions four to six of the call and are forwarded
     * untouched.
     */
    public final int count;
    public final boolean visible;
    public final String title;
    public final FeedTab host;
    public final boolean enabled;
    public final Function1 onHeader;
    public final Function0 onAction;
    public final Function1 onFooter;
    public final Function2 slotA;
    public final Function1 onBind;
    public final Function2 slotB;
    public final Function2 slotC;
    public final Function2 slotD;
    public final Function0 onClick;
    public final Function3 onUpdate;
    public final Function1 onSelect;

    /**
     * changedFlags is accepted but not stored. invoke always passes updateChangedFlags(1) instead,
     * and updateChangedFlags(0) for HomeContent's second change word (19 parameters take two).
     */
    public SectionContentLambda(HomeViewModel controller, RecyclerPools toolbar,
                                 List items, int count, boolean visible, String title,
                                 FeedTab host, boolean enabled, Function1 onHeader,
                                 Function0 onAction, Function1 onFooter, Function2 slotA,
                                 Function1 onBind, Function2 slotB, Function2 slotC,
                                 Function2 slotD, Function0 onClick,
                                 Function3 onUpdate, Function1 onSelect,
                                 int changedFlags) {
        // Stores the nineteen references as given, with no null checks.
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
        // p1 must be a Composer, or the cast in the call below throws ClassCastException before
        // HomeContent runs.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order must match HomeContent. Adjacent parameters share types (Function1, Function0, Function2), so a
        // swap would still compile.
        HomeScreenKt.HomeContent(controller, toolbar, items, count, visible, title,
                host, enabled, onHeader, onAction, onFooter, slotA, onBind, slotB, slotC,
                slotD, onClick, onUpdate, onSelect, (Composer) p1, flags,
                RecomposeScopeImplKt.updateChangedFlags(0));
        // The result is always Unit, and nothing HomeContent returns is used.
        return Unit.INSTANCE;
    }
}
