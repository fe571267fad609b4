package app.tabs;

import app.util.CommonHelpers;

import java.util.List;

/**
 * Replays CommonHelpers.TabRow with the captured arguments. The composer comes from the first
 * invoke argument, and the second is ignored.
 */
public final class TabListContent implements yd.e_2 {
    public final int tabCount;
    public final List tabs;
    public final int selectedIndex;
    public final yd.c_2 onTabSelected;
    public final n1.p_2 textStyle;
    public final yd.c_2 onTabClick;
    public final yd.c_2 onTabLongClick;
    public final List tabItems;
    public final a0.v0 tabColors;
    public final a0.g_2 tabIndicator;
    public final n1.f_2 tabRowStyle;
    public final yd.a_2 onTabFocus;
    public final yd.c_2 onTabHover;
    public final int modifierFlags;
    public final int changedFlags;

    public TabListContent(List list, int i, yd.c_2 function1, n1.p_2 modifier2, yd.c_2 function12, yd.c_2 function13, List list2, a0.v0 scrollState, a0.g_2 lazyLayoutInfo, n1.f_2 focusManager, yd.a_2 function0, yd.c_2 function14, int i2, int i3, int i4) {
        // tabCount receives the last constructor argument, i4, while modifierFlags and
        // changedFlags take i2 and i3.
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
        x0.k_2 composer = (x0.k_2) obj;
        // tabCount only picks a branch. Both branches make the same TabRow call with the low bit
        // of modifierFlags forced on, so every value behaves alike.
        switch (this.tabCount) {
            case 0:
                int updateChangedFlags = x0.q_2.J(this.modifierFlags | 1);
                CommonHelpers.TabRow(this.tabs, this.selectedIndex, this.onTabSelected, this.textStyle, this.onTabClick, this.onTabLongClick, this.tabItems, this.tabColors, this.tabIndicator, this.tabRowStyle, this.onTabFocus, this.onTabHover, composer, updateChangedFlags, this.changedFlags);
                return kd.f0_2.a;
            default:
                int updateChangedFlags2 = x0.q_2.J(this.modifierFlags | 1);
                CommonHelpers.TabRow(this.tabs, this.selectedIndex, this.onTabSelected, this.textStyle, this.onTabClick, this.onTabLongClick, this.tabItems, this.tabColors, this.tabIndicator, this.tabRowStyle, this.onTabFocus, this.onTabHover, composer, updateChangedFlags2, this.changedFlags);
                return kd.f0_2.a;
        }
    }
}
