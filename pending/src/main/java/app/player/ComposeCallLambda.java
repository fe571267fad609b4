/*
 * Packs the arguments of one of three composable calls into a single Function2, picked by kind: 0
 * replays PlayerOverlayKt.ProgressSection, 1 replays ResultUtils.ResultList, and any other value
 * replays SearchScreens.AnimatedTabChip. Each constructor fixes kind and fills the shared Object
 * fields with the types that its branch later casts back, so constructor and branch must stay in
 * step. invoke takes the Composer from its first argument, reads the Int second argument without
 * using it, and returns Unit.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import app.search2.SearchScreens;
import playback.PlayerPlaybackState;
import sslsocket.ResultUtils;

import java.util.List;

public final class ComposeCallLambda implements Function2 {
    /**
     * Set only by the constructors, to 0, 1 or 2. Changing a constructor's value without moving
     * the matching casts in invoke would make those casts throw ClassCastException.
     */
    public final int kind;
    public final Object label;
    public final boolean enabled;
    public final Object items;
    public final Object target;
    public final Modifier composer;
    public final Function onClick;
    public final int changedFlags;
    public final Object subtitle;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 layout: target is the playback state, items and label are lists, subtitle
                // is a Long and onClick is a three-argument callback.
                PlayerPlaybackState playerPlaybackState = (PlayerPlaybackState) this.target;
                List list = (List) this.items;
                List list2 = (List) this.label;
                Long l = (Long) this.subtitle;
                Function3 callback3 = (Function3) this.onClick;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                PlayerOverlayKt.ProgressSection(playerPlaybackState, list, list2, this.composer, l, this.enabled, callback3, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                // Kind 1 layout: items is the result list, target and onClick are no-argument
                // callbacks, and label and subtitle are strings.
                List list3 = (List) this.items;
                Function0 function0 = (Function0) this.target;
                String str = (String) this.label;
                String str2 = (String) this.subtitle;
                Function0 function02 = (Function0) this.onClick;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ResultUtils.ResultList(list3, function0, this.composer, str, str2, this.enabled, function02, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Reached for kind 2, the only other value a constructor sets; target is a string,
            // items, label and subtitle are no-argument callbacks, and onClick takes one argument.
            default:
                String str3 = (String) this.target;
                Function0 function03 = (Function0) this.items;
                Function0 function04 = (Function0) this.label;
                Function0 function05 = (Function0) this.subtitle;
                Function1 function1 = (Function1) this.onClick;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                SearchScreens.AnimatedTabChip(str3, this.enabled, function03, function04, function05, function1, this.composer, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameters arrive in the same order ProgressSection later receives them, followed by the
     * changed flags.
     */
    public ComposeCallLambda(PlayerPlaybackState playerPlaybackState, List list, List list2, Modifier modifier2, Long l, boolean z, Function3 callback3, int i) {
        this.kind = 0;
        this.target = playerPlaybackState;
        this.items = list;
        this.label = list2;
        this.subtitle = l;
        this.enabled = z;
        this.onClick = callback3;
        this.composer = modifier2;
        this.changedFlags = i;
    }

    public ComposeCallLambda(List list, Function0 function0, Modifier modifier2, String str, String str2, boolean z, Function0 function02, int i) {
        this.kind = 1;
        this.items = list;
        this.target = function0;
        this.composer = modifier2;
        this.label = str;
        this.subtitle = str2;
        this.enabled = z;
        this.onClick = function02;
        this.changedFlags = i;
    }

    public ComposeCallLambda(String str, boolean z, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Modifier modifier2, int i) {
        this.kind = 2;
        this.target = str;
        this.enabled = z;
        this.items = function0;
        this.label = function02;
        this.subtitle = function03;
        this.onClick = function1;
        this.composer = modifier2;
        this.changedFlags = i;
    }
}
