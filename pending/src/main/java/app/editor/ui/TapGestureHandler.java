/*
 * Starts a tap-gesture coroutine block for a pointer input scope, passing it the UI state and
 * selection state given at construction. The block runs inside coroutineScope, so the handler
 * finishes only after the block and its children do. A suspended result is passed back as is, and
 * anything else becomes Unit.
 */
package app.editor.ui;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScopeKt;
import androidx.compose.ui.input.pointer.PointerInputScope;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.coroutines.Continuation;

public final class TapGestureHandler implements PointerInputEventHandler {
    public final UiState controller;
    public final app.startup2.SelectionState selectionState;

    public TapGestureHandler(UiState controller, app.startup2.SelectionState selectionState) {
        this.controller = controller;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        app.startup2.SelectionState selectionState = this.selectionState;
        UiState controller = this.controller;
        Object result = CoroutineScopeKt.coroutineScope(new TapGestureBlock(scope, controller, selectionState, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
