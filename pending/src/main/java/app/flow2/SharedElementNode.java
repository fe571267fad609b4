/*
 * Answers bring-into-view requests for a Compose layout node. onPlaced marks the node as placed,
 * and resolveResult refuses to produce a rectangle until that has happened. bringIntoView runs an
 * ActionCoroutine inside coroutineScope, passing it the node, the coordinator, the rectangle
 * provider and a DispatchLambda built from the same three. resolveResult converts the provider's
 * rectangle into this node's own coordinates.
 */
package app.flow2;

import app.player.ActionCoroutine;

import app.flow.DispatchLambda;

import androidx.compose.foundation.relocation.BringIntoViewResponder;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.LayoutAwareModifierNode;
import androidx.compose.ui.relocation.BringIntoViewModifierNode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;

public final class SharedElementNode extends Modifier.Node implements BringIntoViewModifierNode, LayoutAwareModifierNode {
    public BringIntoViewResponder contentState;
    /**
     * False until the first placement. onPlaced sets it, and nothing in this class clears it.
     */
    public boolean dirty;

    @Override
    public final boolean getShouldAutoInvalidate() {
        // Opts out of automatic invalidation when the modifier is updated.
        return false;
    }

    @Override
    public final void onPlaced(LayoutCoordinates coordinates) {
        this.dirty = true;
    }

    @Override
    public final Object bringIntoView(LayoutCoordinates coordinator, Function0<Rect> provider, Continuation<? super Unit> continuation) {
        DispatchLambda dispatchLambda = new DispatchLambda(this, coordinator, provider, 5);
        Object h = CoroutineScopeKt.coroutineScope(new ActionCoroutine(this, coordinator, provider, dispatchLambda, null), continuation);
        // coroutineScope returns COROUTINE_SUSPENDED when it suspends, and that marker must be
        // passed up unchanged so the caller suspends too. Otherwise the work has finished and Unit
        // is returned.
        if (h == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return h;
        }
        return Unit.INSTANCE;
    }

    public static final Rect resolveResult(SharedElementNode sharedElementNode, LayoutCoordinates coordinator, Function0<Rect> provider) {
        // Returns null unless the node is attached and dirty is set, the coordinator is attached,
        // and provider yields a rectangle.
        if (!sharedElementNode.isAttached() || !sharedElementNode.dirty) {
            return null;
        }
        LayoutCoordinates ownCoordinator = DelegatableNodeKt.requireLayoutCoordinates(sharedElementNode);
        LayoutCoordinates attachedCoordinator = null;
        if (coordinator.isAttached()) {
            attachedCoordinator = coordinator;
        }
        if (attachedCoordinator == null) {
            return null;
        }
        Rect rect = provider.invoke();
        if (rect == null) {
            return null;
        }
        // The provider's rect is moved by the top-left of the given coordinator's bounding box in
        // this node's own coordinator.
        Rect box = ownCoordinator.localBoundingBoxOf(coordinator, false);
        // Worked example: a rect (10, 10, 50, 50) with a box top-left of (100, 200) becomes (110,
        // 210, 150, 250).
        return rect.translate(box.getLeft(), box.getTop());
    }
}
