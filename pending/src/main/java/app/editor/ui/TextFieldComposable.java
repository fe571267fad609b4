/*
 * Builds, as a Function3, the key-event modifier for a text field. It remembers one scroll-state
 * object and one UndoStack across recompositions, and wraps them with the constructor's values in
 * a TextInputSession. It then remembers a reference to that session's process method as the key
 * handler, rebuilding it when the composer reports the session changed. The result is
 * Modifier.Companion with onKeyEvent attached, and modifierArg is not used.
 */
package app.editor.ui;

import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.input.key.KeyInputModifierKt;

import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.player.ReferenceDispatcher;

public final class TextFieldComposable implements Function3 {
    public final app.startup2.SelectionState selectionState;
    public final textinput.ScrollState fieldValue;
    public final boolean singleLine;
    public final boolean enabled;
    public final clipboard.ClipboardManager clipboard;
    public final TextToolbar toolbar;
    public final Function1 onValueChange;
    public final TextFieldState fieldState;
    public final int maxLines;

    public TextFieldComposable(TextFieldState fieldState,
                        app.startup2.SelectionState selectionState,
                        textinput.ScrollState fieldValue,
                        boolean singleLine,
                        boolean enabled,
                        clipboard.ClipboardManager clipboard,
                        TextToolbar toolbar,
                        Function1 onValueChange,
                        int maxLines) {
        this.fieldState = fieldState;
        this.selectionState = selectionState;
        this.fieldValue = fieldValue;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.clipboard = clipboard;
        this.toolbar = toolbar;
        this.onValueChange = onValueChange;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // This group holds the three remembered slots below. They are read in the same order on
        // every composition, so the order of the rememberedValue calls must not change.
        composerImpl.startReplaceableGroup(851809892);
        Object remembered = composerImpl.rememberedValue();
        runtime.EmptyMarker empty = runtime.Composers.EMPTY;
        // EMPTY means the slot was never filled, so the object is created once and reused on later
        // compositions.
        if (remembered == empty) {
            remembered = new app.startup2.ScrollState();
            composerImpl.updateRememberedValue(remembered);
        }

        app.startup2.ScrollState scrollState = (app.startup2.ScrollState) remembered;
        Object rememberedStack = composerImpl.rememberedValue();
        if (rememberedStack == empty) {
            rememberedStack = new UndoStack();
            composerImpl.updateRememberedValue(rememberedStack);
        }

        UndoStack undoStack = (UndoStack) rememberedStack;
        // A new session is built on every call, and changed compares it with the previous one
        // through equals.
        TextInputSession session = new TextInputSession(this.fieldState, this.selectionState, this.fieldValue, this.singleLine, this.enabled, scrollState, this.clipboard, this.toolbar, undoStack, this.onValueChange, this.maxLines);
        boolean changed = composerImpl.changed(session);
        Object rememberedHandler = composerImpl.rememberedValue();
        // The handler is recreated on first composition or when the session differs. Otherwise the
        // earlier reference, bound to an older session instance, is kept.
        if (changed || rememberedHandler == empty) {
            ReferenceDispatcher dispatcher = new ReferenceDispatcher(1, session, TextInputSession.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, 10);
            composerImpl.updateRememberedValue(dispatcher);
            rememberedHandler = dispatcher;
        }

        Function1 keyHandler = (Function1) rememberedHandler;
        Modifier result = KeyInputModifierKt.onKeyEvent(Modifier.Companion, keyHandler);
        // Closes the group opened above before the modifier is returned.
        composerImpl.endGroup(false);
        return result;
    }
}
