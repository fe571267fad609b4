/*
 * Adapts one of two composables to Compose's two-argument restart lambda. Each constructor fixes
 * kind and spreads its arguments over the shared fields, and invoke casts them back and forwards
 * them together with the composer. Kind 0 rebuilds its changed value from the stored flags and
 * returns Unit. Kind 1 passes the caller's changed value straight through and returns whatever
 * DetailScreen returns.
 */
package app.player;

import com.dalnedex.app.ui.detail.DetailScreenKt;
import playback.PlayerCommentsUiState;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Function;
import kotlin.Unit;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Recomposition lambda that calls either the reply panel (kind 0) or the detail screen (kind 1). */
public final class DetailScreenLambda implements Function2 {
    /**
     * Each slot holds a different type depending on kind, so a constructor and its matching invoke
     * branch must agree on what goes where; a mismatch only shows up as a ClassCastException when
     * the lambda is invoked.
     */
    public final Object holder;
    public final int kind;
    public final Object extra;
    public final Function1 onSelect;
    public final Function0 onAction;
    public final Object state;
    public final Function onBack;
    public final Function onDismiss;
    public final int count;
    public final int flags;
    public final Object content;

    /**
     * Kind 0 puts the FocusRequester in holder, the reload callback in extra, the open-in-browser
     * callback in onBack and the Modifier in content, which are the slots the kind 0 branch reads
     * back.
     */
    public DetailScreenLambda(PlayerCommentsUiState state, int count, FocusRequester holder, Function0 onAction, Function0 extra, Function0 onBack, Function1 onSelect, Function0 onDismiss, Modifier content, int flags) {
        this.kind = 0;
        this.state = state;
        this.count = count;
        this.holder = holder;
        this.onAction = onAction;
        this.extra = extra;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.content = content;
        this.flags = flags;
    }

    /**
     * Kind 1 keeps the detail screen's callbacks in holder, content and the three Function1 slots,
     * and the Long in extra; count and flags are both forwarded to DetailScreen as plain ints.
     */
    public DetailScreenLambda(String state, Function0 onAction, Function3 holder, Long extra, Function1 onSelect, Function1 onBack, Function1 onDismiss, Function3 content, int count, int flags) {
        this.kind = 1;
        this.state = state;
        this.onAction = onAction;
        this.holder = holder;
        this.extra = extra;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onDismiss = onDismiss;
        this.content = content;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (this.kind) {
            case 0 -> {
                PlayerCommentsUiState comments = (PlayerCommentsUiState) this.state;
                FocusRequester listState = (FocusRequester) this.holder;
                Function0 onReload = (Function0) this.extra;
                Function0 onOpenInBrowser = (Function0) this.onBack;
                Function0 onDismiss = (Function0) this.onDismiss;
                Modifier modifier = (Modifier) this.content;
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                // Setting bit 0 on the stored flags forces the panel to recompose rather than be
                // skipped when this scope reruns.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PlayerOverlayKt.ReplyPanel(comments, this.count, listState, this.onAction, onReload, onOpenInBrowser, this.onSelect, onDismiss, modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default -> {
                String p = (String) this.state;
                Function3 onPlay = (Function3) this.holder;
                Long onClick = (Long) this.extra;
                Function1 onRetry = (Function1) this.onBack;
                Function1 onHeaderVisibilityChange = (Function1) this.onDismiss;
                Function3 onThreadToggle = (Function3) this.content;
                Composer composer2 = (Composer) o;
                int changed2 = (Integer) o2;
                return DetailScreenKt.DetailScreen(p, this.onAction, onPlay, onClick, this.onSelect, onRetry, onHeaderVisibilityChange, onThreadToggle, this.count, this.flags, composer2, changed2);
            }
        }
    }
}
