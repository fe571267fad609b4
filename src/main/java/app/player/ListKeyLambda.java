/*
 * Maps an index to a value for an item of a captured list, with the behaviour chosen by kind. Most
 * kinds fetch the item, which throws for a bad index, and return null; kinds 6 and 7 return fixed
 * labels, kind 8 names the type of a follow item, and kind 15 returns what MenuNameAccessor gives
 * for the item.
 */
package app.player;

import app.account.ui.MenuNameAccessor;
import com.dalnedex.app.data.model.response.FollowedLiveRoom;
import com.dalnedex.app.data.repository.DynamicFollowUpdateFixedItem;
import com.dalnedex.app.data.repository.DynamicFollowUpdateUpItem;
import com.dalnedex.app.data.repository.EnterReason;

import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

public final class ListKeyLambda implements Function1 {
    public final int kind;
    public final List items;

    /**
     * Always selects kind 15.
     */
    public ListKeyLambda(List list) {
        this.kind = 15;
        // Reading the accessor makes sure its class is initialized.
        MenuNameAccessor accessor = MenuNameAccessor.INSTANCE;
        this.items = list;
    }

    /**
     * The argument must be a Number; its int value indexes items, so in every kind a non-Number
     * throws ClassCastException and an index outside the list throws IndexOutOfBoundsException.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.items.get(((Number) obj).intValue());
                return null;
            case 1:
                this.items.get(((Number) obj).intValue());
                return null;
            case 2:
                this.items.get(((Number) obj).intValue());
                return null;
            case 3:
                this.items.get(((Number) obj).intValue());
                return null;
            case 4:
                this.items.get(((Number) obj).intValue());
                return null;
            case 5:
                this.items.get(((Number) obj).intValue());
                return null;
            case 6:
                // The item is still cast to String, so a non-String item throws ClassCastException
                // even though the label is the same for every index.
                String str = (String) this.items.get(((Number) obj).intValue());
                return "home_secondary_tab";
            case 7:
                // Every index gets the same label; only a non-FollowedLiveRoom item or a bad index
                // makes this throw.
                FollowedLiveRoom followedLiveRoom = (FollowedLiveRoom) this.items.get(((Number) obj).intValue());
                return "dynamic_live_user";
            case 8:
                EnterReason followItem = (EnterReason) this.items.get(((Number) obj).intValue());
                // Only these two follow item types get a name. Any other subtype, or a null item,
                // ends in NoWhenBranchMatchedException being thrown.
                if (followItem instanceof DynamicFollowUpdateFixedItem) {
                    return "dynamic_follow_fixed";
                }
                if (followItem instanceof DynamicFollowUpdateUpItem) {
                    return "dynamic_follow_up";
                }
                throw new NoWhenBranchMatchedException();
            case 9:
                this.items.get(((Number) obj).intValue());
                return null;
            case 10:
                this.items.get(((Number) obj).intValue());
                return null;
            case 11:
                this.items.get(((Number) obj).intValue());
                return null;
            case 12:
                this.items.get(((Number) obj).intValue());
                return null;
            case 13:
                this.items.get(((Number) obj).intValue());
                return null;
            case 14:
                this.items.get(((Number) obj).intValue());
                return null;
            case 15:
                // The item passes to MenuNameAccessor.get as an untyped Object; whatever that
                // returns is the result.
                return MenuNameAccessor.INSTANCE.get(this.items.get(((Number) obj).intValue()));
            case 16:
                this.items.get(((Number) obj).intValue());
                return null;
            case 17:
                this.items.get(((Number) obj).intValue());
                return null;
            default:
                this.items.get(((Number) obj).intValue());
                return null;
        }
    }

    /**
     * Kinds above 17 fall into the default branch, which behaves like the other null-returning
     * kinds.
     */
    public ListKeyLambda(List list, int i) {
        this.kind = i;
        this.items = list;
    }
}
