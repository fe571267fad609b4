/*
 * A Function0 that captures a tab index and the index that was selected when it was built, then
 * calls onReselect or onSelect with that index when invoked.
 */
package app.tabs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectTabAction implements Function0 {
    public final int index;
    /**
     * Fixed at construction, so a later selection change does not reach it and invoke compares
     * against this snapshot.
     */
    public final int selectedIndex;
    public final Function1 onSelect;
    public final Function1 onReselect;

    public SelectTabAction(int index, int selectedIndex, Function1 onSelect, Function1 onReselect) {
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.onReselect = onReselect;
    }

    @Override
    public final Object invoke() {
        int selected = this.selectedIndex;
        int it = this.index;
        // Invoking the already-selected index calls onReselect. Any other index calls onSelect.
        // Both receive the index.
        if (it == selected) {
            this.onReselect.invoke(it);
        } else {
            this.onSelect.invoke(it);
        }
        return Unit.INSTANCE;
    }
}
