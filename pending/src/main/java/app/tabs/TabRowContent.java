package app.tabs;

import java.util.List;

import app.util.CommonHelpers;

public final class TabRowContent implements yd.g_2 {
    public final List tabs;
    public final int selectedIndex;
    public final List tabLabels;
    public final List tabIcons;
    public final yd.c_2 onTabSelected;
    public final yd.c_2 onTabClick;
    public final yd.c_2 onTabFocus;
    public final yd.a_2 onScroll;
    public final yd.c_2 onTabLongClick;

    public TabRowContent(List list, int i, List list2, List list3, yd.c_2 function1, yd.c_2 function12, yd.c_2 function13, yd.a_2 function0, yd.c_2 function14) {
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
        c0.c_2 row = (c0.c_2) obj;
        int index = ((Number) obj2).intValue();
        x0.k_2 composer = (x0.k_2) obj3;
        int changed = ((Number) obj4).intValue();
        // Changed-flag bookkeeping for the row scope and the item index.
        int i2;
        // Row bits (mask 6) and index bits (mask 0x30) are filled in only when the caller left
        // them zero. With changed 0 and both checks false, i2 is 2 | 16 = 18.
        if ((changed & 6) == 0) {
            i2 = (((x0.g0) composer).f(row) ? 4 : 2) | changed;
        } else {
            i2 = changed;
        }
        if ((changed & 0x30) == 0) {
            i2 |= ((x0.g0) composer).d(index) ? 32 : 16;
        }
        boolean focusable = true;
        boolean shouldExecute = (i2 & 0x93) != 146;
        int dirtyBit = i2 & 1;
        x0.g0 composer2 = (x0.g0) composer;
        if (composer2.S(dirtyBit, shouldExecute)) {
            // index must lie within tabs, or get throws.
            String label = (String) this.tabs.get(index);
            composer2.b0(-943893025);
            int selected2 = this.selectedIndex;
            int i3 = i2 & 0x7E;
            boolean selected2a = index == selected2;
            // Only index 0 keeps focusable true. It fills the fourth argument of ToggleSettingRow,
            // and isLast fills the fifth.
            if (index != 0) {
                focusable = false;
            }
            // isLast is measured against tabLabels, not tabs.
            boolean isLast = index == l9.g_2.F(this.tabLabels);
            s1.y_2 icon = (s1.y_2) ld.m_2.F0(index, this.tabIcons);
            int indexFlags = i2 & 0x70 ^ 0x30;
            boolean z4 = (indexFlags > 32 && composer2.d(index) || (i2 & 0x30) == 32) | composer2.d(selected2);
            yd.c_2 function1 = this.onTabSelected;
            boolean z5 = z4 | composer2.f(function1);
            yd.c_2 function12 = this.onTabClick;
            boolean z6 = z5 | composer2.f(function12);
            Object composerValue = composer2.P();
            x0.c_2 empty = x0.j_2.a;
            // A new SelectTabAction is built only when a check on index, selectedIndex,
            // onTabSelected or onTabClick reports true, or when P() returns x0.j_2.a.
            if (z6 || composerValue == empty) {
                composerValue = new SelectTabAction(index, selected2, function1, function12);
                composer2.m0(composerValue);
            }
            yd.a_2 function0 = (yd.a_2) composerValue;
            yd.c_2 function13 = this.onTabFocus;
            boolean z7 = composer2.f(function13) | (indexFlags > 32 && composer2.d(index) || (i2 & 0x30) == 32);
            Object focusValue = composer2.P();
            if (z7 || focusValue == empty) {
                focusValue = new ActionBinding(function13, index, 0);
                composer2.m0(focusValue);
            }
            // The last argument moves the index bits down. For i2 18: 18 >> 3 = 2, and & 0xE keeps
            // 2.
            CommonHelpers.ToggleSettingRow(index, label, selected2a, focusable, isLast, icon, function0, (yd.a_2) focusValue, this.onScroll, this.onTabLongClick, composer, i3 >> 3 & 0xE);
            composer2.p(false);
        } else {
            composer2.V();
        }
        return kd.f0_2.a;
    }
}
