/*
 * Placement step for a row of tabs. It places each tab left to right at y=0 with a spacer between
 * neighbours, and records each tab's bounds in Dp. Once the tabs are placed, it subcomposes the
 * indicator with those bounds and the style state. Each resulting measurable is measured at
 * exactly width by height and placed at the origin. The items and spacers lists share indices, so
 * spacers needs at least items.size minus one entries.
 */
package ui.selection

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpRect
import androidx.compose.runtime.MutableState

class IndicatorContent(
    private val items: ArrayList<Placeable>,
    private val measureScope: SubcomposeMeasureScope,
    private val spacers: ArrayList<Placeable>,
    private val spacing: Int,
    private val content: @Composable (List<DpRect>, MutableState<*>) -> Unit,
    private val style: MutableState<*>,
    private val width: Int,
    private val height: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val indicatorContentOffsetItems = ArrayList<DpRect>()
        var indicatorContentOffset = 0
        // Example with widths 100 and 120 and spacing 8: tab 0 is placed at 0 with bounds 0 to
        // 100, and spacer 0 at 100. The offset then becomes 108, so tab 1 is placed at 108 with
        // bounds 108 to 228.
        for (indicatorContentOffsetIndex in items.indices) {
            val tabPlaceable = items[indicatorContentOffsetIndex]
            with(scope) { tabPlaceable.place(indicatorContentOffset, 0) }
            indicatorContentOffsetItems += with(measureScope) {
                DpRect(
                    indicatorContentOffset.toDp(),
                    0.toDp(),
                    (indicatorContentOffset + tabPlaceable.width).toDp(),
                    tabPlaceable.height.toDp(),
                )
            }
            indicatorContentOffset += tabPlaceable.width
            // Spacers sit only between tabs, not after the last one.
            if (indicatorContentOffsetIndex != items.lastIndex) {
                with(scope) { spacers[indicatorContentOffsetIndex].place(indicatorContentOffset, 0) }
            }
            // Spacing is added after the last tab too, but the offset is not read again after the
            // loop.
            indicatorContentOffset += spacing
        }
        val indicatorContent = @Composable {
            content(indicatorContentOffsetItems, style)
        }
        // Subcomposing after the tabs are placed lets the indicator receive the final bounds of
        // every tab.
        val indicatorContentMeasurable = measureScope.subcompose(TabStyle.Indicator, indicatorContent)
        var indicatorContentMeasurableIndex = 0
        val indicatorContentMeasurableSize = indicatorContentMeasurable.size
        while (indicatorContentMeasurableIndex < indicatorContentMeasurableSize) {
            with(scope) {
                indicatorContentMeasurable[indicatorContentMeasurableIndex++]
                    .measure(Constraints.fixed(width, height))
                    .place(0, 0)
            }
        }
    }
}
