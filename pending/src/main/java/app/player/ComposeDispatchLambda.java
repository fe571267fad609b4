/*
 * Captures the arguments of one of three PlayerOverlayKt composables and calls it again when
 * invoked with a Composer, ignoring the second invoke argument. Each constructor fixes kind, and
 * invoke switches on kind to cast first and second back to the types that constructor stored. The
 * two Object fields therefore mean different things per kind.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import playback.PlayerUiState;
import java.util.List;

public final class ComposeDispatchLambda implements Function2 {
    public final int kind;
    public final int changed;
    /**
     * Holds a List for kinds 0 and 1 and a PlayerUiState for kind 2, while second holds a List, a
     * PlayerUiState and a String in the same order of kinds.
     */
    public final Object first;
    public final Object second;
    public final boolean flag1;
    public final boolean flag2;

    /**
     * Kind 0: items go to first and entries to second, the order in which invoke hands them to
     * ActionRow.
     */
    public ComposeDispatchLambda(List items, int changed, boolean flag1, boolean flag2, List entries, int unused) {
        this.kind = 0;
        this.first = items;
        this.changed = changed;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.second = entries;
    }

    /**
     * Kind 1: the state goes to second and the list to first, the reverse of the kind 2 layout.
     */
    public ComposeDispatchLambda(PlayerUiState state, List items, boolean flag1, boolean flag2, int changed) {
        this.kind = 1;
        this.second = state;
        this.first = items;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.changed = changed;
    }

    public ComposeDispatchLambda(PlayerUiState state, String message, boolean flag1, boolean flag2, int changed) {
        this.kind = 2;
        this.first = state;
        this.second = message;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                List title = (List) this.first;
                List subtitle = (List) this.second;
                Composer composer = (Composer) o1;
                // Unlike kinds 1 and 2, kind 0 derives its flags from 1 alone and passes changed
                // to ActionRow as an ordinary argument.
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerOverlayKt.ActionRow(title, this.changed, this.flag1, this.flag2, subtitle, composer, i);
                break;
            }
            case 1: {
                PlayerUiState state = (PlayerUiState) this.second;
                List items = (List) this.first;
                Composer composer = (Composer) o1;
                int count = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerOverlayKt.MessageBanners(state, items, this.flag1, this.flag2, composer, count);
                break;
            }
            // Only the third constructor produces a kind other than 0 or 1, so first is always a
            // PlayerUiState and second a String here.
            default: {
                PlayerUiState state2 = (PlayerUiState) this.first;
                String message = (String) this.second;
                Composer composer = (Composer) o1;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerOverlayKt.PlaybackInfo(state2, message, this.flag1, this.flag2, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
