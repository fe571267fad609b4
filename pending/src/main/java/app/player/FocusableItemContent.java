/*
 * Renders one row of a lazy list of panel options: for the item index the list passes in, it looks
 * up the PanelOption and its FocusRequester at that index and draws SettingRow, marked selected
 * when the index equals the chosen one. The Compose changed flags are first combined from what the
 * caller passed and what the composer reports, so the row can be skipped when nothing changed.
 */
package app.player;

import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class FocusableItemContent implements Function4 {
    public final List $items;
    public final int $selectedIndex;
    public final List $trackFocusRequesters;

    /**
     * items and trackFocusRequesters are read by the same index, so both must be at least as long
     * as the number of rows the list asks for, or get throws IndexOutOfBoundsException.
     */
    public FocusableItemContent(List list, int i, List list2) {
        this.$items = list;
        this.$selectedIndex = i;
        this.$trackFocusRequesters = list2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LazyItemScope layoutScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Asks the composer about the scope and the index only where the caller's flags left those
        // bits unset.
        if ((intValue2 & 6) == 0) {
            i = intValue2 | (((ComposerImpl) composer).changed(layoutScope) ? 4 : 2);
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= ((ComposerImpl) composer).changed(intValue) ? 32 : 16;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Skipping jumps to the end of the group and leaves the row as it was last drawn.
        if (!composerImpl.shouldExecute((i & 147) != 146, i & 1)) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        PanelOption panelOption = (PanelOption) this.$items.get(intValue);
        composerImpl.startReplaceGroup(1036105683);
        // Example: with selectedIndex 2, only the row at index 2 is drawn selected; a
        // selectedIndex of -1 selects no row.
        boolean z = intValue == this.$selectedIndex;
        FocusRequester focusRequester = (FocusRequester) this.$trackFocusRequesters.get(intValue);
        // The modifier attaches the row's FocusRequester and makes it focusable only while the
        // option is enabled, so a disabled option cannot take focus.
        PlayerOverlayKt.SettingRow(panelOption, z, FocusableKt.focusable(FocusRequesterModifierKt.focusRequester(Modifier.Companion, focusRequester), panelOption.isEnabled(), null), composer, 0);
        composerImpl.endReplaceGroup();
        return Unit.INSTANCE;
    }
}
