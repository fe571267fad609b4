/*
 * Composable body that lays out a full-width column with the search header above the category row.
 * It reads the query, hint and search type from the SearchUiState in query, and builds the
 * callbacks both children need. Each callback is cached in the composer's remembered slots and is
 * rebuilt only when the inputs it is keyed on change. All composer calls run in a fixed order,
 * because Compose matches remembered values and nodes by their position in that sequence.
 */
package app.list.focus;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.compose.ComposeCalls;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.account.ui.FunctionReferenceAdapter;
import app.account.ui.SearchViewModelRef;

import com.dalnedex.app.data.model.response.SearchType;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;

import app.player.UiCallback;

import app.search2.SearchScreens;

import app.tabs.FeedTab;

/**
 * query must hold a SearchUiState, because its value is cast to that type on every invocation.
 */
public final class SearchScreenBody implements Function2<Composer, Integer, Unit> {
    public final SearchViewModel owner;
    public final Function0 onQueryChange;
    public final boolean expanded;
    public final boolean focused;
    public final ResettableCounters searchType;
    public final List results;
    public final MutableState query;
    public final List history;
    public final FeedTab sortMode;
    public final FocusNavigator tags;
    public final Modifier modifier;
    public final FocusRequester listState;
    public final MutableState onLeft;
    public final MutableState onRight;

    public SearchScreenBody(SearchViewModel owner, Function0 onQueryChange, boolean expanded,
                            boolean focused, ResettableCounters searchType, List results,
                            MutableState query, List history, FeedTab sortMode, FocusNavigator tags,
                            Modifier modifier, FocusRequester listState, MutableState onLeft,
                            MutableState onRight) {
        this.owner = owner;
        this.onQueryChange = onQueryChange;
        this.expanded = expanded;
        this.focused = focused;
        this.searchType = searchType;
        this.results = results;
        this.query = query;
        this.history = history;
        this.sortMode = sortMode;
        this.tags = tags;
        this.modifier = modifier;
        this.listState = listState;
        this.onLeft = onLeft;
        this.onRight = onRight;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changedFlags) {
        // (changedFlags & 3) == 2 is the only pattern that allows skipping; any other value, such
        // as 0 or 3, makes shouldRun true.
        boolean shouldRun = (changedFlags & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(shouldRun, changedFlags & 1)) {
            // Column node holding the search header and the category row
            Modifier bodyModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            // The key hash, the current composition locals and the materialized modifier are
            // gathered before the node is opened, then written to it by the set calls that follow.
            int compositeKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, bodyModifier);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            // On first composition a new layout node is created from the constructor; on
            // recomposition the existing node at this position is reused.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposeCalls.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeCalls.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposeCalls.set(composer, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposeCalls.reconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            ComposeCalls.set(composer, materializedModifier, ComposeUiNode.Companion.getSetModifier());

            MutableState query = this.query;
            // Reading query's value during composition makes this body recompose when the
            // SearchUiState changes.
            String queryText = ((SearchUiState) query.getValue()).getQuery();
            String hint = ((SearchUiState) query.getValue()).getHint();
            SearchViewModel owner = this.owner;
            // This remember pattern repeats below: compare the keyed inputs, read the next
            // remembered slot, and build a new callback only if an input changed or the slot is
            // still empty, as it is on first composition.
            boolean changed = composerImpl.changedInstance(owner);
            Object remembered = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changed || remembered == empty) {
                // The query-change callback is SearchViewModelRef variant 6 over owner, so it is
                // rebuilt only when owner changes.
                SearchViewModelRef queryChangeRef = new SearchViewModelRef(6, owner);
                composerImpl.updateRememberedValue(queryChangeRef);
                remembered = queryChangeRef;
            }
            Function1 onQueryChangeRef = (Function1) remembered;

            changed = composerImpl.changedInstance(owner);
            remembered = composerImpl.rememberedValue();
            if (changed || remembered == empty) {
                // The search action is FunctionReferenceAdapter variant 6 over owner; it uses its
                // own slot, even though it is keyed on the same owner as the previous callback.
                FunctionReferenceAdapter searchRef = new FunctionReferenceAdapter(6, owner);
                composerImpl.updateRememberedValue(searchRef);
                remembered = searchRef;
            }
            Function0 performSearch = (Function0) remembered;

            boolean expanded = this.expanded;
            boolean focused = this.focused;
            ResettableCounters searchType = this.searchType;
            List results = this.results;
            List history = this.history;
            FeedTab sortMode = this.sortMode;
            FocusNavigator tags = this.tags;
            // Plain | is used instead of || so that every changed call runs; each call uses up a
            // slot, and short-circuiting would shift the slots that later compositions compare
            // against.
            changed = composerImpl.changed(expanded)
                    | composerImpl.changed(focused)
                    | composerImpl.changedInstance(searchType)
                    | composerImpl.changedInstance(results)
                    | composerImpl.changed(query)
                    | composerImpl.changedInstance(history);
            // A null sortMode is keyed as ordinal -1, so a switch from null to the first tab,
            // ordinal 0, still counts as a change.
            int sortOrdinal = sortMode == null ? -1 : sortMode.ordinal();
            changed = composerImpl.changed(sortOrdinal) | changed;
            changed = changed | composerImpl.changedInstance(tags);
            remembered = composerImpl.rememberedValue();
            if (changed || remembered == empty) {
                // The submit callback captures eight inputs, and all eight are compared above; a
                // captured input without a matching changed call would leave an out-of-date
                // callback in the slot.
                remembered = CategoryFocusRequestKt.CategoryFocusRequest(expanded, focused, searchType, results, history, query,
                        sortMode, tags);
                composerImpl.updateRememberedValue(remembered);
            }
            Function0 onSubmit = (Function0) remembered;
            // The header receives the text and hint, the two owner callbacks, the onQueryChange
            // given to the constructor, the submit callback and modifier, with 0 as its changed
            // flags.
            SearchScreens.SearchHeader(queryText, hint, onQueryChangeRef, performSearch, onQueryChange, onSubmit,
                    modifier, composer, 0);

            SearchType currentType = ((SearchUiState) query.getValue()).getSearchType();
            changed = composerImpl.changedInstance(owner);
            remembered = composerImpl.rememberedValue();
            if (changed || remembered == empty) {
                remembered = new SearchViewModelRef(7, owner);
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 setSearchTypeRef = (Function1) remembered;

            // Only expanded, searchType, sortMode and tags are keyed here; listState is captured
            // but not compared, so the remembered action keeps the FocusRequester it was built
            // with until one of the keyed inputs changes.
            changed = composerImpl.changed(expanded)
                    | composerImpl.changedInstance(searchType)
                    | composerImpl.changed(sortMode == null ? -1 : sortMode.ordinal())
                    | composerImpl.changedInstance(tags);
            remembered = composerImpl.rememberedValue();
            if (changed || remembered == empty) {
                remembered = new SearchInputFocusAction(expanded, searchType, listState, sortMode, tags);
                composerImpl.updateRememberedValue(remembered);
            }
            Function0 onFocusTransition = (Function0) remembered;

            // UiCallback variant 4 is keyed on exactly the three values it captures.
            changed = composerImpl.changed(sortMode == null ? -1 : sortMode.ordinal())
                    | composerImpl.changedInstance(tags)
                    | composerImpl.changed(expanded);
            remembered = composerImpl.rememberedValue();
            if (changed || remembered == empty) {
                remembered = new UiCallback(sortMode, tags, expanded, 4);
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 onTypeSelected = (Function1) remembered;

            // onLeft and onRight are captured but not compared; only searchType, expanded,
            // sortMode and tags decide whether a new SearchFocusCallback of kind 0 is built.
            changed = composerImpl.changedInstance(searchType)
                    | composerImpl.changed(expanded)
                    | composerImpl.changed(sortMode != null ? sortMode.ordinal() : -1)
                    | composerImpl.changedInstance(tags);
            remembered = composerImpl.rememberedValue();
            if (changed || remembered == empty) {
                remembered = new SearchFocusCallback(searchType, onLeft, onRight, expanded, sortMode, tags, 0);
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 onFocusCategory = (Function1) remembered;

            // CategoryRow receives the search type read from state, the type setter, both lists,
            // and the three focus and selection callbacks built above.
            SearchScreens.CategoryRow(currentType, setSearchTypeRef, results, history, onFocusTransition,
                    onTypeSelected, onFocusCategory, composer, 0);
            // endNode closes the column opened by startReusableNode, so both children are laid out
            // inside it; the two calls must stay paired.
            composerImpl.endNode();
        } else {
            // When skipping, the whole group is kept as it was in the previous composition,
            // including the remembered callbacks and the column node.
            composerImpl.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
