package app.account.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.player.ActionTask;
import app.player.EffectDisposable;
import app.player.TimedTaskLambda;

import java.util.List;
import java.util.Map;

/**
 * Item content for a list of ProfileMenu entries. For each index it draws a MenuItem and keeps its focus
 * hookup and callbacks in remembered slots.
 */
public final class ListItemsLambda implements yd.g_2 {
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
    public final Object d(Object o1, Object o2, Object o3, Object o4) {
        c0.c_2 itemScope = (c0.c_2) o1;
        // index must lie within items, or get throws.
        int index = ((Number) o2).intValue();
        Composer composer = (Composer) o3;
        int changed = ((Number) o4).intValue();
        int dirty;
        // If the 0x6 bits are clear, the scope is checked, and 4 (changed) or 2 (same) is merged
        // in. The 0x30 bits do the same for index, using 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((ComposerImpl) composer).d(index) ? 32 : 16;
        }
        boolean isLogout = true;
        // Drawing can be skipped only when the masked bits equal 0x92: both "same" bits and 0x80
        // set, and bit 1 clear. For example, dirty 0x94 masks to 0x90 and forces drawing.
        boolean shouldCompose = (dirty & 0x93) != 146;
        int forceFlag = dirty & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.S(forceFlag, shouldCompose)) {
            ProfileMenu node = (ProfileMenu) this.items.get(index);
            // This group start must be matched by the p(false) after MenuItem, on the drawing path
            // only.
            composerImpl.b0(365743708);
            // states is keyed by ProfileMenu, so a node with no entry yields null here.
            FocusRequester requester = (FocusRequester) this.states.get(node);
            boolean requesterChanged = composerImpl.f(requester);
            MenuFocusController coordinator = this.coordinator;
            boolean effectChanged = requesterChanged | composerImpl.h(coordinator) | composerImpl.d(node.ordinal());
            Object effect = composerImpl.P();
            Object empty = Composer.Companion.getEmpty();
            // Each remembered object is rebuilt only when one of its inputs changed or the slot is
            // still empty.
            if (effectChanged || effect == empty) {
                effect = new EffectDisposable(requester, coordinator, node);
                composerImpl.m0(effect);
            }
            x0.q_2.c(coordinator, node, requester, (Function1) effect, composer);
            String label = node.label;
            boolean isSelected = node == this.selected;
            // isLogout starts true and stays true only for ProfileMenu.LOGOUT.
            if (node != ProfileMenu.LOGOUT) {
                isLogout = false;
            }
            boolean focusChanged = composerImpl.h(coordinator) | composerImpl.d(node.ordinal());
            Object focusTask = composerImpl.P();
            if (focusChanged || focusTask == empty) {
                focusTask = new ActionTask(coordinator, 7, node);
                composerImpl.m0(focusTask);
            }
            Function0 focusAction = (Function0) focusTask;
            boolean ordinalChanged = composerImpl.d(node.ordinal());
            List itemList = this.itemList;
            boolean listChanged = ordinalChanged | composerImpl.h(itemList);
            Function0 onFirst = this.onFirst;
            boolean clickChanged = listChanged | composerImpl.f(onFirst);
            Object clickTask = composerImpl.P();
            if (clickChanged || clickTask == empty) {
                clickTask = new TimedTaskLambda(node, itemList, onFirst, 4);
                composerImpl.m0(clickTask);
            }
            Function0 clickAction = (Function0) clickTask;
            Function1 onFourth = this.onFourth;
            boolean selectChanged = composerImpl.f(onFourth) | composerImpl.d(node.ordinal());
            Object selectTask = composerImpl.P();
            if (selectChanged || selectTask == empty) {
                selectTask = new ActionTask(onFourth, 8, node);
                composerImpl.m0(selectTask);
            }
            Function0 selectAction = (Function0) selectTask;
            // The final 0 is the changed value given to MenuItem.
            ProfileComposables.MenuItem(label, isSelected, isLogout, this.isEnabled, requester, focusAction, clickAction, this.onSecond, this.onThird, selectAction, composer, 0);
            composerImpl.p(false);
        } else {
            composerImpl.V();
        }
        return Unit.INSTANCE;
    }
}
