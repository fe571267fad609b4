/*
 * Keeps the arguments of one SettingsSection call and re-runs it with the Composer given to
 * invoke, ignoring the Int argument.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.List;

public final class ListItemLambda2 implements Function2 {
    public final int index;
    public final SettingsSectionState owner;
    public final List items;
    public final Modifier composer;
    public final List list;
    public final int changedFlags;
    public final String title;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The call order differs from field order: title, items, index, section state, the second
        // list and the modifier, then the Composer and changedFlags with its low bit set.
        PlayerOverlayKt.SettingsSection(this.title, this.items, this.index, this.owner, this.list, this.composer, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Constructor parameters follow the same order as the SettingsSection arguments.
     */
    public ListItemLambda2(String str, List list, int i, SettingsSectionState sectionState, List list2, Modifier modifier2, int i2) {
        this.title = str;
        this.items = list;
        this.index = i;
        this.owner = sectionState;
        this.list = list2;
        this.composer = modifier2;
        this.changedFlags = i2;
    }
}
