package app.list.focus;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.player.ActionTask;
import com.dalnedex.app.core.database.entity.SearchHistory;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

import java.util.List;

/**
 * Draws one search-history row. The arguments are the receiver scope, the row index, the composer
 * and the changed bits.
 */
public final class ListItemContent implements yd.g_2 {
    public final List $history;
    public final SearchViewModel $viewModel;
    public final boolean $isEditMode;
    public final ResettableCounters $state;
    public final FeedTab $style;
    public final FocusNavigator $action;
    public final List $pageData;
    public final s1.y_2 $header;

    public ListItemContent(List history, SearchViewModel viewModel, boolean isEditMode,
                           ResettableCounters state,
                           FeedTab style,
                           FocusNavigator action,
                           List pageData, s1.y_2 header) {
        this.$history = history;
        this.$viewModel = viewModel;
        this.$isEditMode = isEditMode;
        this.$state = state;
        this.$style = style;
        this.$action = action;
        this.$pageData = pageData;
        this.$header = header;
    }

    @Override
    public Object d(Object arg0, Object arg1, Object arg2, Object arg3) {
        d0.k_2 $this$$receiver = (d0.k_2) arg0;
        int index = ((Number) arg1).intValue();
        x0.g0 composer = (x0.g0) arg2;
        int changed = ((Number) arg3).intValue();

        int changedArg = changed;
        // When the caller left the receiver's bits (mask 6) unset, they are filled from
        // composer.f: 4 if it returns true, 2 if not. The index bits (mask 48) are filled the same
        // way with 32 or 16.
        if ((changed & 6) == 0) {
            changedArg |= composer.f($this$$receiver) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changedArg |= composer.d(index) ? 32 : 16;
        }

        // The second argument is false only when changedArg & 147 equals 146, that is, bits 2, 16
        // and 128 set and bit 1 clear. The early return comes before b0, so it needs no matching p
        // call.
        if (!composer.S(changedArg & 1, (changedArg & 147) != 146)) {
            composer.V();
            return kd.f0_2.a;
        }

        // index must be below the history size, or get throws IndexOutOfBoundsException.
        SearchHistory item = (SearchHistory) $history.get(index);
        composer.b0(1052617496);
        String keyword = item.keyword;
        SearchViewModel viewModel = $viewModel;
        // The non-short-circuit | always calls both composer.h and composer.f. Changing it to ||
        // would skip the second call.
        boolean changedVM = composer.h(viewModel) | composer.f(item);
        Object onSearch = composer.P();
        // The stored object is reused unless an input changed or the slot holds x0.j_2.a.
        if (changedVM || onSearch == x0.j_2.a) {
            onSearch = new ActionTask(viewModel, 9, item);
            composer.m0(onSearch);
        }
        yd.a_2 onSearchClick = (yd.a_2) onSearch;

        // This flag only decides whether the long-press action is rebuilt. Index bits of 16 give
        // 16^48 = 32, which is not greater than 32, so composer.d is skipped. Bits of 0 give 48,
        // so composer.d(index) is called.
        boolean focusable = (((changedArg & 112) ^ 48) > 32 && composer.d(index))
                || (changedArg & 48) == 32;
        focusable |= composer.g($isEditMode);
        focusable |= composer.h($state);
        // A null style is keyed as -1, which no enum ordinal can equal.
        focusable |= composer.d(
                $style == null ? -1 : $style.ordinal());
        focusable |= composer.h($action);
        Object longPressAction = composer.P();
        if (focusable || longPressAction == x0.j_2.a) {
            longPressAction = new ConditionalAction(index, $isEditMode, $state,
                    $header, $style, $action);
            composer.m0(longPressAction);
        }
        yd.a_2 onLongPress = (yd.a_2) longPressAction;

        // With no section, or when k returns null, the plain modifier is used.
        s1.y_2 section = (s1.y_2) ld.m_2.F0(index, $pageData);
        n1.p_2 itemModifier = n1.m_2.p;
        if (section != null) {
            n1.p_2 focusModifier = s1.d_2.k(itemModifier, section);
            if (focusModifier != null) {
                itemModifier = focusModifier;
            }
        }

        SearchScreens.HistoryItem(keyword, onSearchClick, onLongPress,
                itemModifier, composer, 0);
        // Pairs with the b0 call above on the only path that reaches b0.
        composer.p(false);
        return kd.f0_2.a;
    }
}
