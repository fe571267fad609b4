/*
 * Click handler for a reply row: it passes the reply to onReplySelected only when the reply is
 * both available and selected, and otherwise does nothing.
 */
package app.player;

import com.dalnedex.app.data.model.response.ReplyItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReplyClickAction implements Function0 {
    public final boolean $isAvailable;
    public final Function1 $onReplySelected;
    public final boolean $selected;
    public final ReplyItem $this_ReplyItemRow;

    public ReplyClickAction(boolean z, boolean z2, Function1 function1, ReplyItem replyItem) {
        this.$isAvailable = z;
        this.$selected = z2;
        this.$onReplySelected = function1;
        this.$this_ReplyItemRow = replyItem;
    }

    @Override
    public final Object invoke() {
        // Either flag false makes the click a no-op, so the callback only receives a reply that
        // passed both checks.
        if (this.$isAvailable && this.$selected) {
            this.$onReplySelected.invoke(this.$this_ReplyItemRow);
        }
        return Unit.INSTANCE;
    }
}
