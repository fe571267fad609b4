/*
 * Renders one item of a lazy tab list. d receives the LazyItemScope, the item index, the Composer
 * and changed flags, then either skips the group or draws a CommonHelpers.ToggleSettingRow for
 * tabs[index]. The row is selected when index equals selectedIndex, focusable only at index 0, and
 * marked last by the last index of tabLabels. Its FocusRequester comes from tabIcons when one
 * exists at that index.
 */
package app.tabs;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.List;

import app.util.CommonHelpers;

public final class TabRowContent implements Function4 {
    public final List tabs;
    public final int selectedIndex;
    public final List tabLabels;
    public final List tabIcons;
    public final Function1 onTabSelected;
    public final Function1 onTabClick;
    public final Function1 onTabFocus;
    public final Function0 onScroll;
    public final Function1 onTabLongClick;

    public TabRowContent(List list, int i, List list2, List list3, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function1 function14) {
        this.tabs = list;
        this.selectedIndex = i;
        this.tabLabels = list2;
        this.tabIcons = list3;
        this.onTabSelected = function1;
        this.onTabClick = function12;
        this.onTabFocus = function13;
        this.onScroll = function0;
        this.onTabLongClick = function14;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope row = (LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        // Changed-flag bookkeeping for the row scope and the item index.
        int i2;
        // Bits under mask 6 describe the row scope: when they are zero, changed(row) fills in 4 if
        // it differs and 2 if it does not.
        if ((changed & 6) == 0) {
            i2 = (((ComposerImpl) composer).changed(row) ? 4 : 2) | changed;
        } else {
            i2 = changed;
        }
        // Bits under mask 0x30 do the same for index, with 32 for changed and 16 for unchanged.
        if ((changed & 0x30) == 0) {
            i2 |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        boolean focusable = true;
        // The skip check looks at mask 0x93 and matches only 146, that is bits 2, 16 and 128 set
        // and bit 1 clear: row and index both known unchanged.
        boolean shouldExecute = (i2 & 0x93) != 146;
        int dirtyBit = i2 & 1;
        ComposerImpl composer2 = (ComposerImpl) composer;
        if (composer2.shouldExecute(shouldExecute, dirtyBit)) {
            // tabs.get throws for an index past the end of tabs, while tabIcons uses getOrNull, so
            // a shorter icon list yields a null requester.
            String label = (String) this.tabs.get(index);
            composer2.startReplaceGroup(-943893025);
            int selected2 = this.selectedIndex;
            int i3 = i2 & 0x7E;
            boolean selected2a = index == selected2;
            if (index != 0) {
                focusable = false;
            }
            boolean isLast = index == CollectionsKt.getLastIndex(this.tabLabels);
            FocusRequester icon = (FocusRequester) CollectionsKt.getOrNull(this.tabIcons, index);
            // With bit 0x40 clear, indexFlags above 32 means the index bits were still zero, so
            // changed(index) is asked again; (i2 & 0x30) == 32 means index is already known
            // changed.
            int indexFlags = i2 & 0x70 ^ 0x30;
            boolean z4 = (indexFlags > 32 && composer2.changed(index) || (i2 & 0x30) == 32) | composer2.changed(selected2);
            Function1 function1 = this.onTabSelected;
            boolean z5 = z4 | composer2.changedInstance(function1);
            Function1 function12 = this.onTabClick;
            boolean z6 = z5 | composer2.changedInstance(function12);
            Object composerValue = composer2.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new SelectTabAction is built only when a check on index, selectedIndex,
            // onTabSelected or onTabClick reports true, or when rememberedValue() returns the empty marker.
            if (z6 || composerValue == empty) {
                composerValue = new SelectTabAction(index, selected2, function1, function12);
                composer2.updateRememberedValue(composerValue);
            }
            Function0 function0 = (Function0) composerValue;
            Function1 function13 = this.onTabFocus;
            boolean z7 = composer2.changedInstance(function13) | (indexFlags > 32 && composer2.changed(index) || (i2 & 0x30) == 32);
            Object focusValue = composer2.rememberedValue();
            if (z7 || focusValue == empty) {
                // Kind 0 makes ActionBinding call onTabFocus with this index when invoked.
                focusValue = new ActionBinding(function13, index, 0);
                composer2.updateRememberedValue(focusValue);
            }
            // i3 >> 3 & 0xE moves the index's changed bits from 0x30 down to 0x6. Example: i2
            // holding 0x20 yields 4.
            CommonHelpers.ToggleSettingRow(index, label, selected2a, focusable, isLast, icon, function0, (Function0) focusValue, this.onScroll, this.onTabLongClick, composer, i3 >> 3 & 0xE);
            composer2.endReplaceGroup();
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
