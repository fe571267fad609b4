/*
 * On invoke, asks the stored FocusCoordinator to focus position in the stored recycler, passing
 * count as the third argument and two nulls. A mode outside 0 to 3 makes no call and still returns
 * Unit.
 */
package app.home.feed2;

import androidx.recyclerview.widget.RecyclerView;

import focus.FocusCoordinator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Modes 0 to 3 request focus on a recycler position.
 */
public final class StreamCancelAction implements Function0<Unit> {
    /**
     * Declared as Object, but the only constructor always assigns a FocusCoordinator, so the casts
     * in invoke hold.
     */
    public final Object owner;
    public final int position;
    public final int count;
    public final Object view;
    /**
     * All four cases make the same call, so mode only decides whether that call happens at all.
     */
    public final int mode;

    public StreamCancelAction(FocusCoordinator owner, RecyclerView view, int position, int count, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.position = position;
        this.count = count;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                ((FocusCoordinator)this.owner).focusPosition((RecyclerView)this.view, this.position, this.count, null, null, 30);
                break;
            case 1:
                ((FocusCoordinator)this.owner).focusPosition((RecyclerView)this.view, this.position, this.count, null, null, 30);
                break;
            case 2:
                ((FocusCoordinator)this.owner).focusPosition((RecyclerView)this.view, this.position, this.count, null, null, 30);
                break;
            case 3:
                ((FocusCoordinator)this.owner).focusPosition((RecyclerView)this.view, this.position, this.count, null, null, 30);
                break;
        }
        return Unit.INSTANCE;
    }
}
