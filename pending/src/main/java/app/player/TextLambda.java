/*
 * Replays a single-text composable with a Composer: classId 0 draws PlayerOverlayKt.TextLabel, 1
 * draws SurfaceRenderer.LabelText, and any other value SurfaceRenderer.CaptionText.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.account.ui.SurfaceRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final int classId;
    public final String $text;

    /**
     * The middle int is not stored; only the text and classId reach invoke.
     */
    public TextLambda(String str, int i, int i2) {
        this.classId = i2;
        this.$text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // All three branches build their flags from the same constant 7, so only classId
                // changes which composable runs.
                int i = RecomposeScopeImplKt.updateChangedFlags(7);
                PlayerOverlayKt.TextLabel(this.$text, composer, i);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int i2 = RecomposeScopeImplKt.updateChangedFlags(7);
                SurfaceRenderer.LabelText(this.$text, composer2, i2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int i3 = RecomposeScopeImplKt.updateChangedFlags(7);
                SurfaceRenderer.CaptionText(this.$text, composer3, i3);
                return Unit.INSTANCE;
        }
    }
}
