/*
 * Captures every argument of one PlaybackUtilsKt.TvTextInput call so the call can be repeated.
 * invoke takes a Composer and a second argument it never reads, replays TvTextInput with the
 * stored values and that composer, and returns Unit. All fields are final and set once in the
 * constructor, so each invoke makes the same call. Three int fields become changed-flag arguments
 * through RecomposeScopeImplKt.updateChangedFlags, while extraFlags is passed on as given.
 */
package app.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.util2.PlaybackUtilsKt;

public final class InputFieldContent implements Function2 {
    public final String text;
    public final Function1 onValueChange;
    public final Modifier textStyle;
    public final String hint;
    public final String label;
    public final String supportingText;
    public final boolean enabled;
    public final int maxLines;
    public final int minLines;
    public final int keyboardType;
    public final int imeAction;
    public final Function0 leadingIcon;
    public final Function0 trailingIcon;
    public final Function0 onSubmit;
    public final Shape colors;
    /**
     * The four long padding values and the four float corner values below are forwarded untouched;
     * only TvTextInput gives them a meaning.
     */
    public final long paddingStart;
    public final long paddingTop;
    public final long paddingEnd;
    public final long paddingBottom;
    public final float cornerTopStart;
    public final float cornerTopEnd;
    public final float cornerBottomEnd;
    public final float cornerBottomStart;
    public final boolean singleLine;
    public final Function3 shape;
    public final int widthDp;
    public final int heightDp;
    public final int iconSize;
    /**
     * extraFlags is the only flag handed to TvTextInput without going through updateChangedFlags.
     */
    public final int extraFlags;

    /**
     * Each argument is stored in the field of the same position, and invoke forwards the fields in
     * that order, so a caller must supply them in TvTextInput's parameter order.
     */
    public InputFieldContent(String str, Function1 function1, Modifier modifier2, String str2, String str3, String str4, boolean z, int i, int i2, int i3, int i4, Function0 function0, Function0 function02, Function0 function03, Shape inputColors, long j, long j2, long j3, long j4, float f, float f2, float f3, float f4, boolean z2, Function3 callback3, int i5, int i6, int i7, int i8) {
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
        // The cast throws if the first argument is not a Composer.
        Composer composer = (Composer) obj;
        // widthDp, heightDp and iconSize are not used as sizes here. Each goes through RecomposeScopeImplKt.updateChangedFlags
        // and is passed after the composer. Only widthDp has its low bit forced on first.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.widthDp | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.heightDp);
        int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.iconSize);
        // Argument order must match TvTextInput exactly. Neighbours share types (four longs, four
        // floats, three Function0), so a swap still compiles.
        PlaybackUtilsKt.TvTextInput(this.text, this.onValueChange, this.textStyle, this.hint, this.label, this.supportingText, this.enabled, this.maxLines, this.minLines, this.keyboardType, this.imeAction, this.leadingIcon, this.trailingIcon, this.onSubmit, this.colors, this.paddingStart, this.paddingTop, this.paddingEnd, this.paddingBottom, this.cornerTopStart, this.cornerTopEnd, this.cornerBottomEnd, this.cornerBottomStart, this.singleLine, this.shape, composer, changed, changed1, changed2, this.extraFlags);
        // Whatever TvTextInput produces is not used; invoke always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
