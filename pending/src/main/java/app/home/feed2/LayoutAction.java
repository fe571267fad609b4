/*
 * Holds the nine values VideoGrid takes, and when Compose invokes it with a Composer as the first
 * argument, calls VideoGrid again with them and that Composer. The second argument is ignored and
 * the result is always Unit.
 */
package app.home.feed2;

import java.util.List;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutAction implements Function2 {
    public final List videos;
    public final float selectionMode;
    public final Modifier modifier;
    public final PaddingValues padding;
    public final Dp style;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Function2 leftAd;
    public final Function2 rightAd;

    /**
     * Each argument is stored in the field of the same name; the trailing flags int is not stored.
     */
    public LayoutAction(List videos, float selectionMode, Modifier modifier, PaddingValues padding, Dp style, Function1 onClick, Function1 onLongClick, Function2 leftAd, Function2 rightAd, int flags) {
        this.videos = videos;
        this.selectionMode = selectionMode;
        this.modifier = modifier;
        this.padding = padding;
        this.style = style;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.leftAd = leftAd;
        this.rightAd = rightAd;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        Composer composer = (Composer) value1;
        // The changed mask always comes from the constant 3073, so every replay passes the same
        // value no matter how the object was built.
        int changed = RecomposeScopeImplKt.updateChangedFlags(3073);
        VideoGridKt.VideoGrid(videos, selectionMode, modifier, padding, style, onClick, onLongClick, leftAd, rightAd, composer, changed);
        return Unit.INSTANCE;
    }
}
