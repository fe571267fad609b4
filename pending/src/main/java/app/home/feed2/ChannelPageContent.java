/*
 * Re-runs one of two grid composables with the arguments captured when it last ran, in the shape
 * of a Compose restart block. The constructor stores every argument in a final field. invoke
 * passes them back in the same order, with the composer it is handed, to KeyNavigation.ItemGrid
 * when variant is 0 and to KeyNavigation.VideoGrid for any other variant. The three change masks
 * go through updateChangedFlags, and the first also gets bit 0 set so the grid runs instead of
 * skipping. The default mask is passed on as captured.
 */
package app.home.feed2;

import app.tabs.FeedTab;
import androidx.compose.foundation.layout.PaddingValues;
import focus.FocusRequest;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

import java.util.List;

public final class ChannelPageContent implements Function2 {
    /**
     * Picks the target composable: 0 means ItemGrid, and every other value, negative ones
     * included, means VideoGrid.
     */
    public final int variant;
    public final List items;
    public final Modifier modifier;
    public final int columnCount;
    public final PaddingValues contentPadding;
    public final RecyclerFocusController focusController;
    public final FocusNavigator focusNavigator;
    public final FeedTab tab;
    public final Region2 viewState;
    public final Object stateKey;
    public final boolean selected;
    public final int focusIndex;
    public final boolean loading;
    public final FocusRequest focusRequest;
    public final Function1 onItemClick;
    public final boolean hasMore;
    public final boolean refreshing;
    public final Function1 onItemFocus;
    public final int anchorIndex;
    public final Function0 onLoadMore;
    public final Function0 onRefresh;
    public final Function0 onBack;
    public final Function2 onItemKey;
    public final Function1 onItemSelected;
    public final boolean showEmpty;
    public final Function0 onTop;
    public final Function0 onEnd;
    public final Function0 onMenu;
    public final Function2 itemContent;
    public final Function2 headerContent;
    /**
     * Three masks are needed because the grid has too many parameters for one int's bits, each
     * mask covering a run of them; they are kept as captured and adjusted only in invoke.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    /**
     * Default mask telling the grid which arguments were left to their defaults; it reaches the
     * grid unchanged on every re-run.
     */
    public final int defaultFlags;

    /**
     * Parameter order differs from field order: variant is the last argument here but is the field
     * invoke reads first, so callers must pass it in the final position.
     */
    public ChannelPageContent(List items,
        Modifier modifier,
        int columnCount,
        PaddingValues contentPadding,
        RecyclerFocusController focusController,
        FocusNavigator focusNavigator,
        FeedTab tab,
        Region2 viewState,
        Object stateKey,
        boolean selected,
        int focusIndex,
        boolean loading,
        FocusRequest focusRequest,
        Function1 onItemClick,
        boolean hasMore,
        boolean refreshing,
        Function1 onItemFocus,
        int anchorIndex,
        Function0 onLoadMore,
        Function0 onRefresh,
        Function0 onBack,
        Function2 onItemKey,
        Function1 onItemSelected,
        boolean showEmpty,
        Function0 onTop,
        Function0 onEnd,
        Function0 onMenu,
        Function2 itemContent,
        Function2 headerContent,
        int changed,
        int changed1,
        int changed2,
        int defaultFlags,
        int variant) {
        this.variant = variant;
        this.items = items;
        this.modifier = modifier;
        this.columnCount = columnCount;
        this.contentPadding = contentPadding;
        this.focusController = focusController;
        this.focusNavigator = focusNavigator;
        this.tab = tab;
        this.viewState = viewState;
        this.stateKey = stateKey;
        this.selected = selected;
        this.focusIndex = focusIndex;
        this.loading = loading;
        this.focusRequest = focusRequest;
        this.onItemClick = onItemClick;
        this.hasMore = hasMore;
        this.refreshing = refreshing;
        this.onItemFocus = onItemFocus;
        this.anchorIndex = anchorIndex;
        this.onLoadMore = onLoadMore;
        this.onRefresh = onRefresh;
        this.onBack = onBack;
        this.onItemKey = onItemKey;
        this.onItemSelected = onItemSelected;
        this.showEmpty = showEmpty;
        this.onTop = onTop;
        this.onEnd = onEnd;
        this.onMenu = onMenu;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.variant;
        Composer composer = (Composer) p1;
        switch (i) {
            case 0:
                 {
                        ((Integer) p2).intValue();
                        // The incoming int is unboxed and dropped, because the captured masks
                        // decide what the grid sees. OR-ing 1 into the first mask sets the force
                        // bit, so ItemGrid runs its body instead of skipping; a captured changed
                        // of 6 becomes 7 before updateChangedFlags.
                        KeyNavigation.ItemGrid(this.items, this.modifier, this.columnCount, this.contentPadding, this.focusController, this.focusNavigator, this.tab, this.viewState, this.stateKey, this.selected, this.focusIndex, this.loading, this.focusRequest, this.onItemClick, this.hasMore, this.refreshing, this.onItemFocus,
                                this.anchorIndex, this.onLoadMore, this.onRefresh, this.onBack, this.onItemKey, this.onItemSelected, this.showEmpty, this.onTop, this.onEnd, this.onMenu, this.itemContent, this.headerContent, composer,
                                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.defaultFlags);
                        return Unit.INSTANCE;
                }
            default:
                {
                ((Integer) p2).intValue();
                    // Same argument list as the ItemGrid branch, including the forced bit on the
                    // first mask; only the target differs, so a change to the captured fields
                    // affects both grids alike.
                    KeyNavigation.VideoGrid(this.items, this.modifier, this.columnCount, this.contentPadding, this.focusController, this.focusNavigator, this.tab, this.viewState, this.stateKey, this.selected, this.focusIndex, this.loading, this.focusRequest, this.onItemClick, this.hasMore, this.refreshing, this.onItemFocus,
                            this.anchorIndex, this.onLoadMore, this.onRefresh, this.onBack, this.onItemKey, this.onItemSelected, this.showEmpty, this.onTop, this.onEnd, this.onMenu, this.itemContent, this.headerContent,
                            composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2),
                            this.defaultFlags);
                    return Unit.INSTANCE;
                }
        }

        }

    }
