/*
 * Captures the arguments of either PlayerOverlayKt.PlayerOverlayFromState or
 * ContextMenuUiKt.ContextMenuItem and replays them when invoked with a Composer. The constructor
 * chosen sets kind to 0 or 1, and invoke casts the four shared Object fields back to that call's
 * types. The flag, modifier and changed fields are typed and used by both calls.
 */
package app.player;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import java.util.List;

public final class ListItemLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    /**
     * Kind 0 keeps a Long here and kind 1 keeps the click Function0; invoke casts according to
     * kind.
     */
    public final Object fourth;
    public final int changed;
    public final Modifier modifier;

    /**
     * Kind 0: the state, two lists and the Long go to first through fourth, and the boolean to
     * flag.
     */
    public ListItemLambda(State displayState, List mode, List bodyType, Modifier modify, Long subtitle, boolean showSubtitle, int i) {
        this.kind = 0;
        this.first = displayState;
        this.second = mode;
        this.third = bodyType;
        this.modifier = modify;
        this.fourth = subtitle;
        this.flag = showSubtitle;
        this.changed = i;
    }

    /**
     * text goes to first, the colors to second, onLongClick to third and onClick to fourth,
     * matching the order in which invoke passes them to ContextMenuItem.
     */
    public ListItemLambda(String text, boolean triggerSwitch, ContextMenuColors state, Modifier modify, Function3 onLongClick, Function0 onClick, int i) {
        this.kind = 1;
        this.first = text;
        this.flag = triggerSwitch;
        this.second = state;
        this.modifier = modify;
        this.third = onLongClick;
        this.fourth = onClick;
        this.changed = i;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                State state2 = (State) this.first;
                List titles = (List) this.second;
                List parameter3 = (List) this.third;
                Long count = (Long) this.fourth;
                Composer composer = (Composer) o1;
                // Both branches recompute flags the same way, OR-ing 1 into changed before
                // updateChangedFlags.
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerOverlayKt.PlayerOverlayFromState(state2, titles, parameter3, this.modifier, count, this.flag, composer, i2);
                break;
            }
            default: {
                String text = (String) this.first;
                ContextMenuColors state = (ContextMenuColors) this.second;
                Function3 onLongClick = (Function3) this.third;
                Function0 onClick = (Function0) this.fourth;
                Composer composer = (Composer) o1;
                int f = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // ContextMenuItem receives the updated flags followed by 0 as a further int.
                ContextMenuUiKt.ContextMenuItem(text, this.flag, state, this.modifier, onLongClick, onClick, composer, f, 0);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
