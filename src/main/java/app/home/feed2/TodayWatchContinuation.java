package app.home.feed2;

import com.dalnedex.app.feature.plugin.TodayWatchPluginConfig;
import com.dalnedex.app.ui.home.TodayWatchMode;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for TodayWatchPlanner.buildPlan; savedItems, savedConfig, savedMode and the two
 * flags keep its values across suspension, and label marks where to resume.
 */
public final class TodayWatchContinuation extends ContinuationImpl {
    public List savedItems;
    public TodayWatchPluginConfig savedConfig;
    public TodayWatchMode savedMode;
    public boolean savedFlag;
    public boolean savedExtraFlag;
    public Object result;
    public int label;
    public final TodayWatchPlanner builder;

    public TodayWatchContinuation(TodayWatchPlanner builder, ContinuationImpl completion) {
        super(completion);
        this.builder = builder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 最高位标记为恢复调用
        this.label |= Integer.MIN_VALUE;
        return this.builder.buildPlan(null, null, null, false, false, this);
    }
}
