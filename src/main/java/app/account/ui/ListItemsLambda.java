/*
 * Per-index item content for a lazy list. invoke reads the entry at the given index, sets up its
 * focus effect and three action objects through remembered slots, and draws
 * ProfileComposables.MenuItem. The incoming changed word is widened with fresh comparisons of the
 * item scope and the index, and the body is skipped when those bits show nothing relevant changed.
 * Each remembered object is rebuilt only when one of its inputs changes, so repeated
 * recompositions reuse the same instances.
 */
package app.account.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.player.ActionTask;
import app.player.FirstItemAction;
import app.player.MenuFocusEffect;

import java.util.List;
import java.util.Map;

/**
 * Item content for a list of ProfileMenu entries. For each index it draws a MenuItem and keeps its focus
 * hookup and callbacks in remembered slots.
 */
public final class ListItemsLambda implements Function4 {
    public final List items;
    public final Map states;
    public final MenuFocusController coordinator;
    public final ProfileMenu selected;
    public final boolean isEnabled;
    public final List itemList;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function1 onThird;
    public final Function1 onFourth;

    public ListItemsLambda(
            List items, Map states, MenuFocusController coordinator, ProfileMenu selected,
            boolean isEnabled, List itemList, Function0 onFirst, Function0 onSecond,
            Function1 onThird, Function1 onFourth) {
        this.items = items;
        this.states = states;
        this.coordinator = coordinator;
        this.selected = selected;
        this.isEnabled = isEnabled;
        this.itemList = itemList;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        LazyItemScope itemScope = (LazyItemScope) o1;
        int index = ((Number) o2).intValue();
        Composer composer = (Composer) o3;
        int changed = ((Number) o4).intValue();
        int dirty;
        // When bits 1 and 2 of changed are both clear, the caller said nothing about itemScope.
        // The composer then compares it itself and ORs in 4 if it changed, or 2 if it did not.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index gets the same test in bits 4 and 5: 32 when it changed, 16 when not.
        if ((changed & 0x30) == 0) {
            dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        boolean isLogout = true;
        // dirty & 0x93 keeps bits 0, 1, 4 and 7, and equals 146 only when bit 0 is clear and bits
        // 1, 4 and 7 are set. For example, 2|16|128 = 146 leads to a skip, while 4|16|128 = 148
        // composes.
        boolean shouldCompose = (dirty & 0x93) != 146;
        int forceFlag = dirty & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(shouldCompose, forceFlag)) {
            // items.get throws for an index outside the list, so items must cover every index the
            // lazy list asks for.
            ProfileMenu node = (ProfileMenu) this.items.get(index);
            // This group start must be matched by the endReplaceGroup after MenuItem, on the drawing path
            // only.
            composerImpl.startReplaceGroup(365743708);
            // states is keyed by ProfileMenu, so a node with no entry yields null here.
            FocusRequester requester = (FocusRequester) this.states.get(node);
            boolean requesterChanged = composerImpl.changed(requester);
            MenuFocusController coordinator = this.coordinator;
            boolean effectChanged = requesterChanged | composerImpl.changedInstance(coordinator) | composerImpl.changed(node.ordinal());
            // rememberedValue reads the next slot in order. The four rememberedValue calls must
            // therefore run in this same sequence on every composition, or one slot's object would
            // be handed to another.
            Object effect = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (effectChanged || effect == empty) {
                effect = new MenuFocusEffect(requester, coordinator, node);
                composerImpl.updateRememberedValue(effect);
            }
            // DisposableEffect is keyed on coordinator, node and requester, so it disposes and
            // reruns the effect whenever any of the three differs from the last composition.
            EffectsKt.DisposableEffect(coordinator, node, requester, (Function1) effect, composer, 0);
            String label = node.label;
            boolean isSelected = node == this.selected;
            // isLogout starts true and stays true only for ProfileMenu.LOGOUT.
            if (node != ProfileMenu.LOGOUT) {
                isLogout = false;
            }
            boolean focusChanged = composerImpl.changedInstance(coordinator) | composerImpl.changed(node.ordinal());
            Object focusTask = composerImpl.rememberedValue();
            if (focusChanged || focusTask == empty) {
                // An ActionTask built with 7 over the coordinator becomes the item's focus action.
                // The one built with 8 over onFourth further down becomes its select action.
                focusTask = new ActionTask(coordinator, 7, node);
                composerImpl.updateRememberedValue(focusTask);
            }
            Function0 focusAction = (Function0) focusTask;
            boolean ordinalChanged = composerImpl.changed(node.ordinal());
            List itemList = this.itemList;
            boolean listChanged = ordinalChanged | composerImpl.changedInstance(itemList);
            Function0 onFirst = this.onFirst;
            boolean clickChanged = listChanged | composerImpl.changed(onFirst);
            Object clickTask = composerImpl.rememberedValue();
            if (clickChanged || clickTask == empty) {
                // clickTask depends on the entry's ordinal, on itemList and on onFirst, so
                // replacing any of them creates a new FirstItemAction.
                clickTask = new FirstItemAction(node, itemList, onFirst);
                composerImpl.updateRememberedValue(clickTask);
            }
            Function0 clickAction = (Function0) clickTask;
            Function1 onFourth = this.onFourth;
            boolean selectChanged = composerImpl.changed(onFourth) | composerImpl.changed(node.ordinal());
            Object selectTask = composerImpl.rememberedValue();
            if (selectChanged || selectTask == empty) {
                selectTask = new ActionTask(onFourth, 8, node);
                composerImpl.updateRememberedValue(selectTask);
            }
            Function0 selectAction = (Function0) selectTask;
            // onSecond and onThird reach MenuItem as received, without a remembered wrapper, and
            // MenuItem gets a changed word of 0.
            ProfileComposables.MenuItem(label, isSelected, isLogout, this.isEnabled, requester, focusAction, clickAction, this.onSecond, this.onThird, selectAction, composer, 0);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
