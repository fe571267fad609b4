package app.tabs;

import app.util.CommonHelpers;

/**
 * Replays CommonHelpers.ToggleSettingRow with the captured values. The second invoke argument is
 * ignored.
 */
public final class ToggleContent implements yd.e_2 {
    public final int index;
    public final String label;
    public final boolean selected;
    public final boolean enabled;
    public final boolean focusable;
    public final s1.y_2 style;
    public final yd.a_2 onClick;
    public final yd.a_2 onLongClick;
    public final yd.a_2 onFocus;
    public final yd.c_2 onHover;
    public final int modifierFlags;

    public ToggleContent(int i, String str, boolean z, boolean z2, boolean z3, s1.y_2 configSaver, yd.a_2 function0, yd.a_2 function02, yd.a_2 function03, yd.c_2 function1, int i2) {
        this.index = i;
        this.label = str;
        this.selected = z;
        this.enabled = z2;
        this.focusable = z3;
        this.style = configSaver;
        this.onClick = function0;
        this.onLongClick = function02;
        this.onFocus = function03;
        this.onHover = function1;
        this.modifierFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        // The low bit of modifierFlags is forced on. Argument order must match ToggleSettingRow,
        // and the three yd.a_2 fields share a type, so a swap still compiles.
        int updateChangedFlags = x0.q_2.J(this.modifierFlags | 1);
        CommonHelpers.ToggleSettingRow(this.index, this.label, this.selected, this.enabled, this.focusable, this.style, this.onClick, this.onLongClick, this.onFocus, this.onHover, composer, updateChangedFlags);
        return kd.f0_2.a;
    }
}
