package app.player;

import com.dalnedex.app.ui.detail.DetailPanels;
import h1.g_2;
import java.util.List;
import k3.f_2;
import kd.f0_2;
import x0.k_2;
import x0.q_2;
import yd.a_2;
import yd.e_2;

public final class ActionBarContentLambda implements e_2 {

    /** 0 — ActionRow, иначе — renderProgress. */
    public final int mode;

    public final Object first;

    public final Object second;

    public final boolean flag;

    public final Object third;

    /**
     * Sets mode 0. qualityOptions is stored in third and is read back as the more-menu list.
     */
    public ActionBarContentLambda(
            List subtitleTrackOptions,
            PlayerOverlayUiState overlayState,
            boolean flag,
            List qualityOptions
    ) {
        this.mode = 0;
        this.first = subtitleTrackOptions;
        this.second = overlayState;
        this.flag = flag;
        this.third = qualityOptions;
    }

    /**
     * Sets mode 1. content goes to second and onEvent to third, which is the reverse of their
     * parameter order.
     */
    public ActionBarContentLambda(boolean showReply, f_2 event, a_2 onEvent, g_2 content, int bits) {
        this.mode = 1;
        this.flag = showReply;
        this.first = event;
        this.third = onEvent;
        this.second = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                List actions = (List) this.first;
                PlayerOverlayUiState state = (PlayerOverlayUiState) this.second;
                List moreMenu = (List) this.third;
                k_2 composer = (k_2) p0;
                // p1 must be a non-null Integer here. A null throws on unboxing.
                int i = (Integer) p1;

                // Строка действий подсвечена, если активна секция Actions или открыто меню
                boolean actionsHighlighted = state.section == OverlaySection.Actions || state.openMenu != null;

                x0.g0 g = (x0.g0) composer;
                // When S returns false, ActionRow is not called and V runs instead. ActionRow
                // always receives 0 as its last argument.
                if (g.S(i & 1, (i & 3) != 2)) {
                    PlayerOverlayKt.ActionRow(actions, state.selectedActionIndex, actionsHighlighted, this.flag, moreMenu, composer, 0);
                    return f0_2.a;
                }
                g.V();
                return f0_2.a;
            }

            default: {
                f_2 event = (f_2) this.first;
                a_2 onEvent = (a_2) this.third;
                g_2 content = (g_2) this.second;
                k_2 composer = (k_2) p0;
                ((Number) p1).intValue();
                // This mode always passes the fixed value 3073.
                int _j = q_2.J(3073);
                DetailPanels.renderProgress(this.flag, event, onEvent, content, composer, _j);
                return f0_2.a;
            }
        }
    }
}
