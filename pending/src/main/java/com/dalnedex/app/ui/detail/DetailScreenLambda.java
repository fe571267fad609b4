package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.CategoryItem;
import com.dalnedex.app.data.model.response.ViewInfo;
import feed.FeedState;
import app.list.focus.FeedRepository;
import app.home.feed2.FocusNavigator;
import app.search2.SearchScreens;
import app.tabs.FeedTab;

import java.util.List;

// Restart lambda shared by several composables; variant selects which one is re-invoked.
public final class DetailScreenLambda implements yd.e_2 {
    /**
     * These untyped slots are reused by every variant. Each constructor decides which argument
     * goes in which slot, and invoke must cast the same slot back to the same type, so any
     * reordering has to change both places together.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final yd.c_2 callback;
    public final kd.f_2 function;
    public final Object sixth;

    /**
     * Variant 0 holds the arguments for RelatedPagesSection. The trailing int is not kept, because
     * invoke passes its own fixed constant.
     */
    public DetailScreenLambda(ViewInfo viewInfo, s1.y_2 focusRequester, s1.y_2 focusRequester2, s1.y_2 focusRequester3, yd.f_2 function3, yd.c_2 function1, yd.a_2 function0, yd.c_2 function12, int i2) {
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
     * In variant 1 only function1 goes to callback. The remaining four lambdas land in sixth,
     * fourth, fifth and function, in that order, rather than in field order.
     */
    public DetailScreenLambda(w7.z_2 navController, n1.p_2 modifier, n1.c_2 alignment, yd.c_2 function1, yd.c_2 function12, yd.c_2 function13, yd.c_2 function14, yd.c_2 function15, int i2) {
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
     * In variant 2 function0 is held in function and function02 in first. Invoke reads them back
     * in that order for FeedSection.
     */
    public DetailScreenLambda(yd.a_2 function0, yd.a_2 function02, yd.e_2 function2, yd.c_2 function1, FocusNavigator focusNavigator, FeedTab feedTab, FeedState feedState, FeedRepository feedRepository, int i2) {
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
     * Variant 3 is served by the default branch of invoke, so any variant other than 0 to 2 is
     * treated as this layout.
     */
    public DetailScreenLambda(CategoryItem categoryItem, yd.c_2 function1, List list, List list2, yd.a_2 function0, yd.c_2 function12, yd.c_2 function13, n1.p_2 modifier, int i2) {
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
                s1.y_2 focusRequester = (s1.y_2) this.second;
                s1.y_2 focusRequester2 = (s1.y_2) this.third;
                s1.y_2 focusRequester3 = (s1.y_2) this.fourth;
                yd.f_2 function3 = (yd.f_2) this.fifth;
                yd.a_2 function0 = (yd.a_2) this.function;
                yd.c_2 function1 = (yd.c_2) this.sixth;
                ((Integer) obj2).intValue();
                // The last argument is the fixed 3505, not the incoming int.
                LogCollectorState.RelatedPagesSection(viewInfo, focusRequester, focusRequester2, focusRequester3, function3, this.callback, function0, function1, (x0.k_2) obj, x0.q_2.J(3505));
                return kd.f0_2.a;
            }
            case 1: {
                w7.z_2 navController = (w7.z_2) this.first;
                n1.p_2 modifier = (n1.p_2) this.second;
                n1.c_2 alignment = (n1.c_2) this.third;
                yd.c_2 function12 = (yd.c_2) this.sixth;
                yd.c_2 function13 = (yd.c_2) this.fourth;
                yd.c_2 function14 = (yd.c_2) this.fifth;
                yd.c_2 function15 = (yd.c_2) this.function;
                ((Integer) obj2).intValue();
                wa.e_2.b(navController, modifier, alignment, this.callback, function12, function13, function14, function15, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            }
            case 2: {
                yd.a_2 function02 = (yd.a_2) this.function;
                yd.a_2 function03 = (yd.a_2) this.first;
                yd.e_2 function2 = (yd.e_2) this.second;
                FocusNavigator focusNavigator = (FocusNavigator) this.third;
                FeedTab feedTab = (FeedTab) this.fourth;
                FeedState feedState = (FeedState) this.fifth;
                FeedRepository feedRepository = (FeedRepository) this.sixth;
                ((Integer) obj2).intValue();
                SearchScreens.FeedSection(function02, function03, function2, this.callback, focusNavigator, feedTab, feedState, feedRepository, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            }
            // This branch also catches any variant value above 2.
            default: {
                CategoryItem category2 = (CategoryItem) this.first;
                List items = (List) this.second;
                List orderedTopCategories = (List) this.third;
                yd.a_2 onOpenVipInfo2 = (yd.a_2) this.function;
                yd.c_2 showDynamicFeed2 = (yd.c_2) this.sixth;
                yd.c_2 onSelectTopCategory = (yd.c_2) this.fourth;
                n1.p_2 bubbleModifier = (n1.p_2) this.fifth;
                ((Integer) obj2).intValue();
                SearchScreens.CategorySection(category2, this.callback, items, orderedTopCategories, onOpenVipInfo2, showDynamicFeed2, onSelectTopCategory, bubbleModifier, (x0.k_2) obj, x0.q_2.J(1));
                return kd.f0_2.a;
            }
        }
    }
}
