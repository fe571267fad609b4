/*
 * Packages the arguments of one CommonHelpers.ToggleSettingRow call as a Function2 of a Composer
 * and a second argument that is never read. invoke repeats the call with the stored values and
 * returns Unit.
 */
package app.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.util.CommonHelpers;

public final class ToggleContent implements Function2 {
    public final int index;
    public final String label;
    public final boolean selected;
    public final boolean enabled;
    public final boolean focusable;
    public final FocusRequester style;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onFocus;
    public final Function1 onHover;
    /**
     * modifierFlags never reaches ToggleSettingRow as given: invoke ORs in bit 0 and passes the
     * result through updateChangedFlags first.
     */
    public final int modifierFlags;

    /**
     * Arguments are stored in parameter order. The FocusRequester lands in style and the only
     * Function1 lands in onHover.
     */
    public ToggleContent(int i, String str, boolean z, boolean z2, boolean z3, FocusRequester configSaver, Function0 function0, Function0 function02, Function0 function03, Function1 function1, int i2) {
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
        // The cast throws if the first argument is not a Composer.
        Composer composer = (Composer) obj;
        // The low bit of modifierFlags is forced on. Argument order must match ToggleSettingRow,
        // and the three Function0 fields share a type, so a swap still compiles.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.modifierFlags | 1);
        CommonHelpers.ToggleSettingRow(this.index, this.label, this.selected, this.enabled, this.focusable, this.style, this.onClick, this.onLongClick, this.onFocus, this.onHover, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
