/*
 * Holds the full argument set of one TabsContent.ActionCard call and replays it when invoked with
 * a Composer. invoke ignores its second argument, passes every stored field through in the same
 * order, and returns Unit, so the same card can be composed again from this object alone.
 */
package app.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import cards.TabsContent;

public final class CardLambda implements Function2 {
    public final String $label;
    public final Function0 $onClick;
    public final Modifier $modifier;
    public final long $containerColor;
    public final long $contentColor;
    public final long $borderColor;
    public final long $iconColor;
    public final float $elevation;
    /**
     * This mask is reused with its lowest bit set, while $$default goes back to ActionCard
     * untouched.
     */
    public final int $$changed;
    public final int $$default;

    public CardLambda(String label, Function0 onClick, Modifier modifier, long containerColor, long contentColor,
            long borderColor, long iconColor, float elevation, int changed, int defaults) {
        this.$label = label;
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$borderColor = borderColor;
        this.$iconColor = iconColor;
        this.$elevation = elevation;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        // OR-ing 1 sets the lowest bit of the mask, the bit FeedbackOptionsContent reads as its
        // force flag; updateChangedFlags then prepares the mask for the replayed call.
        TabsContent.ActionCard(
                this.$label, this.$onClick, this.$modifier, this.$containerColor, this.$contentColor, this.$borderColor,
                this.$iconColor, this.$elevation, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default
        );
        return Unit.INSTANCE;
    }
}
