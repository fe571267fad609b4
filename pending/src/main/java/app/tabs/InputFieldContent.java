package app.tabs;

import app.util2.PlaybackUtilsKt;

/**
 * Captures every argument of PlaybackUtilsKt.TvTextInput so the call can be replayed with the same
 * values. The second invoke argument is ignored.
 */
public final class InputFieldContent implements yd.e_2 {
    public final String text;
    public final yd.c_2 onValueChange;
    public final n1.p_2 textStyle;
    public final String hint;
    public final String label;
    public final String supportingText;
    public final boolean enabled;
    public final int maxLines;
    public final int minLines;
    public final int keyboardType;
    public final int imeAction;
    public final yd.a_2 leadingIcon;
    public final yd.a_2 trailingIcon;
    public final yd.a_2 onSubmit;
    public final u1.o0_2 colors;
    public final long paddingStart;
    public final long paddingTop;
    public final long paddingEnd;
    public final long paddingBottom;
    public final float cornerTopStart;
    public final float cornerTopEnd;
    public final float cornerBottomEnd;
    public final float cornerBottomStart;
    public final boolean singleLine;
    public final yd.f_2 shape;
    public final int widthDp;
    public final int heightDp;
    public final int iconSize;
    public final int extraFlags;

    public InputFieldContent(String str, yd.c_2 function1, n1.p_2 modifier2, String str2, String str3, String str4, boolean z, int i, int i2, int i3, int i4, yd.a_2 function0, yd.a_2 function02, yd.a_2 function03, u1.o0_2 inputColors, long j, long j2, long j3, long j4, float f, float f2, float f3, float f4, boolean z2, yd.f_2 callback3, int i5, int i6, int i7, int i8) {
        this.text = str;
        this.onValueChange = function1;
        this.textStyle = modifier2;
        this.hint = str2;
        this.label = str3;
        this.supportingText = str4;
        this.enabled = z;
        this.maxLines = i;
        this.minLines = i2;
        this.keyboardType = i3;
        this.imeAction = i4;
        this.leadingIcon = function0;
        this.trailingIcon = function02;
        this.onSubmit = function03;
        this.colors = inputColors;
        this.paddingStart = j;
        this.paddingTop = j2;
        this.paddingEnd = j3;
        this.paddingBottom = j4;
        this.cornerTopStart = f;
        this.cornerTopEnd = f2;
        this.cornerBottomEnd = f3;
        this.cornerBottomStart = f4;
        this.singleLine = z2;
        this.shape = callback3;
        this.widthDp = i5;
        this.heightDp = i6;
        this.iconSize = i7;
        this.extraFlags = i8;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        // widthDp, heightDp and iconSize are not used as sizes here. Each goes through x0.q_2.J
        // and is passed after the composer. Only widthDp has its low bit forced on first.
        int changed = x0.q_2.J(this.widthDp | 1);
        int changed1 = x0.q_2.J(this.heightDp);
        int changed2 = x0.q_2.J(this.iconSize);
        // Argument order must match TvTextInput exactly. Neighbours share types (four longs, four
        // floats, three yd.a_2), so a swap still compiles.
        PlaybackUtilsKt.TvTextInput(this.text, this.onValueChange, this.textStyle, this.hint, this.label, this.supportingText, this.enabled, this.maxLines, this.minLines, this.keyboardType, this.imeAction, this.leadingIcon, this.trailingIcon, this.onSubmit, this.colors, this.paddingStart, this.paddingTop, this.paddingEnd, this.paddingBottom, this.cornerTopStart, this.cornerTopEnd, this.cornerBottomEnd, this.cornerBottomStart, this.singleLine, this.shape, composer, changed, changed1, changed2, this.extraFlags);
        return kd.f0_2.a;
    }
}
