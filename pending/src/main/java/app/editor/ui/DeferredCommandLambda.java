/*
 * Holds a deferred composable call as a Function2 over a Composer and changed flags. Mode 0
 * renders a selection handle for a HandlePosition with a Modifier and a long. Mode 1 renders a
 * live-controls element with a long, a callback and a LivePlayerSession. Each constructor fixes
 * the mode.
 */
package app.editor.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class DeferredCommandLambda implements Function2 {
    public final Object source;
    /**
     * Shared long slot: the handle's long in mode 0, and the action value in mode 1.
     */
    public final long duration;
    public final Object target;
    public final int mode;

    public DeferredCommandLambda(app.startup2.HandlePosition target, Modifier source, long duration, int flags) {
        this.mode = 0;
        this.target = target;
        this.source = source;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                app.startup2.HandlePosition handlePosition = (app.startup2.HandlePosition) this.target;
                Modifier modifier = (Modifier) this.source;
                Composer composer = (Composer) composerArg;
                // Both modes ignore changedArg and pass the fixed flags from
                // updateChangedFlags(1).
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                Processor.selectionHandle(handlePosition, modifier, this.duration, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Function0 onAction = (Function0) this.target;
                livesession.LivePlayerSession session = (livesession.LivePlayerSession) this.source;
                Composer composer = (Composer) composerArg;
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                livecontrols.DigestToken.render(this.duration, onAction, session, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The flags parameter is not stored.
     */
    public DeferredCommandLambda(long action, Function0 session, livesession.LivePlayerSession provider, int flags) {
        this.mode = 1;
        this.duration = action;
        this.target = session;
        this.source = provider;
    }
}
