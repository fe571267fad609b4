/*
 * Serves as a Compose lambda taking a Composer and a changed mask, and one of two constructors
 * fills it while invoke dispatches on kind. The kind-0 constructor stores the related-videos
 * arguments in the shared Object fields, and invoke casts them back before calling
 * RelatedVideosSection. The other kinds read the category list and selected index from a
 * MutableState. They remember two references to the view model's selectCategory and three action
 * objects built from expanded, counters, onSelect and navigator, then pass everything to
 * CommonHelpers.TabRow. The remembered slots are read in the same fixed order on every composition
 * so the Composer can match each one with its earlier value.
 */
package com.dalnedex.app.ui.detail;

import androidx.lifecycle.ViewModel;
import app.home.feed2.ChannelViewModel;
import app.home.feed2.FeedDismissAction;
import app.home.feed2.FeedTabAction;
import app.home.feed2.FocusNavigator;
import app.home.feed2.LiveCategory;
import app.home.feed2.LiveUiState;
import app.home.feed2.PopularCategory;
import app.home.feed2.PopularUiState;
import app.home.feed2.ResettableCounters;
import app.home.feed2.LiveTabViewModel;
import app.home.feed2.ToggleAction;
import app.player.ReferenceDispatcher;
import app.util.CommonHelpers;

import java.util.ArrayList;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import app.compose.ComposeCalls;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Kind 0 draws the related videos rail. Kind 1 draws the category tab row from LiveTabViewModel
 * state, and any other kind draws the same row from ChannelViewModel state.
 */
public final class CategoryTabsLambda implements Function2 {
    public final List items;
    public final int kind;
    public final Function1 onSelect;
    public final boolean expanded;
    /**
     * Holds a Function1 for kind 0 and a view model for the other kinds; actions, callbacks and
     * stateHolder are shared between the two layouts in the same way, which is why these four are
     * typed Object.
     */
    public final Object viewModel;
    public final Object actions;
    public final Object callbacks;
    public final Object stateHolder;

    /**
     * Fixes kind at 0; the changed argument is not stored, and invoke passes updateChangedFlags(1)
     * to RelatedVideosSection in its place.
     */
    public CategoryTabsLambda(List items, boolean expanded, Function1 onSelect, Function1 viewModel, Function1 actions, Function1 callbacks, Modifier modifier, int changed) {
        this.kind = 0;
        this.items = items;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.viewModel = viewModel;
        this.actions = actions;
        this.callbacks = callbacks;
        // For kind 0 the Modifier travels in stateHolder, the field the other kinds use for their
        // MutableState.
        this.stateHolder = modifier;
    }

    /**
     * For kind 1, viewModel must be a LiveTabViewModel, and for any other nonzero kind a
     * ChannelViewModel. Passing kind 0 here fails, because that branch casts these fields to
     * Function1.
     */
    public CategoryTabsLambda(ViewModel viewModel, boolean expanded, ResettableCounters resettableCounters, Function1 onSelect, List items, FocusNavigator focusNavigator, MutableState mutableState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.expanded = expanded;
        this.actions = resettableCounters;
        this.onSelect = onSelect;
        this.items = items;
        this.callbacks = focusNavigator;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch(this.kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                // updateChangedFlags(1) sets only the lowest bit of the callee's changed mask, the
                // bit Compose reads as a forced recomposition.
                VideoInfoSectionKt.RelatedVideosSection(this.items, this.expanded, this.onSelect, ((Function1)this.viewModel), ((Function1)this.actions), ((Function1)this.callbacks), ((Modifier)this.stateHolder), composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                // Each field is cast to the type the second constructor expects, so an object of
                // any other type fails here with ClassCastException.
                LiveTabViewModel homeViewModel = (LiveTabViewModel)this.viewModel;
                ResettableCounters counters = (ResettableCounters)this.actions;
                FocusNavigator navigator = (FocusNavigator)this.callbacks;
                // stateHolder is only read here, through getValue; this branch never writes it.
                State todayUiState$delegate = (MutableState)this.stateHolder;
                Composer composer = (Composer)composerArg;
                int changedFlags = (Integer)changedArg;
                // Skipping is possible only when the low two bits of changedFlags equal 2. The
                // lowest bit is passed to shouldExecute as well.
                boolean shouldCompose = (changedFlags & 3) != 2;
                Composer composerImpl = composer;
                if(composerImpl.shouldExecute(shouldCompose, changedFlags & 1)) {
                    // Reading the state's value during composition registers this scope as a
                    // reader, so a new LiveUiState makes the row recompose.
                    Iterable categories = ((LiveUiState)todayUiState$delegate.getValue()).getCategories();
                    // collectionSizeOrDefault returns the size when categories is a Collection and
                    // 10 otherwise, and that number is used only as the starting capacity; for 4
                    // categories the list starts with capacity 4.
                    ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
                    for(LiveCategory category : (Iterable<LiveCategory>)categories) {
                        labels.add(category.getLabel());
                    }
                    int selectedCategoryIndex = ((LiveUiState)todayUiState$delegate.getValue()).getSelectedCategoryIndex();
                    // changedInstance compares the view model by identity with the value recorded
                    // in its slot, then rememberedValue reads the next slot; together they decide
                    // whether the cached reference must be rebuilt.
                    boolean viewModelChanged = composerImpl.changedInstance(homeViewModel);
                    Object selectCategoryRef = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // The reference is rebuilt on first composition, when the slot holds the Empty
                    // sentinel, or when a different view model instance arrives, so it keeps
                    // pointing at the current view model.
                    if(viewModelChanged || selectCategoryRef == empty) {
                        // Builds a one-argument function reference bound to homeViewModel's
                        // selectCategory(I)V.
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, homeViewModel, LiveTabViewModel.class, "selectCategory", "selectCategory(I)V", 0, 21);
                        composerImpl.updateRememberedValue(reference);
                        selectCategoryRef = reference;
                    }
                    ce.f_2 selectCategory = (ce.f_2)selectCategoryRef;
                    // A second reference to the same method keeps its own pair of slots, and
                    // removing either pair would shift every later rememberedValue onto the wrong
                    // slot.
                    boolean viewModelChangedAgain = composerImpl.changedInstance(homeViewModel);
                    Object selectCategoryAltRef = composerImpl.rememberedValue();
                    if(viewModelChangedAgain || selectCategoryAltRef == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, homeViewModel, LiveTabViewModel.class, "selectCategory", "selectCategory(I)V", 0, 22);
                        composerImpl.updateRememberedValue(reference);
                        selectCategoryAltRef = reference;
                    }
                    ce.f_2 selectCategoryAlt = (ce.f_2)selectCategoryAltRef;
                    Modifier rowModifier = ComposeCalls.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 0.0F, 0.0F, 0.0F, 14);
                    Function1 onCategory = (Function1)selectCategory;
                    Function1 onCategoryAlt = (Function1)selectCategoryAlt;
                    boolean expanded = this.expanded;
                    // The non-short-circuit | makes every changed call run each time; each call
                    // records its argument in the next slot, so using || would skip some calls and
                    // misalign the slots after them.
                    boolean toggleInputsChanged = composerImpl.changed(expanded) | composerImpl.changedInstance(counters);
                    Function1 onSelect = this.onSelect;
                    toggleInputsChanged = toggleInputsChanged | composerImpl.changed(onSelect);
                    Object toggle = composerImpl.rememberedValue();
                    // The toggle action is rebuilt on first composition or whenever expanded,
                    // counters or onSelect differ from the last composition.
                    if(toggleInputsChanged || toggle == empty) {
                        toggle = new ToggleAction(expanded, counters, onSelect, 0);
                        composerImpl.updateRememberedValue(toggle);
                    }
                    Function1 onToggle = (Function1)toggle;
                    // The dismiss action depends on expanded, counters and navigator but not on
                    // onSelect.
                    boolean dismissInputsChanged = composerImpl.changed(expanded) | composerImpl.changedInstance(counters) | composerImpl.changedInstance(navigator);
                    Object dismiss = composerImpl.rememberedValue();
                    if(dismissInputsChanged || dismiss == empty) {
                        dismiss = new FeedDismissAction(expanded, counters, navigator, 2);
                        composerImpl.updateRememberedValue(dismiss);
                    }
                    Function0 onDismiss = (Function0)dismiss;
                    // The tab action depends only on expanded and navigator.
                    boolean tabInputsChanged = composerImpl.changed(expanded) | composerImpl.changedInstance(navigator);
                    Object tab = composerImpl.rememberedValue();
                    if(tabInputsChanged || tab == empty) {
                        tab = new FeedTabAction(2, navigator, expanded);
                        composerImpl.updateRememberedValue(tab);
                    }
                    Function1 onTab = (Function1)tab;
                    CommonHelpers.TabRow(labels, selectedCategoryIndex, onCategory, rowModifier, onCategoryAlt, onToggle, this.items, null, null, null, onDismiss, onTab, composer, 3072, 0x380);
                }
                else {
                    // When nothing changed and the force bit is clear, the composer keeps the
                    // group's previous content instead of rebuilding the row.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Follows the same steps as kind 1, reading PopularUiState through a
                // ChannelViewModel; ToggleAction gets 1 where kind 1 passes 0, and
                // FeedDismissAction and FeedTabAction get 3 where kind 1 passes 2.
                ChannelViewModel channelViewModel = (ChannelViewModel)this.viewModel;
                ResettableCounters counters = (ResettableCounters)this.actions;
                FocusNavigator navigator = (FocusNavigator)this.callbacks;
                State channelUiState$delegate = (MutableState)this.stateHolder;
                Composer composer = (Composer)composerArg;
                int changedFlags = (Integer)changedArg;
                // For example, changedFlags 6 gives 6 & 3 = 2, so the row may be skipped, while 7
                // gives 3 and the row composes.
                boolean shouldCompose = (changedFlags & 3) != 2;
                Composer composerImpl = composer;
                if(composerImpl.shouldExecute(shouldCompose, changedFlags & 1)) {
                    Iterable categories = ((PopularUiState)channelUiState$delegate.getValue()).getCategories();
                    ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
                    for(PopularCategory category : (Iterable<PopularCategory>)categories) {
                        labels.add(category.getLabel());
                    }
                    int selectedCategoryIndex1 = ((PopularUiState)channelUiState$delegate.getValue()).getSelectedCategoryIndex();
                    boolean viewModelChanged = composerImpl.changedInstance(channelViewModel);
                    Object selectCategoryRef = composerImpl.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if(viewModelChanged || selectCategoryRef == empty) {
                        // Bound through ChannelViewModel.class, so the reference calls
                        // selectCategory on the channel view model.
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, channelViewModel, ChannelViewModel.class, "selectCategory", "selectCategory(I)V", 0, 23);
                        composerImpl.updateRememberedValue(reference);
                        selectCategoryRef = reference;
                    }
                    ce.f_2 selectCategory = (ce.f_2)selectCategoryRef;
                    boolean viewModelChangedAgain = composerImpl.changedInstance(channelViewModel);
                    Object selectCategoryAltRef = composerImpl.rememberedValue();
                    if(viewModelChangedAgain || selectCategoryAltRef == empty) {
                        ReferenceDispatcher reference = new ReferenceDispatcher(1, channelViewModel, ChannelViewModel.class, "selectCategory", "selectCategory(I)V", 0, 24);
                        composerImpl.updateRememberedValue(reference);
                        selectCategoryAltRef = reference;
                    }
                    ce.f_2 selectCategoryAlt = (ce.f_2)selectCategoryAltRef;
                    Modifier rowModifier = ComposeCalls.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 0.0F, 0.0F, 0.0F, 14);
                    Function1 onCategory = (Function1)selectCategory;
                    Function1 onCategoryAlt = (Function1)selectCategoryAlt;
                    boolean expanded = this.expanded;
                    boolean toggleInputsChanged = composerImpl.changed(expanded) | composerImpl.changedInstance(counters);
                    Function1 onSelect = this.onSelect;
                    toggleInputsChanged = toggleInputsChanged | composerImpl.changed(onSelect);
                    Object toggle = composerImpl.rememberedValue();
                    if(toggleInputsChanged || toggle == empty) {
                        toggle = new ToggleAction(expanded, counters, onSelect, 1);
                        composerImpl.updateRememberedValue(toggle);
                    }
                    Function1 onToggle = (Function1)toggle;
                    boolean dismissInputsChanged = composerImpl.changed(expanded) | composerImpl.changedInstance(counters) | composerImpl.changedInstance(navigator);
                    Object dismiss = composerImpl.rememberedValue();
                    if(dismissInputsChanged || dismiss == empty) {
                        dismiss = new FeedDismissAction(expanded, counters, navigator, 3);
                        composerImpl.updateRememberedValue(dismiss);
                    }
                    Function0 onDismiss = (Function0)dismiss;
                    boolean tabInputsChanged = composerImpl.changed(expanded) | composerImpl.changedInstance(navigator);
                    Object tab = composerImpl.rememberedValue();
                    if(tabInputsChanged || tab == empty) {
                        tab = new FeedTabAction(3, navigator, expanded);
                        composerImpl.updateRememberedValue(tab);
                    }
                    Function1 onTab = (Function1)tab;
                    CommonHelpers.TabRow(labels, selectedCategoryIndex1, onCategory, rowModifier, onCategoryAlt, onToggle, this.items, null, null, null, onDismiss, onTab, composer, 3072, 0x380);
                }
                else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
