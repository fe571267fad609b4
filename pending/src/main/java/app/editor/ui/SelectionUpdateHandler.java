/*
 * Handles a tap at a position in a text field. It first requests focus if the field lacks it; if
 * the field already has focus and is editable, it shows the software keyboard instead. Then, if
 * the field is focused and selectable, it places a collapsed cursor at the tapped offset, or hands
 * the tap to the selection state when the handle state is Selection. hasFocus is read again after
 * the focus request rather than reusing the first answer.
 */
package app.editor.ui;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import platform.SoftwareKeyboard;

public final class SelectionUpdateHandler implements Function1 {
    public final TextFieldState fieldState;
    public final focusing.ConfigSaver textLayout;
    public final boolean readOnly;
    public final boolean selectable;
    public final app.startup2.SelectionState selectionState;
    public final clipboard.ClipboardManager clipboard;

    public SelectionUpdateHandler(TextFieldState fieldState, focusing.ConfigSaver textLayout, boolean readOnly, boolean selectable, app.startup2.SelectionState selectionState, clipboard.ClipboardManager clipboard) {
        this.fieldState = fieldState;
        this.textLayout = textLayout;
        this.readOnly = readOnly;
        this.selectable = selectable;
        this.selectionState = selectionState;
        this.clipboard = clipboard;
    }

    @Override
    public final Object invoke(Object value) {
        geometry.DurationValue position = (geometry.DurationValue) value;
        TextFieldState state = this.fieldState;
        if (!state.hasFocus()) {
            // Focus is only requested here. The keyboard is shown only when focus was already held
            // and readOnly is false.
            focusing.ConfigSaver.request(this.textLayout);
        } else if (!this.readOnly) {
            SoftwareKeyboard keyboard = state.keyboard;
            if (keyboard != null) {
                ((platform.SoftwareKeyboardImpl) keyboard).show();
            }
        }

        if (state.hasFocus() && this.selectable) {
            if (state.getHandleState() != HandleState.Selection) {
                LayoutResultProxy layoutResult = state.getLayoutResult();
                if (layoutResult != null) {
                    long packedPosition = position.packedValue;
                    editing.EditProcessor processor = state.processor;
                    ValueCallback onValueChange = state.onValueChange;
                    // Maps the packed position to a character offset. For example, a tap after the
                    // third character gives offset 3 and a selection range of 3..3.
                    int offset = layoutResult.getOffsetForPosition(packedPosition, true);
                    this.clipboard.setPosition(offset);
                    // Copies the current value with only the selection replaced by the collapsed
                    // range, and passes the copy to onValueChange instead of changing
                    // processor.value.
                    onValueChange.invoke(textinput.ScrollState.copy((textinput.ScrollState) processor.value, null, textrange.TextRanges.of(offset, offset), 5));
                    // With empty text the handle state is not switched to Cursor.
                    if (state.textDelegate.text.text.length() > 0) {
                        HandleState cursor = HandleState.Cursor;
                        state.handleState.setValue(cursor);
                    }
                }
            } else {
                this.selectionState.handleTap(position);
            }
        }

        return Unit.INSTANCE;
    }
}
