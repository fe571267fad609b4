package app.editor.ui;

/**
 * Two icon bodies share this class. Argument order picks the mode: (index, modifier, flags) gives
 * 1, and (modifier, flags, index) gives 0.
 */
public final class ToolbarActionLambda implements functions.Function2 {
    public final int index;
    public final modifiers.Modifier2 modifier;
    public final int mode;

    public ToolbarActionLambda(int index, modifiers.Modifier2 modifier, int flags) {
        this.mode = 1;
        this.index = index;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        runtime.Composer composer = (runtime.Composer) composerArg;
        switch (mode) {
            case 0:
                // Mode 0 passes the changed flags first, while mode 1 passes them after the index,
                // matching each callee.
                Processor.handleIcon(runtime.ComposableUtils.updateChangedFlags(1), this.index, this.modifier, composer);
                break;
            default: {
                int changed = runtime.ComposableUtils.updateChangedFlags(49);
                app.account.ui.AccountWidgets.icon(this.index, changed, this.modifier, composer);
                break;
            }
        }

        return lang.Unit.INSTANCE;
    }

    public ToolbarActionLambda(modifiers.Modifier2 modifier, int flags, int index) {
        this.mode = 0;
        this.modifier = modifier;
        this.index = index;
    }
}
