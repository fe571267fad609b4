/*
 * Releases one focus handler registered under an index in a FocusState map: classId 0 uses
 * indexedFocus and any other value uses panelFocus.
 */
package app.player;

import java.util.LinkedHashMap;

public final class SlotDisposable implements Releasable {
    public final int classId;
    public final ConditionalChecker $handler;
    public final int $key;
    public final FocusState owner;

    public SlotDisposable(FocusState focusState, int i, ConditionalChecker checker, int classId) {
        this.classId = classId;
        this.owner = focusState;
        this.$key = i;
        this.$handler = checker;
    }

    @Override
    public final void release() {
        switch (this.classId) {
            case 0:
                FocusState focusState = this.owner;
                LinkedHashMap indexedFocus = focusState.indexedFocus;
                int key = $key;
                // The entry is removed only while the map still holds this same handler object for
                // the key, so a later registration under the same index survives; the int key is
                // boxed to Integer for both lookup and removal.
                if (indexedFocus.get(key) == $handler) {
                    focusState.indexedFocus.remove(Integer.valueOf(key));
                    return;
                }
                return;
            default:
                FocusState focusState2 = this.owner;
                LinkedHashMap panelFocus = focusState2.panelFocus;
                int key2 = $key;
                if (panelFocus.get(key2) == $handler) {
                    focusState2.panelFocus.remove(Integer.valueOf(key2));
                    return;
                }
                return;
        }
    }
}
