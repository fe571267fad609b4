/*
 * Stores a StoredAccountSession, its selected flag, the select and remove callbacks and a
 * modifier. On invoke it replays SurfaceRenderer.SessionContent with them and the supplied
 * Composer, returning Unit.
 */
package app.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.dalnedex.app.core.store.StoredAccountSession;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SessionContentComposable implements Function2 {
    public final StoredAccountSession session;
    public final boolean selected;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final Modifier modifier;

    public SessionContentComposable(StoredAccountSession storedAccountSession, boolean selected, Function1 onSelect, Function1 onRemove, Modifier modifier, int changed) {
        this.session = storedAccountSession;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from the constant 1, so each replay passes updateChangedFlags(1) whatever
        // the stored fields are.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        SurfaceRenderer.SessionContent(this.session, this.selected, this.onSelect, this.onRemove, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
