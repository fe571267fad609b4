/*
 * Wraps a text and a Modifier as a composable call the Compose runtime can replay, picking the
 * target by classId: 0 draws ReplyTag, 1 SectionLabel, 2 HomeSection, and any other value
 * LoadingLabel. invoke takes the Composer as its first argument, ignores the second, and passes
 * flags built with updateChangedFlags.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.home.HomeSectionKt;
import app.search2.SearchScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClickLambda implements Function2 {
    public final int classId;
    public final String text;
    public final Modifier $override;

    /**
     * The int i is not kept; only classId, the text and the modifier drive invoke.
     */
    public ClickLambda(String str, Modifier modifier, int i, int classId) {
        this.classId = classId;
        this.text = str;
        this.$override = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerOverlayKt.ReplyTag(this.text, this.$override, composer, i);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerOverlayKt.SectionLabel(this.text, this.$override, composer2, i2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int i3 = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeSectionKt.HomeSection(this.text, this.$override, composer3, i3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                // Only this branch builds its flags from 7 instead of 1.
                int i4 = RecomposeScopeImplKt.updateChangedFlags(7);
                SearchScreens.LoadingLabel(this.text, this.$override, composer4, i4);
                return Unit.INSTANCE;
        }
    }
}
