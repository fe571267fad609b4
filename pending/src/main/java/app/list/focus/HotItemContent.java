package app.list.focus;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.player.ActionTask;
import app.search2.SearchScreens;
import app.tabs.FeedTab;
import com.dalnedex.app.data.model.response.HotItem;

import java.util.List;

/**
 * Draws one hot-search row with a 1-based position number.
 */
public final class HotItemContent implements yd.g_2 {
    public final List $hotItems;
    public final SearchViewModel $viewModel;
    public final List $pageData;
    public final boolean $isRefreshing;
    public final ResettableCounters $state;
    public final FeedTab $style;
    public final FocusNavigator $action;
    public final s1.y_2 $header;
    public final s1.y_2 $parentConstraint;

    public HotItemContent(List hotItems, SearchViewModel viewModel, List pageData,
                          boolean isRefreshing, ResettableCounters state,
                          FeedTab style,
                          FocusNavigator action,
                          s1.y_2 header, s1.y_2 parentConstraint) {
        this.$hotItems = hotItems;
        this.$viewModel = viewModel;
        this.$pageData = pageData;
        this.$isRefreshing = isRefreshing;
        this.$state = state;
        this.$style = style;
        this.$action = action;
        this.$header = header;
        this.$parentConstraint = parentConstraint;
    }

    @Override
    public Object d(Object arg0, Object arg1, Object arg2, Object arg3) {
        d0.k_2 $this$$receiver = (d0.k_2) arg0;
        int index = ((Number) arg1).intValue();
        x0.g0 composer = (x0.g0) arg2;
        int changed = ((Number) arg3).intValue();

        int changedArg = changed;
        if ((changed & 6) == 0) {
            changedArg |= composer.f($this$$receiver) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changedArg |= composer.d(index) ? 32 : 16;
        }

        if (!composer.S(changedArg & 1, (changedArg & 147) != 146)) {
            composer.V();
            return kd.f0_2.a;
        }

        HotItem item = (HotItem) $hotItems.get(index);
        composer.b0(621372579);
        String showName = item.getShow_name();
        // When A0 holds for the show name, the keyword is displayed instead.
        String displayName = ee.j_2.A0(showName)
                ? item.getKeyword()
                : showName;
        // The shown position is 1-based: index 0 displays 1.
        int position = index + 1;

        SearchViewModel viewModel = $viewModel;
        boolean changedVM = composer.h(viewModel) | composer.f(item);
        Object onClick = composer.P();
        if (changedVM || onClick == x0.j_2.a) {
            onClick = new ActionTask(viewModel, 10, item);
            composer.m0(onClick);
        }
        yd.a_2 onClickAction = (yd.a_2) onClick;

        // This flag only decides whether the long-press action is rebuilt. Index bits of 16 skip
        // composer.d, while bits of 0 call composer.d(index).
        boolean focusable = ((changedArg & 112) ^ 48) > 32 && composer.d(index)
                || (changedArg & 48) == 32;
        // Receiver bits of 4 count as changed. Bits of 2 give 2^6 = 4, which is not greater than
        // 4, so composer.f is skipped. Bits of 0 give 6, so composer.f is called.
        // composer.h($pageData) always runs.
        focusable |= composer.h($pageData)
                | (((changedArg & 14) ^ 6) > 4 && composer.f($this$$receiver) || (changedArg & 6) == 4);
        focusable |= composer.g($isRefreshing);
        focusable |= composer.h($state);
        focusable |= composer.d(
                $style == null ? -1 : $style.ordinal());
        focusable |= composer.h($action);
        Object longPressAction = composer.P();
        if (focusable || longPressAction == x0.j_2.a) {
            // FocusCheckAction receives $pageData as its item list, $isRefreshing as autoFocus and
            // $parentConstraint as its pageData argument.
            longPressAction = new FocusCheckAction(index, $pageData,
                    $this$$receiver, $isRefreshing, $state,
                    $parentConstraint, $style, $action);
            composer.m0(longPressAction);
        }
        yd.a_2 onLongPress = (yd.a_2) longPressAction;

        // The header modifier goes only on row 0, and only while $pageData is empty.
        boolean applySection = $pageData.isEmpty() && index == 0;
        n1.p_2 itemModifier = n1.m_2.p;
        if (applySection) {
            itemModifier = s1.d_2.k(itemModifier, $header);
        }

        SearchScreens.IndexedItem(displayName, position, onClickAction,
                onLongPress, itemModifier, composer, 0);
        // Pairs with the b0 call above on the only path that reaches b0.
        composer.p(false);
        return kd.f0_2.a;
    }
}
