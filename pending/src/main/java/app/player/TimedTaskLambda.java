/*
 * Bundles several unrelated no-argument tasks into one Function0, selected by kind and fed three
 * untyped slots (owner, context, session) whose types depend on the kind. Kind 0 turns
 * keepScreenOn off and finishes the playback session with timing logs, kind 1 passes bvid, aid and
 * page cid to a three-argument callback, kind 2 forwards a follow item's mid to two callbacks,
 * kind 3 moves focus, and other kinds run a FirstItemAction.
 */
package app.player;

import android.content.Context;
import android.os.SystemClock;

import app.display.ImageSizes;
import com.dalnedex.app.data.model.response.Page;
import com.dalnedex.app.data.model.response.ViewInfo;
import com.dalnedex.app.data.repository.DynamicFollowUpdateUpItem;
import com.dalnedex.app.data.repository.EnterReason;
import playback.PlayerViewModel;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.focus.FocusRequester;
import app.compose.ComposeCalls;

public final class TimedTaskLambda implements Function0 {
    public final int kind;
    public final Object context;
    public final Object session;
    public final Object owner;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PerformanceLogger performanceLogger = (PerformanceLogger) this.owner;
                Context context = (Context) this.context;
                long uptimeMillis = SystemClock.uptimeMillis();
                // Each step is timed with SystemClock.uptimeMillis and logged in a finally block,
                // so the cost is logged even when the step throws; an exception from the first
                // step still propagates and stops finishPlaybackSession from running.
                try {
                    ImageSizes.setKeepScreenOn(context, false);
                } finally {
                    performanceLogger.log("keepScreenOn:false", "costMs=" + (SystemClock.uptimeMillis() - uptimeMillis));
                }
                PlayerViewModel noticeHost = (PlayerViewModel) this.session;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                try {
                    noticeHost.finishPlaybackSession("screen_dispose");
                } finally {
                    performanceLogger.log("finishPlaybackSession:dispose", "costMs=" + (SystemClock.uptimeMillis() - uptimeMillis2));
                }
                return Unit.INSTANCE;
            case 1:
                Function3 callback3 = (Function3) this.owner;
                ViewInfo viewInfo = (ViewInfo) this.context;
                // Example: a ViewInfo and a Page with cid 42 make the callback receive the view's
                // bvid, its aid and 42 boxed as a Long.
                callback3.invoke(viewInfo.getBvid(), viewInfo.getAid(), Long.valueOf(((Page) this.session).getCid()));
                return Unit.INSTANCE;
            case 2:
                EnterReason followItem = (EnterReason) this.owner;
                // Only DynamicFollowUpdateUpItem supplies a mid. Other items, and null, do nothing.
                if (!(followItem instanceof DynamicFollowUpdateUpItem)) {
                    return Unit.INSTANCE;
                }
                DynamicFollowUpdateUpItem upItem = (DynamicFollowUpdateUpItem) followItem;
                ((Function1) this.context).invoke(Long.valueOf(upItem.getMid()));
                ((Function1) this.session).invoke(Long.valueOf(upItem.getMid()));
                return Unit.INSTANCE;
            case 3:
                List list = (List) this.owner;
                // One or no items, or a null list, focus the requester in session; two or more
                // focus the one in context. Either way the task returns true.
                if (list == null || list.isEmpty() || list.size() <= 1) {
                    ComposeCalls.requestFocusEnter((FocusRequester) this.session);
                } else {
                    ComposeCalls.requestFocusEnter((FocusRequester) this.context);
                }
                return Boolean.TRUE;
            default:
                // Kind 4 is the profile menu's first-item action.
                return Boolean.valueOf(new FirstItemAction(this.owner, (List) this.context, (Function0) this.session).invoke());
        }
    }

    /**
     * Slots are assigned in the order owner, context, session; kind comes last.
     */
    public TimedTaskLambda(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.context = obj2;
        this.session = obj3;
    }
}
