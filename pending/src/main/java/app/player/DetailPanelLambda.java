package app.player;

import com.dalnedex.app.ui.detail.ProgressBarRow;
import playback.PlayerUiState;

public final class DetailPanelLambda implements yd.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int left;
    public final int right;

    /**
     * This is kind 1. The last int is not stored, so invoke always passes J(1).
     */
    public DetailPanelLambda(int fromMs, int toMs, yd.a_2 current, yd.a_2 onSeek, int f) {
        this.kind = 1;
        this.left = fromMs;
        this.right = toMs;
        this.first = current;
        this.second = onSeek;
    }

    /**
     * This is kind 0. The third int becomes left and goes through J with its low bit set. The
     * fourth int becomes right and is passed on raw.
     */
    public DetailPanelLambda(PlayerUiState state, n1.p_2 modifier, int text, int glanceSemanticsEntity) {
        this.kind = 0;
        this.first = state;
        this.second = modifier;
        this.left = text;
        this.right = glanceSemanticsEntity;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                PlayerUiState state = (PlayerUiState) this.first;
                n1.p_2 modifier3 = (n1.p_2) this.second;
                x0.k_2 composer = (x0.k_2) o1;
                // Only left gets the low bit and J. right goes unchanged as the last argument.
                PlayerOverlayKt.VideoInfoCard(state, modifier3, composer, x0.q_2.J(this.left | 1), this.right);
                break;
            }
            default: {
                yd.a_2 contextInfo = (yd.a_2) this.first;
                yd.a_2 bookmarkCount = (yd.a_2) this.second;
                x0.k_2 composer = (x0.k_2) o1;
                int padding = x0.q_2.J(1);
                // left and right are passed as the first two plain ints of ProgressBar.
                ProgressBarRow.ProgressBar(this.left, this.right, contextInfo, bookmarkCount, composer, padding);
                break;
            }
        }
        return kd.f0_2.a;
    }
}
