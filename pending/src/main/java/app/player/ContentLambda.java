/*
 * Captures the arguments for one of two composable calls and replays them when invoked with a
 * Composer. Mode 0 is set by the PlayerViewModel constructor and calls
 * PlayerOverlayKt.SubtitleHeader. Mode 1 is set by the index constructor and calls
 * CommentCardKt.CommentCard. The slots first, second and third change type with the mode. The
 * number field is the flags source in mode 0 but CommentCard's first argument in mode 1.
 */
package app.player;

import app.audio.SubtitleHost;
import com.dalnedex.app.ui.detail.CommentCardKt;
import kotlin.Unit;
import playback.PlayerViewModel;
import playback.PlayerUiState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    /** 0 — SubtitleHeader, иначе — CommentCard. */
    public final int mode;

    /**
     * In mode 0 this is a flags word that is ORed with 1 and passed through updateChangedFlags. In
     * mode 1 it is an int handed unchanged to CommentCard.
     */
    public final int number;

    public final Object first;

    public final Object second;

    public final Object third;

    public final boolean flagA;

    public final boolean flagB;

    public ContentLambda(PlayerViewModel f0, PlayerUiState f1, SubtitleHost f2, boolean flagA, boolean flagB, int number) {
        this.mode = 0;
        this.first = f0;
        this.second = f1;
        this.third = f2;
        this.flagA = flagA;
        this.flagB = flagB;
        this.number = number;
    }

    /**
     * Slots are filled as follows: first gets the index, second the cancel callback and third the
     * reset callback, matching the casts in invoke's default branch.
     */
    public ContentLambda(int number, Integer index, boolean flagA, boolean flagB, Function0 onCancelHideTimer, Function2 onResetHideTimer, int flags) {
        this.mode = 1;
        this.number = number;
        this.first = index;
        this.flagA = flagA;
        this.flagB = flagB;
        this.second = onCancelHideTimer;
        this.third = onResetHideTimer;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                PlayerViewModel noticeHost = (PlayerViewModel) this.first;
                PlayerUiState uiState = (PlayerUiState) this.second;
                SubtitleHost subtitleHost = (SubtitleHost) this.third;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                int _j = RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                PlayerOverlayKt.SubtitleHeader(noticeHost, uiState, subtitleHost, this.flagA, this.flagB, composer, _j);
                return Unit.INSTANCE;
            }

            default: {
                Integer index = (Integer) this.first;
                Function0 onCancelHideTimer = (Function0) this.second;
                Function2 onResetHideTimer = (Function2) this.third;
                Composer composer = (Composer) p0;
                ((Number) p1).intValue();
                // Here the flags are the constant 1, so no captured field affects them.
                int _j = RecomposeScopeImplKt.updateChangedFlags(1);
                CommentCardKt.CommentCard(this.number, index, this.flagA, this.flagB, onCancelHideTimer, onResetHideTimer, composer, _j);
                return Unit.INSTANCE;
            }
        }
    }
}
