/*
 * Adapts one of six pointer-input behaviours to PointerInputEventHandler, chosen by kind, with
 * target cast differently in each case. Kinds 0, 1, 2 and the default start awaitEachGesture with
 * a block built from target. Kind 3 runs a block inside awaitPointerEventScope, and kind 4 opens a
 * coroutineScope. A COROUTINE_SUSPENDED result is returned as is so the caller can resume later,
 * and any other result becomes Unit.
 */
package app.editor.ui;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScopeKt;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.foundation.gestures.ForEachGestureKt;

import app.player.DetailUiState2;
import app.player.ReferenceDispatcher;
import app.views.SuspendTaskLambda;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.Continuation;

public final class GestureDispatchHandler implements PointerInputEventHandler {
    /**
     * Decides how target is cast: 0 SelectionState, 1 ContextMenuHost, 2 SelectionBlock, 3
     * ValueCallback, 4 UiState, and anything else ViewPosition. A mismatch fails with a
     * ClassCastException at invoke.
     */
    public final int kind;
    public final Object target;

    public GestureDispatchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        Object result;
        switch (this.kind) {
            case 0: {
                app.startup2.SelectionState selectionState = (app.startup2.SelectionState) this.target;
                textlayout.TextDelegate delegate = selectionState.textDelegate;
                app.startup2.TextLayoutHolder holder = selectionState.layoutHolder;
                pointer.PointerInputNode inputNode = (pointer.PointerInputNode) scope;
                // The view configuration comes from the layout node behind the scope, so here the
                // scope must be a PointerInputNode.
                platform.ViewConfig viewConfig = node.NodeUtils.requireLayoutNode(inputNode).viewConfiguration;
                dispatch.Dispatcher dispatcher = new dispatch.Dispatcher(viewConfig);
                result = ForEachGestureKt.awaitEachGesture(scope, new selection.TapBlock(dispatcher, delegate, holder, null), continuation);
                // The first check maps a completed result to Unit and the second returns early on
                // suspension. Together they act like the single check in the other cases.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }

                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                contextmenu.ContextMenuHost menuHost = (contextmenu.ContextMenuHost) this.target;
                // Binds menuHost's tryShowContextMenu as a callable that is passed into the
                // per-gesture block.
                ReferenceDispatcher showMenu = new ReferenceDispatcher(1, menuHost, contextmenu.ContextMenuHost.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0, 25);
                result = ForEachGestureKt.awaitEachGesture(scope, new SuspendTaskLambda(showMenu, null, 1), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                selection.SelectionBlock selectionBlock = (selection.SelectionBlock) this.target;
                result = ForEachGestureKt.awaitEachGesture(scope, new selection.TapBlock(selectionBlock, null), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                result = Unit.INSTANCE;
                break;
            }
            case 3: {
                ValueCallback callback = (ValueCallback) this.target;
                SuspendTaskLambda block = new SuspendTaskLambda(callback, null, 2);
                // Runs once in a single pointer-event scope, rather than restarting for each
                // gesture as awaitEachGesture does in the other kinds.
                result = ((pointer.PointerInputNode) scope).awaitPointerEventScope(block, continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                result = Unit.INSTANCE;
                break;
            }
            case 4: {
                UiState controller = (UiState) this.target;
                // coroutineScope waits for every child launched by the block, so this call ends
                // only when they finish or are cancelled.
                result = CoroutineScopeKt.coroutineScope(new DetailUiState2(scope, controller, null, 1), continuation);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }

                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                result = Unit.INSTANCE;
                break;
            }
            default: {
                position.ViewPosition scrollTracker = (position.ViewPosition) this.target;
                // Default kind: a gesture block built around the scroll tracker, restarted for
                // each gesture.
                SuspendTaskLambda detector = new SuspendTaskLambda(scrollTracker, null, 3);
                result = ForEachGestureKt.awaitEachGesture(scope, detector, continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                result = Unit.INSTANCE;
                break;
            }
        }

        return result;
    }
}
