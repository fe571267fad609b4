/*
 * Stores the arguments of one of four section composables in shared slots and replays the call on
 * invoke with the Composer it receives. Each constructor spreads its arguments over first to
 * sixth, callback and function in its own order. The matching branch of invoke casts each slot
 * back and passes them in the callee's order. Variant 0 goes to VideoInfoSectionKt.PagesSection, 1
 * to PlayerUiKtKt.HomeNavHost, 2 to SearchScreens.FeedSection and 3 to
 * SearchScreens.CategorySection. The incoming flag argument is discarded, and each branch sends a
 * fixed value through updateChangedFlags instead.
 */
package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.CategoryItem;
import com.dalnedex.app.data.model.response.ViewInfo;
import feed.FeedState;
import app.list.focus.FeedRepository;
import app.home.feed2.FocusNavigator;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import app.publisher.PlayerUiKtKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.focus.FocusRequester;

// Restart lambda shared by several composables; variant selects which one is re-invoked.
public final class DetailScreenLambda implements Function2 {
    /**
     * Only the constructors set this, to 0 through 3, so invoke's default branch runs only for
     * variant 3.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Every constructor stores a Function1 here, and each branch passes it on without a cast.
     */
    public final Function1 callback;
    /**
     * Typed as kotlin.Function because variant 1 stores a Function1 here while variants 0, 2 and 3
     * store a Function0. Each branch casts it to the matching type.
     */
    public final Function function;
    public final Object sixth;

    /**
     * Variant 0 holds the arguments for PagesSection. The trailing int is not kept, because
     * invoke passes its own fixed constant.
     */
    public DetailScreenLambda(ViewInfo viewInfo, FocusRequester focusRequester, FocusRequester focusRequester2, FocusRequester focusRequester3, Function3 function3, Function1 function1, Function0 function0, Function1 function12, int i2) {
        this.variant = 0;
        this.first = viewInfo;
        this.second = focusRequester;
        this.third = focusRequester2;
        this.fourth = focusRequester3;
        this.fifth = function3;
        this.callback = function1;
        this.function = function0;
        this.sixth = function12;
    }

    /**
     * The slots are filled out of parameter order: function12 goes to sixth, function13 to fourth,
     * function14 to fifth and function15 to function. Case 1 reads them back the same way, so
     * HomeNavHost receives them in the original order.
     */
    public DetailScreenLambda(NavHostController navController, Modifier modifier, Alignment alignment, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, int i2) {
        this.variant = 1;
        this.first = navController;
        this.second = modifier;
        this.third = alignment;
        this.callback = function1;
        this.sixth = function12;
        this.fourth = function13;
        this.fifth = function14;
        this.function = function15;
    }

    /**
     * Here function holds the first Function0 and first holds the second one. Case 2 passes
     * function before first to keep that order.
     */
    public DetailScreenLambda(Function0 function0, Function0 function02, Function2 function2, Function1 function1, FocusNavigator focusNavigator, FeedTab feedTab, FeedState feedState, FeedRepository feedRepository, int i2) {
        this.variant = 2;
        this.function = function0;
        this.first = function02;
        this.second = function2;
        this.callback = function1;
        this.third = focusNavigator;
        this.fourth = feedTab;
        this.fifth = feedState;
        this.sixth = feedRepository;
    }

    /**
     * The first Function1 goes into callback and is passed to CategorySection second, right after
     * the CategoryItem. The Modifier sits in fifth.
     */
    public DetailScreenLambda(CategoryItem categoryItem, Function1 function1, List list, List list2, Function0 function0, Function1 function12, Function1 function13, Modifier modifier, int i2) {
        this.variant = 3;
        this.first = categoryItem;
        this.callback = function1;
        this.second = list;
        this.third = list2;
        this.function = function0;
        this.sixth = function12;
        this.fourth = function13;
        this.fifth = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                ViewInfo viewInfo = (ViewInfo) this.first;
                FocusRequester focusRequester = (FocusRequester) this.second;
                FocusRequester focusRequester2 = (FocusRequester) this.third;
                FocusRequester focusRequester3 = (FocusRequester) this.fourth;
                Function3 function3 = (Function3) this.fifth;
                Function0 function0 = (Function0) this.function;
                Function1 function1 = (Function1) this.sixth;
                ((Integer) obj2).intValue();
                // 3505 goes through updateChangedFlags in place of the incoming flags, while the
                // other branches use 1.
                VideoInfoSectionKt.PagesSection(viewInfo, focusRequester, focusRequester2, focusRequester3, function3, this.callback, function0, function1, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3505));
                return Unit.INSTANCE;
            }
            case 1: {
                NavHostController navController = (NavHostController) this.first;
                Modifier modifier = (Modifier) this.second;
                Alignment alignment = (Alignment) this.third;
                Function1 function12 = (Function1) this.sixth;
                Function1 function13 = (Function1) this.fourth;
                Function1 function14 = (Function1) this.fifth;
                Function1 function15 = (Function1) this.function;
                ((Integer) obj2).intValue();
                // The trailing 0 is HomeNavHost's last int argument, passed as a constant.
                PlayerUiKtKt.HomeNavHost(navController, modifier, alignment, this.callback, function12, function13, function14, function15, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 function02 = (Function0) this.function;
                Function0 function03 = (Function0) this.first;
                Function2 function2 = (Function2) this.second;
                FocusNavigator focusNavigator = (FocusNavigator) this.third;
                FeedTab feedTab = (FeedTab) this.fourth;
                FeedState feedState = (FeedState) this.fifth;
                FeedRepository feedRepository = (FeedRepository) this.sixth;
                ((Integer) obj2).intValue();
                SearchScreens.FeedSection(function02, function03, function2, this.callback, focusNavigator, feedTab, feedState, feedRepository, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                // Only variant 3 reaches this branch. Its slots must hold the types the variant 3
                // constructor stored, or these casts throw ClassCastException.
                CategoryItem category2 = (CategoryItem) this.first;
                List items = (List) this.second;
                List orderedTopCategories = (List) this.third;
                Function0 onOpenVipInfo2 = (Function0) this.function;
                Function1 showDynamicFeed2 = (Function1) this.sixth;
                Function1 onSelectTopCategory = (Function1) this.fourth;
                Modifier bubbleModifier = (Modifier) this.fifth;
                ((Integer) obj2).intValue();
                SearchScreens.CategorySection(category2, this.callback, items, orderedTopCategories, onOpenVipInfo2, showDynamicFeed2, onSelectTopCategory, bubbleModifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
