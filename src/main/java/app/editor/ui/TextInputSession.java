/*
 * Holds what key-event processing for a legacy text field needs: the field state, selection
 * manager, current value, line settings, undo support, dead-key combining and the platform key
 * mapping. applyEditOperations turns a list of edit commands into a new TextFieldValue by running
 * them through the field's EditProcessor, then reports the result through onValueChange.
 */
package app.editor.ui;

import androidx.compose.foundation.text.DeadKeyCombiner;
import androidx.compose.foundation.text.KeyMapping;
import androidx.compose.foundation.text.KeyMapping_androidKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.UndoManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextPreparedSelectionState;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.text.input.FinishComposingTextCommand;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TextInputSession {
    public final LegacyTextFieldState fieldState;
    public final TextFieldSelectionManager selectionState;
    public final TextFieldValue field;
    public final boolean singleLine;
    public final boolean enabled;
    public final TextPreparedSelectionState scrollState;
    public final OffsetMapping keyboardController;
    public final UndoManager textToolbar;
    public final DeadKeyCombiner undoStack;
    /**
     * Read from the platform default once per session in the constructor, not passed in.
     */
    public final KeyMapping defaultSemantics;
    public final Function1 onValueChange;
    public final int maxLines;

    public TextInputSession(LegacyTextFieldState fieldState,
                     TextFieldSelectionManager selectionState,
                     TextFieldValue fieldValue,
                     boolean singleLine,
                     boolean enabled,
                     TextPreparedSelectionState scrollState,
                     OffsetMapping keyboardController,
                     UndoManager textToolbar,
                     DeadKeyCombiner undoStack,
                     Function1 onValueChange,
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
        this.defaultSemantics = KeyMapping_androidKt.getPlatformDefaultKeyMapping();
        this.onValueChange = onValueChange;
        this.maxLines = maxLines;
    }

    /**
     * Prepends a FinishComposingTextCommand so any active composition is finished before the given
     * edits. For example, edits [A, B] become [finish, A, B]. The input list is copied by
     * toMutableList, so the caller's list is left unchanged.
     */
    public final void applyEditOperations(List edits) {
        EditProcessor processor = fieldState.getProcessor();
        List ops = CollectionsKt.toMutableList(edits);
        ops.add(0, new FinishComposingTextCommand());
        // apply returns the value after all the commands have run. That value goes to
        // onValueChange without being compared to the current value.
        TextFieldValue evicted = processor.apply(ops);
        this.onValueChange.invoke(evicted);
    }
}
