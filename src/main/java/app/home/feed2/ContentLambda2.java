/*
 * Compose content lambda that renders HomeTabsKt.VideoActionSheet from captured arguments. invoke
 * treats p1 as the Composer. It passes the request, view model, flag, modifier and two callbacks
 * in that order, followed by the derived change flags. kind only selects a branch, and both
 * branches make the same call with the same arguments.
 */
package app.home.feed2;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    public final RecommendContextMenuRequest state;
    public final HomeViewModel controller;
    public final boolean flag;
    public final Modifier scope;
    public final Function0 onStart;
    public final Function0 onEnd;
    public final int revision;
    public final int kind;

    public ContentLambda2(RecommendContextMenuRequest state, HomeViewModel controller,
                           boolean flag, Modifier scope, Function0 onStart,
                           Function0 onEnd, int revision, int kind) {
        this.kind = kind;
        this.state = state;
        this.controller = controller;
        this.flag = flag;
        this.scope = scope;
        this.onStart = onStart;
        this.onEnd = onEnd;
        // revision is stored as given, and bit 0 is added only inside invoke.
        this.revision = revision;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0 -> {
                // Bit 0 of revision is forced on before updateChangedFlags. p2 is ignored, and Unit.INSTANCE is
                // returned whatever kind is.
                int changedFlags = revision | 1;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
                Modifier mod = scope;
                RecommendContextMenuRequest request = state;
                HomeViewModel vm = controller;
                boolean enabled = flag;
                // A p1 that is not a Composer throws ClassCastException here, before
                // VideoActionSheet runs.
                HomeTabsKt.VideoActionSheet(request, vm, enabled, mod, onStart, onEnd, (Composer) p1, changedFlags);
            }
            default -> {
                // These are the same steps as kind 0, so any kind other than 0 behaves
                // identically.
                int changedFlags = revision | 1;
                changedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags);
                Modifier mod = scope;
                RecommendContextMenuRequest request = state;
                HomeViewModel vm = controller;
                boolean enabled = flag;
                HomeTabsKt.VideoActionSheet(request, vm, enabled, mod, onStart, onEnd, (Composer) p1, changedFlags);
            }
        }
        return Unit.INSTANCE;
    }
}
