/*
 * Stores the arguments of one of five composable calls so the Compose runtime can replay it, with
 * classId choosing the target: TrackInfoText, HomeOverlay, SettingsHost.show, ImageSizes.render,
 * or SurfaceRenderer.draw for any other value. The three Object fields take a different type per
 * target, and each constructor after the first fixes classId and fills them in the slots its
 * branch reads back. invoke casts the fields back and passes changed flags built with
 * updateChangedFlags.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.content.ItemContent;
import app.tabs.FeedTab;
import app.home.feed2.HomeScreenKt;
import app.home.feed2.HomeViewModel;
import app.image.ImageSizes;
import app.startup2.SelectionState;
import app.settings.SettingsHost;
import app.account.ui.SurfaceRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListUpdate implements Function2 {
    public final int classId;
    /**
     * For classIds 0 to 3 this holds the caller's changed flags, ORed with 1 before replay; for
     * classId 4 it is a plain int argument to draw.
     */
    public final int changed;
    public final boolean $enabled;
    public final Object $onClick;
    /**
     * Holds the PanelOption, FeedTab, Function0, ItemContent or String, depending on classId.
     */
    public final Object $this_TrackInfoText;

    /**
     * Used for classIds 0 and 1. $onClick holds a Modifier for 0 and a HomeViewModel for 1.
     */
    public ListUpdate(Object obj, boolean z, Object obj2, int i, int i2) {
        this.classId = i2;
        this.$this_TrackInfoText = obj;
        this.$enabled = z;
        this.$onClick = obj2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // Example: a changed value of 4 is replayed as updateChangedFlags(5).
                i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerOverlayKt.TrackInfoText((PanelOption) this.$this_TrackInfoText, this.$enabled, (Modifier) this.$onClick, composer, i);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                HomeScreenKt.HomeOverlay((FeedTab) this.$this_TrackInfoText, this.$enabled, (HomeViewModel) this.$onClick, composer2, i);
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsHost.show((Modifier) this.$onClick, (Function0) this.$this_TrackInfoText, this.$enabled, composer3, i);
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ImageSizes.render(this.$enabled, (ItemContent)this.$this_TrackInfoText, (SelectionState)this.$onClick, composer4, i);
                break;
            default:
                Composer composer5 = (Composer) obj;
                // This branch uses a flags value of 1 alone, because changed here is data passed
                // to draw rather than flags.
                i = RecomposeScopeImplKt.updateChangedFlags(1);
                SurfaceRenderer.draw((String) this.$this_TrackInfoText, this.changed, this.$enabled, (Function0) this.$onClick, composer5, i);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The last int is not stored; classId is fixed at 4.
     */
    public ListUpdate(String str, int i, boolean z, Function0 function0, int i2) {
        this.classId = 4;
        this.$this_TrackInfoText = str;
        this.changed = i;
        this.$enabled = z;
        this.$onClick = function0;
    }

    /**
     * Stores the Modifier in $onClick and the Function0 in $this_TrackInfoText, matching the casts
     * in the classId 2 branch of invoke.
     */
    public ListUpdate(Modifier modifier, Function0 function0, boolean z, int i) {
        this.classId = 2;
        this.$onClick = modifier;
        this.$this_TrackInfoText = function0;
        this.$enabled = z;
        this.changed = i;
    }

    /**
     * Stores the ItemContent and SelectionState in the slots the classId 3 branch casts them back
     * from.
     */
    public ListUpdate(boolean z, ItemContent itemContent, SelectionState selectionState, int i) {
        this.classId = 3;
        this.$enabled = z;
        this.$this_TrackInfoText = itemContent;
        this.$onClick = selectionState;
        this.changed = i;
    }
}
