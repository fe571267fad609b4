/*
 * Compose item content for the hot items grid: for each index it reads a HotItem, picks its
 * display text, and renders SearchScreens.IndexedItem with a 1-based position, a click action and
 * an up-key focus action. Both actions are cached in the composer's remembered slots and rebuilt
 * only when their inputs change, and the whole body can be skipped when the composer reports
 * nothing changed. The header focus requester is attached only to the first item, and only when
 * the page list is empty.
 */
package app.list.focus;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.player.ActionTask;
import app.search2.SearchScreens;
import app.tabs.FeedTab;
import com.dalnedex.app.data.model.response.HotItem;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class HotItemContent implements Function4<LazyGridItemScope, Integer, Composer, Integer, Unit> {
    public final List $hotItems;
    public final SearchViewModel $viewModel;
    public final List $pageData;
    public final boolean $isRefreshing;
    public final ResettableCounters $state;
    public final FeedTab $style;
    public final FocusNavigator $action;
    public final FocusRequester $header;
    public final FocusRequester $parentConstraint;

    public HotItemContent(List hotItems, SearchViewModel viewModel, List pageData,
                          boolean isRefreshing, ResettableCounters state,
                          FeedTab style,
                          FocusNavigator action,
                          FocusRequester header, FocusRequester parentConstraint) {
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
    public Unit invoke(LazyGridItemScope $this$$receiver, Integer arg1, Composer arg2, Integer changed) {
        int index = arg1;
        ComposerImpl composer = (ComposerImpl) arg2;

        // Unset receiver bits (mask 6) become 4 or 2 from composer.changed, and unset index bits
        // (mask 48) become 32 or 16.
        int changedArg = changed;
        if ((changed & 6) == 0) {
            changedArg |= composer.changed($this$$receiver) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changedArg |= composer.changed(index) ? 32 : 16;
        }

        // Example: caller bits of 128 with the receiver and index unchanged give 128|2|16 = 146,
        // so the first argument is false. With bit 1 clear, shouldExecute may then skip the body
        // before any group is opened.
        if (!composer.shouldExecute((changedArg & 147) != 146, changedArg & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        // The index must be within hotItems, or get throws IndexOutOfBoundsException.
        HotItem item = (HotItem) $hotItems.get(index);
        composer.startReplaceGroup(621372579);
        String showName = item.getShow_name();
        // When the show name is blank, the keyword is displayed instead.
        String displayName = StringsKt.isBlank(showName)
                ? item.getKeyword()
                : showName;
        // Index 0 is shown as position 1.
        int position = index + 1;

        SearchViewModel viewModel = $viewModel;
        // The non-short-circuit | makes both change checks run every time, which keeps the
        // composer's slot reads in the same order.
        boolean changedVM = composer.changedInstance(viewModel) | composer.changed(item);
        Object onClick = composer.rememberedValue();
        if (changedVM || onClick == Composer.Companion.getEmpty()) {
            onClick = new ActionTask(viewModel, 10, item);
            composer.updateRememberedValue(onClick);
        }
        Function0 onClickAction = (Function0) onClick;

        // This flag only decides whether the up-key action is rebuilt. Index bits of 16 skip
        // composer.changed, while bits of 0 call composer.changed(index).
        boolean focusable = ((changedArg & 112) ^ 48) > 32 && composer.changed(index)
                || (changedArg & 48) == 32;
        // Receiver bits of 4 count as changed. Bits of 2 give 2^6 = 4, which is not greater than
        // 4, so composer.changed is skipped. Bits of 0 give 6, so composer.changed is called.
        // composer.changedInstance($pageData) always runs.
        focusable |= composer.changedInstance($pageData)
                | (((changedArg & 14) ^ 6) > 4 && composer.changed($this$$receiver) || (changedArg & 6) == 4);
        focusable |= composer.changed($isRefreshing);
        focusable |= composer.changedInstance($state);
        // A null style is keyed as -1, which no enum ordinal can equal.
        focusable |= composer.changed(
                $style == null ? -1 : $style.ordinal());
        focusable |= composer.changedInstance($action);
        // This second rememberedValue read must stay after the onClick one, because the composer
        // hands out remembered slots in call order.
        Object upKeyAction = composer.rememberedValue();
        if (focusable || upKeyAction == Composer.Companion.getEmpty()) {
            // pageData becomes the list that FocusCheckAction tries first, isRefreshing becomes
            // its autoFocus flag, and parentConstraint becomes the requester used when that list
            // is empty.
            upKeyAction = new FocusCheckAction(index, $pageData,
                    $this$$receiver, $isRefreshing, $state,
                    $parentConstraint, $style, $action);
            composer.updateRememberedValue(upKeyAction);
        }
        Function0 onNavigateUp = (Function0) upKeyAction;

        // Example: with an empty pageData, index 0 gets the header requester and index 1 gets the
        // plain Modifier.
        boolean applySection = $pageData.isEmpty() && index == 0;
        Modifier itemModifier = Modifier.Companion;
        if (applySection) {
            itemModifier = FocusRequesterModifierKt.focusRequester(itemModifier, $header);
        }

        SearchScreens.IndexedItem(displayName, position, onClickAction,
                onNavigateUp, itemModifier, composer, 0);
        // Pairs with the startReplaceGroup call above on the only path that reaches it.
        composer.endReplaceGroup();
        return Unit.INSTANCE;
    }
}
