/*
 * One Comparator class whose sortKind selects one of several orderings. Most kinds ask the
 * delegate first and fall back to a tiebreaker on a field of the compared items. Each case casts
 * both the delegate and the items to the types it needs, so a mismatched type fails with
 * ClassCastException. The second constructor fixes the kind at 6 with a plain Comparator delegate.
 */
package playback;

import app.liveplayer.ItemOrderComparator;
import app.liveplayer.LiveStreamCandidate;
import app.network2.TextMatcher;
import app.tvfocus.TvFocusEscapeTargetEntry;

import com.dalnedex.app.data.model.response.DashAudio;
import androidx.compose.ui.node.LayoutNode;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import ordering.PrimaryComparator;

import androidx.compose.ui.semantics.SemanticsNode;

public final class SortingComparator implements Comparator {

    /**
     * Selects the case in compare. Values outside 0 to 6 take the default branch, which breaks
     * ties by SemanticsNode id.
     */
    public final int sortKind;
    public final Object delegate;

    public SortingComparator(int sortKind, Object delegate) {
        this.sortKind = sortKind;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        switch (sortKind) {
            // Kind 0: when the delegate returns equal, obj2's bandwidth is passed first, so an
            // item with bandwidth 128000 sorts before one with 64000.
            case 0:
                // Primary comparison using the delegate
                result = ((PrimaryComparator) this.delegate).compare(obj, obj2);

                // If equal, use bandwidth descending as tiebreaker
                result = result != 0 ? result : ComparisonsKt.compareValues(Integer.valueOf(((DashAudio) obj2).getBandwidth()), Integer.valueOf(((DashAudio) obj).getBandwidth()));
                return result;
            // Kind 1: ties fall back to ascending getOrder, so an entry with order 2 comes before
            // one with order 5.
            case 1:
                // Primary comparison using the delegate
                int comparison = ((PrimaryComparator) this.delegate).compare(obj, obj2);

                // If equal, use order as tiebreaker
                return comparison != 0 ? comparison : ComparisonsKt.compareValues(Long.valueOf(((TvFocusEscapeTargetEntry) obj).getOrder()), Long.valueOf(((TvFocusEscapeTargetEntry) obj2).getOrder()));
            // Orders by checked state, then pressed state, then child index. false sorts before true in
            // both flags.
            case 2:
                MaterialButton buttonA = (MaterialButton) obj;
                MaterialButton buttonB = (MaterialButton) obj2;
                MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) delegate;

                // Compare the button flag first
                result = Boolean.valueOf(buttonA.isChecked()).compareTo(Boolean.valueOf(buttonB.isChecked()));

                // If flags are equal, compare pressed state
                if (result == 0) {
                    result = Boolean.valueOf(buttonA.isPressed()).compareTo(Boolean.valueOf(buttonB.isPressed()));

                    // If pressed states equal, compare by index in toggle group
                    if (result == 0) {
                        // indexOfChild returns -1 for a button that is not a child of the group,
                        // so such a button sorts before every child.
                        int indexA = toggleGroup.indexOfChild(buttonA);
                        int indexB = toggleGroup.indexOfChild(buttonB);
                        result = Integer.valueOf(indexA).compareTo(Integer.valueOf(indexB));
                    }
                }

                return result;
            // Kind 3: the delegate must itself be a SortingComparator. Ties compare hostLabel in
            // ascending order through compareValues, where a null label sorts before any non-null
            // label.
            case 3:
                // Primary comparison using delegate
                int primaryComparison = ((SortingComparator) this.delegate).compare(obj, obj2);

                // If equal, compare by hostLabel as tiebreaker
                result = primaryComparison == 0 ? ComparisonsKt.compareValues(((LiveStreamCandidate) obj).hostLabel, ((LiveStreamCandidate) obj2).hostLabel) : primaryComparison;

                return result;
            // Kind 4: ties compare currentQn with obj2 passed first, so the higher value sorts
            // first, for example 80 before 64.
            case 4:
                int comparison1 = ((ItemOrderComparator) delegate).compare(obj, obj2);
                return comparison1 != 0 ? comparison1 : ComparisonsKt.compareValues(Integer.valueOf(((LiveStreamCandidate) obj2).currentQn), Integer.valueOf(((LiveStreamCandidate) obj).currentQn));
            // Kind 5: the delegate is the search key. Items are ordered by TextMatcher.score
            // against that key, and obj2's score is the first argument, so the highest score comes
            // first.
            case 5:
                String comparedValue2 = (String) obj2;
                String key = (String) delegate;

                // Compare descending (reverse order)
                int comparison5 = ComparisonsKt.compareValues(TextMatcher.score(comparedValue2, key), TextMatcher.score((String) obj, key));
                return comparison5;
            // Kind 6: ties from the delegate are broken by comparing the semantics nodes' layout
            // nodes with the layout z-order comparator.
            case 6:
                result = ((Comparator) delegate).compare(obj, obj2);
                if (result != 0) return result;
                LayoutNode node1 = ((SemanticsNode) obj).getLayoutNode$ui();
                LayoutNode node2 = ((SemanticsNode) obj2).getLayoutNode$ui();
                result = LayoutNode.Companion.getZComparator$ui().compare(node1, node2);
                return result;
            // Any other kind: the delegate must be a SortingComparator, and ties fall back to
            // ascending semantics id.
            default:
                result = ((SortingComparator) delegate).compare(obj, obj2);
                return result == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((SemanticsNode) obj).getId()), Integer.valueOf(((SemanticsNode) obj2).getId())) : result;
        }
    }

    /**
     * The delegate's order comes first, and z-order breaks its ties.
     */
    public SortingComparator(Comparator delegate) {
        this.sortKind = 6;
        this.delegate = delegate;
    }
}
