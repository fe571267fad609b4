/*
 * Captures the arguments of either PlayerOverlayKt.ReplyItemRow (classId 0) or
 * CommonHelpers.ShowInfoDialog (classId 1 or any other value) so the Compose runtime can replay
 * the call with a Composer. The two constructors fix classId and fill the shared Object fields
 * with different types, which invoke casts back per branch. Both branches pass changed ORed with 1
 * through updateChangedFlags and hand defaultFlags on unchanged.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import app.util.CommonHelpers;
import com.dalnedex.app.data.model.response.ReplyItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReplyActionLambda implements Function2 {
    public final int changed;
    /**
     * Passed as is to the target and never adjusted.
     */
    public final int defaultFlags;
    public final boolean $delay;
    public final int classId;
    /**
     * Holds the ReplyItem for classId 0 and the first String for classId 1.
     */
    public final Object $this_ReplyItemRow;
    public final Object bottomContent;
    public final Function0 index;
    /**
     * Holds a Modifier for classId 0 and a Function0 for classId 1.
     */
    public final Object onClick;
    /**
     * Holds a FocusRequester for classId 0 and a ComposableLambda for classId 1.
     */
    public final Object onPointerEvent;

    public ReplyActionLambda(final ReplyItem replyItem, Function1 function1, boolean z, Modifier modifier, FocusRequester focusRequester, Function0 function0, int i, final int i2) {
        this.classId = 0;
        this.$this_ReplyItemRow = replyItem;
        this.bottomContent = function1;
        this.$delay = z;
        this.onClick = modifier;
        this.onPointerEvent = focusRequester;
        this.index = function0;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // Example: changed 6 is replayed as updateChangedFlags(7); both branches set that
                // lowest bit before replay.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PlayerOverlayKt.ReplyItemRow((ReplyItem) this.$this_ReplyItemRow, (Function1) this.bottomContent, this.$delay, (Modifier) this.onClick, (FocusRequester) this.onPointerEvent, this.index, composer, i, this.defaultFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int i4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CommonHelpers.ShowInfoDialog((String) this.$this_ReplyItemRow, (String) this.bottomContent, this.index, this.$delay, (Function0) this.onClick, (ComposableLambda) this.onPointerEvent, composer2, i4, this.defaultFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the shared fields in the order ShowInfoDialog reads them back: two strings, a
     * Function0, the flag, a second Function0 and the content lambda.
     */
    public ReplyActionLambda(String str, String str2, Function0 function0, boolean z, Function0 function02, ComposableLambda composableLambda, int i, int i2) {
        this.classId = 1;
        this.$this_ReplyItemRow = str;
        this.bottomContent = str2;
        this.index = function0;
        this.$delay = z;
        this.onClick = function02;
        this.onPointerEvent = composableLambda;
        this.changed = i;
        this.defaultFlags = i2;
    }
}
