package app.tabs;

public final class SelectTabAction implements yd.a_2 {
    public final int index;
    public final int selectedIndex;
    public final yd.c_2 onSelect;
    public final yd.c_2 onReselect;

    public SelectTabAction(int index, int selectedIndex, yd.c_2 onSelect, yd.c_2 onReselect) {
        this.index = index;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.onReselect = onReselect;
    }

    @Override
    public final Object invoke() {
        int selected = this.selectedIndex;
        int it = this.index;
        // Invoking the already-selected index calls onSelect. Any other index calls onReselect.
        // Both receive the index.
        if (it == selected) {
            this.onSelect.invoke(it);
        } else {
            this.onReselect.invoke(it);
        }
        return kd.f0_2.a;
    }
}
