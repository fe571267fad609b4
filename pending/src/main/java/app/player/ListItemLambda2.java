package app.player;

import java.util.List;

/**
 * Recomposes SettingsSection with the captured title, lists, index and section state. items goes
 * second and list fifth, so swapping them changes the arguments.
 */
public final class ListItemLambda2 implements yd.e_2 {
    public final int index;
    public final SettingsSectionState owner;
    public final List items;
    public final n1.p_2 composer;
    public final List list;
    public final int changedFlags;
    public final String title;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.k_2 composer = (x0.k_2) obj;
        ((Number) obj2).intValue();
        // changedFlags gets its low bit set; the other bits pass as captured.
        PlayerOverlayKt.SettingsSection(this.title, this.items, this.index, this.owner, this.list, this.composer, composer, x0.q_2.J(this.changedFlags | 1));
        return kd.f0_2.a;
    }

    public ListItemLambda2(String str, List list, int i, SettingsSectionState sectionState, List list2, n1.p_2 modifier2, int i2) {
        this.title = str;
        this.items = list;
        this.index = i;
        this.owner = sectionState;
        this.list = list2;
        this.composer = modifier2;
        this.changedFlags = i2;
    }
}
