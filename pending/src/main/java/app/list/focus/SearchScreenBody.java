package app.list.focus;

import java.util.List;

import app.account.ui.FunctionReferenceAdapter;
import app.account.ui.ViewModelActionRef;

import com.dalnedex.app.data.model.response.SearchType;

import app.home.feed2.FocusNavigator;
import app.home.feed2.ResettableCounters;

import app.player.UiCallback;

import app.search2.SearchScreens;

import app.tabs.FeedTab;

/**
 * Composable body of the search screen: a full-width column holding the search header and then the
 * category row.
 */
public final class SearchScreenBody implements yd.e_2 {
    public final SearchViewModel owner;
    public final yd.a_2 onQueryChange;
    public final boolean expanded;
    public final boolean focused;
    public final ResettableCounters searchType;
    public final List results;
    public final x0.w0 query;
    public final List history;
    public final FeedTab sortMode;
    public final FocusNavigator tags;
    public final n1.p_2 modifier;
    public final s1.y_2 listState;
    public final x0.w0 onLeft;
    public final x0.w0 onRight;

    public SearchScreenBody(SearchViewModel owner, yd.a_2 onQueryChange, boolean expanded,
                            boolean focused, ResettableCounters searchType, List results,
                            x0.w0 query, List history, FeedTab sortMode, FocusNavigator tags,
                            n1.p_2 modifier, s1.y_2 listState, x0.w0 onLeft,
                            x0.w0 onRight) {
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
    public final Object invoke(Object arg0, Object arg1) {
        x0.k_2 composer = (x0.k_2) arg0;
        int changedFlags = (Integer) arg1;
        // When the changed flags equal 2 after masking, nothing changed and the whole body is
        // skipped.
        boolean shouldRun = (changedFlags & 3) != 2;
        x0.g0 composerImpl = (x0.g0) composer;
        if (composerImpl.S(changedFlags & 1, shouldRun)) {
            // Column node holding the search header and the category row
            n1.p_2 bodyModifier = a0.d1_2.d(n1.m_2.p, 1.0f);
            a0.d0_2 measurePolicy = a0.b0_2.a(a0.k_2.c, n1.b_2.B, composer, 0);
            // Used further down as the key hash for the column node.
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            x0.j1_2 localMap = composerImpl.l();
            n1.p_2 materializedModifier = n1.a_2.c(bodyModifier, composer);
            n2.g_2.f.getClass();
            n2.z_2 constructor = n2.f_2.b;
            composerImpl.f0();
            // While inserting, a new node is created from the constructor. Otherwise the existing
            // node is reused.
            if (composerImpl.S) {
                composerImpl.k(constructor);
            } else {
                composerImpl.p0();
            }
            // Pushes policy, locals, key hash and modifier onto the node so it matches this
            // composition.
            x0.q_2.H(measurePolicy, composer, n2.f_2.e);
            x0.q_2.H(localMap, composer, n2.f_2.d);
            x0.q_2.H(compositeKeyHash, composer, n2.f_2.f);
            x0.q_2.D(composer, n2.f_2.g);
            x0.q_2.H(materializedModifier, composer, n2.f_2.c);

            x0.w0 query = this.query;
            String queryText = ((SearchUiState) query.getValue()).query;
            String hint = ((SearchUiState) query.getValue()).hint;
            SearchViewModel owner = this.owner;
            // Remembered values are read back by position. The order of these P() calls must stay
            // the same on every pass, or callbacks land in the wrong slots.
            boolean changed = composerImpl.h(owner);
            Object remembered = composerImpl.P();
            x0.c_2 empty = x0.j_2.a;
            // The callback is rebuilt only when owner changes or the slot is still empty.
            // Otherwise the stored reference is reused.
            if (changed || remembered == empty) {
                ViewModelActionRef queryChangeRef = new ViewModelActionRef(1, owner, SearchViewModel.class,
                        "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0, 6);
                composerImpl.m0(queryChangeRef);
                remembered = queryChangeRef;
            }
            yd.c_2 onQueryChangeRef = (yd.c_2) remembered;

            changed = composerImpl.h(owner);
            remembered = composerImpl.P();
            if (changed || remembered == empty) {
                FunctionReferenceAdapter searchRef = new FunctionReferenceAdapter(0, owner, SearchViewModel.class,
                        "search", "search()V", 0, 6);
                composerImpl.m0(searchRef);
                remembered = searchRef;
            }
            yd.a_2 performSearch = (yd.a_2) remembered;

            boolean expanded = this.expanded;
            boolean focused = this.focused;
            ResettableCounters searchType = this.searchType;
            List results = this.results;
            List history = this.history;
            FeedTab sortMode = this.sortMode;
            FocusNavigator tags = this.tags;
            // Plain | rather than || is used so every check runs and records its value.
            // Short-circuiting would skip calls and shift later slots.
            changed = composerImpl.g(expanded)
                    | composerImpl.g(focused)
                    | composerImpl.h(searchType)
                    | composerImpl.h(results)
                    | composerImpl.f(query)
                    | composerImpl.h(history);
            // A null sortMode is tracked as -1 so it still takes part in change detection.
            int sortOrdinal = sortMode == null ? -1 : sortMode.ordinal();
            changed = composerImpl.d(sortOrdinal) | changed;
            changed = changed | composerImpl.h(tags);
            remembered = composerImpl.P();
            // CategoryFocusRequest captures all the inputs checked above, so a change to any of
            // them builds a new instance.
            if (changed || remembered == empty) {
                remembered = new CategoryFocusRequest(expanded, focused, searchType, results, history, query,
                        sortMode, tags);
                composerImpl.m0(remembered);
            }
            yd.a_2 onSubmit = (yd.a_2) remembered;
            SearchScreens.SearchHeader(queryText, hint, onQueryChangeRef, performSearch, onQueryChange, onSubmit,
                    modifier, composer, 0);

            // Read again from the state value on every pass rather than remembered.
            SearchType currentType = ((SearchUiState) query.getValue()).searchType;
            changed = composerImpl.h(owner);
            remembered = composerImpl.P();
            if (changed || remembered == empty) {
                remembered = new ViewModelActionRef(1, owner, SearchViewModel.class,
                        "setSearchType", "setSearchType(Lcom/dalnedex/app/data/model/response/SearchType;)V", 0, 7);
                composerImpl.m0(remembered);
            }
            yd.c_2 setSearchTypeRef = (yd.c_2) remembered;

            // Each remembered callback tracks only the inputs it captures.
            changed = composerImpl.g(expanded)
                    | composerImpl.h(searchType)
                    | composerImpl.d(sortMode == null ? -1 : sortMode.ordinal())
                    | composerImpl.h(tags);
            remembered = composerImpl.P();
            if (changed || remembered == empty) {
                remembered = new SearchInputFocusAction(expanded, searchType, listState, sortMode, tags);
                composerImpl.m0(remembered);
            }
            yd.a_2 onFocusTransition = (yd.a_2) remembered;

            changed = composerImpl.d(sortMode == null ? -1 : sortMode.ordinal())
                    | composerImpl.h(tags)
                    | composerImpl.g(expanded);
            remembered = composerImpl.P();
            if (changed || remembered == empty) {
                remembered = new UiCallback(sortMode, tags, expanded, 4);
                composerImpl.m0(remembered);
            }
            yd.c_2 onTypeSelected = (yd.c_2) remembered;

            changed = composerImpl.h(searchType)
                    | composerImpl.g(expanded)
                    | composerImpl.d(sortMode != null ? sortMode.ordinal() : -1)
                    | composerImpl.h(tags);
            remembered = composerImpl.P();
            if (changed || remembered == empty) {
                remembered = new SearchFocusCallback(searchType, onLeft, onRight, expanded, sortMode, tags, 0);
                composerImpl.m0(remembered);
            }
            yd.c_2 onFocusCategory = (yd.c_2) remembered;

            SearchScreens.CategoryRow(currentType, setSearchTypeRef, results, history, onFocusTransition,
                    onTypeSelected, onFocusCategory, composer, 0);
            // Closes the column node opened before the header.
            composerImpl.p(true);
        } else {
            // Skipping keeps the content emitted last time.
            composerImpl.V();
        }

        return kd.f0_2.a;
    }
}
