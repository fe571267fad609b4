/*
 * Captures the arguments of one TodayWatchPanel call and replays them on each invoke with the
 * Composer it receives, returning Unit. The two change words are derived from code and code2
 * instead of being passed as panel arguments.
 */
package app.home.feed2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.compose.runtime.Composer;
import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig;
import com.dalnedex.app.ui.home.TodayWatchMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TodayWatchFunction implements Function2 {
    public final int code2;
    public final String title;
    public final boolean enabled;
    public final boolean showBadge;
    public final ResettableCounters effects;
    public final Function1 onShow;
    public final RecyclerView.RecycledViewPool holder;
    /**
     * An ordinary panel argument; the change words come from code and code2 instead.
     */
    public final int flags;
    public final Function1 onClick;
    public final FocusNavigator onLoad;
    public final TodayWatchMode mode;
    public final Function1 onRefresh;
    public final Function1 onDismiss;
    public final Function1 onHide;
    public final Modifier style;
    public final TodayWatchPlan owner;
    public final TodayWatchPluginConfig config;
    /**
     * Neither code nor code2 is passed to the panel as an argument; each only feeds one change
     * word.
     */
    public final int code;

    public TodayWatchFunction(TodayWatchPlan owner, TodayWatchPluginConfig config, TodayWatchMode mode, boolean enabled, String title, Function1 onClick, Function1 onShow, Function1 onHide, Function1 onRefresh, Function1 onDismiss, FocusNavigator onLoad, RecyclerView.RecycledViewPool holder, int flags, boolean showBadge, ResettableCounters effects, Modifier style, int code, int code2) {
        this.owner = owner;
        this.config = config;
        this.mode = mode;
        this.enabled = enabled;
        this.title = title;
        this.onClick = onClick;
        this.onShow = onShow;
        this.onHide = onHide;
        this.onRefresh = onRefresh;
        this.onDismiss = onDismiss;
        this.onLoad = onLoad;
        this.holder = holder;
        this.flags = flags;
        this.showBadge = showBadge;
        this.effects = effects;
        this.style = style;
        this.code = code;
        this.code2 = code2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer)changed).getClass();
        Composer composer2 = (Composer)composer;
        // Bit 0 is ORed into code only; code2 goes through updateChangedFlags as it is.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.code | 1);
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(this.code2);
        // The arguments follow constructor order. Several are Function1, so reordering them would
        // compile but swap the callbacks.
        HomeTabsKt.TodayWatchPanel(this.owner, this.config, this.mode, this.enabled, this.title, this.onClick, this.onShow, this.onHide, this.onRefresh, this.onDismiss, this.onLoad, this.holder, this.flags, this.showBadge, this.effects, this.style, composer2, flags, flags1);
        return Unit.INSTANCE;
    }
}
