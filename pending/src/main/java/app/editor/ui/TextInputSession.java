package app.editor.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state one text field needs to handle edits and keys. TextFieldComposable builds a
 * fresh one on each call and rebuilds its key handler when the composer reports the session
 * changed.
 */
public final class TextInputSession {
    public final TextFieldState fieldState;
    public final app.startup2.SelectionState selectionState;
    public final textinput.ScrollState field;
    public final boolean singleLine;
    public final boolean enabled;
    public final app.startup2.ScrollState scrollState;
    public final clipboard.ClipboardManager keyboardController;
    public final TextToolbar textToolbar;
    public final UndoStack undoStack;
    public final SemanticsConfig defaultSemantics;
    public final functions.Function1 onValueChange;
    public final int maxLines;

    public TextInputSession(TextFieldState fieldState,
                     app.startup2.SelectionState selectionState,
                     textinput.ScrollState fieldValue,
                     boolean singleLine,
                     boolean enabled,
                     app.startup2.ScrollState scrollState,
                     clipboard.ClipboardManager keyboardController,
                     TextToolbar textToolbar,
                     UndoStack undoStack,
                     functions.Function1 onValueChange,
                     int maxLines) {
        this.fieldState = fieldState;
        this.selectionState = selectionState;
        this.field = fieldValue;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.scrollState = scrollState;
        this.keyboardController = keyboardController;
        this.textToolbar = textToolbar;
        this.undoStack = undoStack;
        // Always the shared default. Unlike every other field, it is not taken from the caller.
        this.defaultSemantics = SemanticsDefaults.DEFAULT;
        this.onValueChange = onValueChange;
        this.maxLines = maxLines;
    }

    public final void applyEditOperations(List edits) {
        editing.EditProcessor processor = fieldState.processor;
        ArrayList ops = collections.CollectionUtils.toMutableList(edits);
        // The marker goes at index 0 so the processor applies it before any of the caller's edits.
        ops.add(0, new textinput.ScrollMarker());
        textinput.ScrollState evicted = processor.apply(ops);
        // The processor's resulting value goes to the callback and is not kept here.
        this.onValueChange.invoke(evicted);
    }
}
