/*
 * Releases one focus handler from a FocusState single slot: classId 0 clears secondaryFocus, 1
 * clears tertiaryFocus, and any other value clears primaryFocus.
 */
package app.player;

public final class SlotClearDisposable implements Releasable {
    public final int classId;
    public final ConditionalChecker $handler;
    public final FocusState owner;

    public SlotClearDisposable(FocusState focusState, ConditionalChecker checker, int classId) {
        this.classId = classId;
        this.owner = focusState;
        this.$handler = checker;
    }

    @Override
    public final void release() {
        switch (this.classId) {
            case 0:
                FocusState focusState = this.owner;
                // Compared by identity, so if a newer handler has taken the slot since, release
                // leaves it in place and only this stale registration is dropped.
                if (focusState.secondaryFocus == this.$handler) {
                    focusState.secondaryFocus = null;
                    return;
                }
                return;
            case 1:
                FocusState focusState2 = this.owner;
                if (focusState2.tertiaryFocus == this.$handler) {
                    focusState2.tertiaryFocus = null;
                    return;
                }
                return;
            default:
                FocusState focusState3 = this.owner;
                if (focusState3.primaryFocus == this.$handler) {
                    focusState3.primaryFocus = null;
                    return;
                }
                return;
        }
    }
}
