/*
 * Captures the sixteen values PlaylistContent takes, and when Compose invokes it with a Composer
 * as the first argument, passes them all back along with that Composer and a changed mask. The
 * second argument is ignored and Unit is always returned.
 */
package app.home.feed2;

import java.util.List;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaylistAction implements Function2 {
    public final String urls;
    public final List names;
    public final List ids;
    public final PaddingValues title;
    public final List tags;
    public final List style;
    public final Function1 onOpen;
    public final Function1 onClose;
    public final Function1 onRefresh;
    public final Function1 onLoad;
    public final Function1 onChange;
    /**
     * The two Function0 callbacks sit between the Function1 ones, and their positions are fixed by
     * the argument order in invoke.
     */
    public final Function0 onPrepare;
    public final Function0 onFinish;
    public final Function1 onBind;
    public final Function1 onUnbind;
    public final Modifier paint;

    /**
     * Arguments are stored one to one in declaration order; the trailing flags int is dropped.
     */
    public PlaylistAction(String urls, List names, List ids, PaddingValues title, List tags, List style, Function1 onOpen, Function1 onClose, Function1 onRefresh, Function1 onLoad, Function1 onChange,
            Function0 onPrepare, Function0 onFinish, Function1 onBind, Function1 onUnbind, Modifier paint, int flags) {
        this.urls = urls;
        this.names = names;
        this.ids = ids;
        this.title = title;
        this.tags = tags;
        this.style = style;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onLoad = onLoad;
        this.onChange = onChange;
        this.onPrepare = onPrepare;
        this.onFinish = onFinish;
        this.onBind = onBind;
        this.onUnbind = onUnbind;
        this.paint = paint;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        Composer composer = (Composer) value1;
        // updateChangedFlags is applied to the constant 1 on every call, so the mask never depends
        // on any captured value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // Parameter order must match PlaylistContent exactly. Many arguments share the type Function1
        // or Function0, so a swap would still compile and silently route the wrong callback.
        PlaylistScreenKt.PlaylistContent(urls, names, ids, title, tags, style, onOpen, onClose, onRefresh, onLoad, onChange, onPrepare, onFinish, onBind, onUnbind, paint, composer, changed);
        return Unit.INSTANCE;
    }
}
