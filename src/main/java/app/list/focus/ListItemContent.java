package app.list.focus;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;
import app.player.ActionTask;
import com.dalnedex.app.core.database.entity.SearchHistory;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Draws one search-history row. The arguments are the receiver scope, the row index, the composer
 * and the changed bits.
 */
public final class ListItemContent implements Function4<LazyGridItemScope, Integer, Composer, Integer, Unit> {
    public final List $history;
    public final SearchViewModel $viewModel;
    public final boolean $isEditMode;
    public final ResettableCounters $state;
    public final FeedTab $style;
    public final FocusNavigator $action;
    public final List $pageData;
    public final FocusRequester $header;

    public ListItemContent(List history, SearchViewModel viewModel, boolean isEditMode,
                           ResettableCounters state,
                           FeedTab style,
                           FocusNavigator action,
                           List pageData, FocusRequester header) {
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
    public Unit invoke(LazyGridItemScope $this$$receiver, Integer arg1, Composer arg2, Integer arg3) {
        int index = ((Number) arg1).intValue();
        ComposerImpl composer = (ComposerImpl) arg2;
        int changed = ((Number) arg3).intValue();

        int changedArg = changed;
        // When the caller left the receiver's bits (mask 6) unset, they are filled from
        // composer.changed: 4 if it returns true, 2 if not. The index bits (mask 48) are filled the same
        // way with 32 or 16.
        if ((changed & 6) == 0) {
            changedArg |= composer.changed($this$$receiver) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            changedArg |= composer.changed(index) ? 32 : 16;
        }

        // The second argument is false only when changedArg & 147 equals 146, that is, bits 2, 16
        // and 128 set and bit 1 clear. The early return comes before startReplaceGroup, so it needs no matching end
        // call.
        if (!composer.shouldExecute((changedArg & 147) != 146, changedArg & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        // index must be below the history size, or get throws IndexOutOfBoundsException.
        SearchHistory item = (SearchHistory) $history.get(index);
        composer.startReplaceGroup(1052617496);
        String keyword = item.getKeyword();
        SearchViewModel viewModel = $viewModel;
        // The non-short-circuit | always calls both composer.changedInstance and composer.changed. Changing it to ||
        // would skip the second call.
        boolean changedVM = composer.changedInstance(viewModel) | composer.changed(item);
        Object onSearch = composer.rememberedValue();
        // The stored object is reused unless an input changed or the slot holds Composer.Empty.
        if (changedVM || onSearch == Composer.Companion.getEmpty()) {
            onSearch = new ActionTask(viewModel, 9, item);
            composer.updateRememberedValue(onSearch);
        }
        Function0 onSearchClick = (Function0) onSearch;

        // This flag only decides whether the up-key action is rebuilt. Index bits of 16 give
        // 16^48 = 32, which is not greater than 32, so composer.changed is skipped. Bits of 0 give 48,
        // so composer.changed(index) is called.
        boolean focusable = (((changedArg & 112) ^ 48) > 32 && composer.changed(index))
                || (changedArg & 48) == 32;
        focusable |= composer.changed($isEditMode);
        focusable |= composer.changedInstance($state);
        // A null style is keyed as -1, which no enum ordinal can equal.
        focusable |= composer.changed(
                $style == null ? -1 : $style.ordinal());
        focusable |= composer.changedInstance($action);
        Object upKeyAction = composer.rememberedValue();
        if (focusable || upKeyAction == Composer.Companion.getEmpty()) {
            upKeyAction = new ConditionalAction(index, $isEditMode, $state,
                    $header, $style, $action);
            composer.updateRememberedValue(upKeyAction);
        }
        Function0 onNavigateUp = (Function0) upKeyAction;

        // With no section, or when k returns null, the plain modifier is used.
        FocusRequester section = (FocusRequester) CollectionsKt.getOrNull($pageData, index);
        Modifier itemModifier = Modifier.Companion;
        if (section != null) {
            Modifier focusModifier = FocusRequesterModifierKt.focusRequester(itemModifier, section);
            if (focusModifier != null) {
                itemModifier = focusModifier;
            }
        }

        SearchScreens.HistoryItem(keyword, onSearchClick, onNavigateUp,
                itemModifier, composer, 0);
        // Pairs with the startReplaceGroup call above on the only path that reaches it.
        composer.endReplaceGroup();
        return Unit.INSTANCE;
    }
}
