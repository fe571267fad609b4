/*
 * Replays PlayerOverlayKt.SettingRow for one PanelOption with its selected state and Modifier
 * whenever the Compose runtime calls invoke with a Composer.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FocusItemLambda implements Function2 {
    public final int classId;
    public final Modifier $focusRequester;
    public final boolean $selected;
    public final PanelOption $this_SettingRow;

    /**
     * classId comes from the last argument and i is not stored; the option, selected flag and
     * modifier are reused unchanged on each replay.
     */
    public FocusItemLambda(PanelOption panelOption, boolean z, Modifier modifier, int i, int i2) {
        this.classId = i2;
        this.$this_SettingRow = panelOption;
        this.$selected = z;
        this.$focusRequester = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same SettingRow call with the same flags, so classId does not
        // change the output.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int i = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerOverlayKt.SettingRow(this.$this_SettingRow, this.$selected, this.$focusRequester, composer, i);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                PlayerOverlayKt.SettingRow(this.$this_SettingRow, this.$selected, this.$focusRequester, composer2, i2);
                return Unit.INSTANCE;
        }
    }
}
