/*
 * A DisposableEffectResult that, when Compose disposes the effect, calls release on each
 * Releasable in its list, in list order.
 */
package app.player;

import androidx.compose.runtime.DisposableEffectResult;
import java.util.ArrayList;

public final class DisposableList implements DisposableEffectResult {
    public final int classId;
    /**
     * Every element must be a Releasable, or dispose throws ClassCastException at that element and
     * the ones after it are not released.
     */
    public final ArrayList $runnables;

    public DisposableList(ArrayList arrayList, int classId) {
        this.classId = classId;
        this.$runnables = arrayList;
    }

    @Override
    public final void dispose() {
        switch (this.classId) {
            case 0:
                ArrayList runnables = this.$runnables;
                // The size is read once, so entries appended during a release are not visited.
                int size = runnables.size();
                int i = 0;
                while (i < size) {
                    Object item = runnables.get(i);
                    i++;
                    ((Releasable) item).release();
                }
                return;
            default:
                // Same loop as classId 0; classId does not change behavior.
                ArrayList runnables2 = this.$runnables;
                int size2 = runnables2.size();
                int i2 = 0;
                while (i2 < size2) {
                    Object item2 = runnables2.get(i2);
                    i2++;
                    ((Releasable) item2).release();
                }
                return;
        }
    }
}
