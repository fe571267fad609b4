/*
 * A Function0 over three Compose MutableState slots, whose meaning depends on mode. Mode 0 closes
 * a context-menu request, and mode 1 combines three conditions into a Boolean. Mode 2 copies an
 * ad-filter view count as text. Modes 3 and up copy one danmaku config string into output and
 * write its key name to target.
 */
package app.home.feed2;

import com.dalnedex.app.feature.plugin.AdFilterConfig;
import com.dalnedex.app.feature.plugin.DanmakuEnhanceConfig;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterConfigAction implements Function0 {
    public final int mode;
    public final MutableState source;
    public final MutableState target;
    public final MutableState output;

    public FilterConfigAction(MutableState source, MutableState target, MutableState output,
                                int mode) {
        this.mode = mode;
        this.source = source;
        this.target = target;
        this.output = output;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0 -> {
                final RecommendContextMenuRequest req = (RecommendContextMenuRequest) source.getValue();
                // The focus key is copied out before source is cleared. A null request writes null
                // to target.
                target.setValue((req != null) ? req.getFocusKey() : null);
                source.setValue(null);
                output.setValue(false);
                return Unit.INSTANCE;
            }
            case 1 -> {
                // Evaluation short-circuits, so the Function0 in output is called only when both
                // source and target hold true. A null Boolean in source or target throws on
                // unboxing.
                return ((Boolean) source.getValue()).booleanValue()
                        && ((Boolean) target.getValue()).booleanValue()
                        && ((Boolean) ((Function0) output.getValue()).invoke()).booleanValue();
            }
            case 2 -> {
                // Example: a minimum view count of 1000 writes the string "1000" into target.
                final String str = java.lang.String.valueOf(((AdFilterConfig) source.getValue()).getMinViewCount());
                target.setValue(str);
                output.setValue(true);
                return Unit.INSTANCE;
            }
            case 3 -> {
                final String str = ((DanmakuEnhanceConfig) source.getValue()).getBlockedKeywords();
                target.setValue("blocked_keywords");
                output.setValue(str);
                return Unit.INSTANCE;
            }
            case 4 -> {
                final String str = ((DanmakuEnhanceConfig) source.getValue()).getBlockedUserIds();
                target.setValue("blocked_users");
                output.setValue(str);
                return Unit.INSTANCE;
            }
            // Every mode other than 0 to 4, negatives included, lands here and writes the
            // highlight keywords.
            default -> {
                final String str = ((DanmakuEnhanceConfig) source.getValue()).getHighlightKeywords();
                target.setValue("highlight_keywords");
                output.setValue(str);
                return Unit.INSTANCE;
            }
        }
    }
}
