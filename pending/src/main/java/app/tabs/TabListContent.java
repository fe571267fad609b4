/*
 * Packages the arguments of one CommonHelpers.TabRow call as a Function2 of a Composer and a
 * second argument that is never read. invoke repeats the call with the stored values and returns
 * Unit. tabCount only picks a switch branch, and both branches make the same call: bit 0 of
 * modifierFlags is forced on before updateChangedFlags, and changedFlags is passed unchanged.
 */
package app.tabs;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.util.CommonHelpers;

import java.util.List;

public final class TabListContent implements Function2 {
    public final int tabCount;
    public final List tabs;
    public final int selectedIndex;
    public final Function1 onTabSelected;
    public final Modifier textStyle;
    public final Function1 onTabClick;
    public final Function1 onTabLongClick;
    public final List tabItems;
    public final PaddingValues tabColors;
    public final Arrangement.Horizontal tabIndicator;
    public final Alignment.Vertical tabRowStyle;
    public final Function0 onTabFocus;
    public final Function1 onTabHover;
    public final int modifierFlags;
    public final int changedFlags;

    public TabListContent(List list, int i, Function1 function1, Modifier modifier2, Function1 function12, Function1 function13, List list2, PaddingValues scrollState, Arrangement.Horizontal lazyLayoutInfo, Alignment.Vertical focusManager, Function0 function0, Function1 function14, int i2, int i3, int i4) {
        // tabCount takes the last constructor parameter, i4, not the one after list; every other
        // field follows parameter order.
        this.tabCount = i4;
        this.tabs = list;
        this.selectedIndex = i;
        this.onTabSelected = function1;
        this.textStyle = modifier2;
        this.onTabClick = function12;
        this.onTabLongClick = function13;
        this.tabItems = list2;
        this.tabColors = scrollState;
        this.tabIndicator = lazyLayoutInfo;
        this.tabRowStyle = focusManager;
        this.onTabFocus = function0;
        this.onTabHover = function14;
        this.modifierFlags = i2;
        this.changedFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // No value of tabCount changes the outcome; any value reaches the same TabRow call.
        switch (this.tabCount) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.modifierFlags | 1);
                // Argument order must match TabRow. Several Function1 neighbours share a type, so
                // a swap still compiles.
                CommonHelpers.TabRow(this.tabs, this.selectedIndex, this.onTabSelected, this.textStyle, this.onTabClick, this.onTabLongClick, this.tabItems, this.tabColors, this.tabIndicator, this.tabRowStyle, this.onTabFocus, this.onTabHover, composer, updateChangedFlags, this.changedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.modifierFlags | 1);
                CommonHelpers.TabRow(this.tabs, this.selectedIndex, this.onTabSelected, this.textStyle, this.onTabClick, this.onTabLongClick, this.tabItems, this.tabColors, this.tabIndicator, this.tabRowStyle, this.onTabFocus, this.onTabHover, composer, updateChangedFlags2, this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
