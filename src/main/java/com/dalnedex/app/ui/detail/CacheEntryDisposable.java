/*
 * Undoes one requester registration in a FocusRestorer when dismissed, removing the entry under
 * its key only while that key still maps to the same requester instance.
 */
package com.dalnedex.app.ui.detail;

public final class CacheEntryDisposable implements ActionCallback {
    public final DetailFocusRequester entry;
    public final long key;
    public final FocusRestorer owner;

    public CacheEntryDisposable(FocusRestorer focusRestorer, long key, DetailFocusRequester detailFocusRequester) {
        this.owner = focusRestorer;
        this.key = key;
        this.entry = detailFocusRequester;
    }

    @Override
    public void onDismiss() {
        FocusRestorer focusRestorer = this.owner;
        long key = this.key;
        DetailFocusRequester detailFocusRequester = this.entry;
        // The identity check stops an older disposable from removing a newer registration under
        // the same key; focusedId is cleared as well, so it never names a key whose entry is gone.
        if(focusRestorer.entries.get(key) == detailFocusRequester) {
            focusRestorer.entries.remove(key);
            Long focusedId = focusRestorer.focusedId;
            if(focusedId != null && ((long)focusedId) == key) {
                focusRestorer.focusedId = null;
            }
        }
    }
}
