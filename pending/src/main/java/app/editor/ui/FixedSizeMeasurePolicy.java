/*
 * Measures a layout so that it fills its constraints. It reports the maximum width and height,
 * ignores the measurables, and places nothing by passing an empty list and a shared placement
 * function. INSTANCE holds no state, so one object serves every call.
 */
package app.editor.ui;

import java.util.List;

public final class FixedSizeMeasurePolicy implements layout.Measurable {
    public static final FixedSizeMeasurePolicy INSTANCE = new FixedSizeMeasurePolicy();
    public static final app.media.VectorConverterFunction DEFAULT_CONSTRAINTS = new app.media.VectorConverterFunction(22);

    @Override
    public final layout.MeasureResult measure(layout.MeasureScope measureScope, List measurableList, long constraints) {
        int width = units.Constraints.maxWidth(constraints);
        int height = units.Constraints.maxHeight(constraints);
        app.media.VectorConverterFunction placement = FixedSizeMeasurePolicy.DEFAULT_CONSTRAINTS;
        return measureScope.layout(width, height, collections.EmptyList.INSTANCE, placement);
    }
}
