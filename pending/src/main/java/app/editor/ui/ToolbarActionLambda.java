/*
 * Renders one of two icon composables from an int and a Modifier, as a Function2 over a Composer
 * and changed flags. The two constructors set the mode and differ only in argument order. Mode 0
 * calls handleIcon and mode 1 calls the account icon widget; both ignore changedArg and pass fixed
 * flags.
 */
package app.editor.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class ToolbarActionLambda implements Function2 {
    public final int index;
    public final Modifier modifier;
    public final int mode;

    /**
     * Builds mode 1. The flags parameter is not stored.
     */
    public ToolbarActionLambda(int index, Modifier modifier, int flags) {
        this.mode = 1;
        this.index = index;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        switch (mode) {
            case 0:
                Processor.handleIcon(RecomposeScopeImplKt.updateChangedFlags(1), this.index, this.modifier, composer);
                break;
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                // The argument order differs from mode 0: index comes before the flags here, while
                // handleIcon takes the flags first.
                app.account.ui.AccountWidgets.icon(this.index, changed, this.modifier, composer);
                break;
            }
        }

        return Unit.INSTANCE;
    }

    public ToolbarActionLambda(Modifier modifier, int flags, int index) {
        this.mode = 0;
        this.modifier = modifier;
        this.index = index;
    }
}
