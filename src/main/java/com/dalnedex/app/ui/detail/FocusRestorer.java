/*
 * Holds one pending CommentAction and the focus targets it may need: a single play-button
 * registration and a map of requesters keyed by comment id. restoreFocus tries to carry out the
 * pending action and clears it only on success, so a failed attempt can be retried on a later
 * call.
 */
package com.dalnedex.app.ui.detail;

import java.util.LinkedHashMap;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusRestorer {
    public final LinkedHashMap entries;
    public CommentAction current;
    public FocusRequestable registration;
    public Long focusedId;

    public FocusRestorer() {
        this.entries = new LinkedHashMap();
    }

    /**
     * Returns false and keeps current when there is no action, the target is not registered or
     * tryRequestFocus refuses; on success it sets focusedId to null for the play button or to the
     * comment's rpid.
     */
    public final boolean restoreFocus() {
        CommentAction action = this.current;
        if(action == null) {
            return false;
        }
        if(action instanceof FocusPlayButton) {
            FocusRequestable requestable = this.registration;
            if(requestable == null || !requestable.tryRequestFocus()) {
                return false;
            }
            this.focusedId = null;
            Function0<Unit> onFocused = ((FocusPlayButton)action).onFocused;
            onFocused.invoke();
        }
        else {
            if(!(action instanceof RestoreCommentKey)) {
                // Any CommentAction subtype other than the two handled here ends in this
                // exception.
                throw new NoWhenBranchMatchedException();
            }
            RestoreCommentKey restoreCommentAction = (RestoreCommentKey)action;
            long rpid = restoreCommentAction.rpid;
            FocusRequestable focusRequestable = (FocusRequestable)this.entries.get(rpid);
            if(focusRequestable == null || !focusRequestable.tryRequestFocus()) {
                return false;
            }
            this.focusedId = rpid;
            restoreCommentAction.onRestored.invoke(rpid);
        }
        this.current = null;
        return true;
    }
}
