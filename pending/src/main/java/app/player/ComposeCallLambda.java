package app.player;

import app.search2.SearchScreens;
import playback.PlayerPlaybackState;
import sslsocket.ResultUtils;

import java.util.List;

/**
 * One callback class for three composable calls. kind fixes which call runs and how the shared
 * Object fields are cast back.
 */
public final class ComposeCallLambda implements yd.e_2 {
    public final int kind;
    /**
     * These fields change meaning with kind, so each constructor must fill the slots its invoke
     * branch reads. For kind 0, label holds the second list and subtitle a Long.
     */
    public final Object label;
    public final boolean enabled;
    public final Object items;
    public final Object target;
    public final n1.p_2 composer;
    public final kd.f_2 onClick;
    public final int changedFlags;
    public final Object subtitle;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts to the types its constructor stored. A field filled for another kind
        // fails with ClassCastException.
        switch (this.kind) {
            case 0:
                PlayerPlaybackState playerPlaybackState = (PlayerPlaybackState) this.target;
                List list = (List) this.items;
                List list2 = (List) this.label;
                Long l = (Long) this.subtitle;
                yd.f_2 callback3 = (yd.f_2) this.onClick;
                x0.k_2 composer = (x0.k_2) obj;
                ((Number) obj2).intValue();
                // changedFlags gets its low bit set before the call, the same in every branch.
                PlayerOverlayKt.ProgressSection(playerPlaybackState, list, list2, this.composer, l, this.enabled, callback3, composer, x0.q_2.J(this.changedFlags | 1));
                return kd.f0_2.a;
            case 1:
                List list3 = (List) this.items;
                yd.a_2 function0 = (yd.a_2) this.target;
                String str = (String) this.label;
                String str2 = (String) this.subtitle;
                yd.a_2 function02 = (yd.a_2) this.onClick;
                x0.k_2 composer2 = (x0.k_2) obj;
                ((Number) obj2).intValue();
                ResultUtils.ResultList(list3, function0, this.composer, str, str2, this.enabled, function02, composer2, x0.q_2.J(this.changedFlags | 1));
                return kd.f0_2.a;
            default:
                String str3 = (String) this.target;
                yd.a_2 function03 = (yd.a_2) this.items;
                yd.a_2 function04 = (yd.a_2) this.label;
                yd.a_2 function05 = (yd.a_2) this.subtitle;
                yd.c_2 function1 = (yd.c_2) this.onClick;
                x0.k_2 composer3 = (x0.k_2) obj;
                ((Number) obj2).intValue();
                SearchScreens.AnimatedTabChip(str3, this.enabled, function03, function04, function05, function1, this.composer, composer3, x0.q_2.J(this.changedFlags | 1));
                return kd.f0_2.a;
        }
    }

    /**
     * For kind 0, target is the playback state, items and label are two lists, and onClick is a
     * three-argument callback.
     */
    public ComposeCallLambda(PlayerPlaybackState playerPlaybackState, List list, List list2, n1.p_2 modifier2, Long l, boolean z, yd.f_2 callback3, int i) {
        this.kind = 0;
        this.target = playerPlaybackState;
        this.items = list;
        this.label = list2;
        this.subtitle = l;
        this.enabled = z;
        this.onClick = callback3;
        this.composer = modifier2;
        this.changedFlags = i;
    }

    /**
     * For kind 1, items is the result list, target and onClick are zero-argument callbacks, and
     * label and subtitle are strings.
     */
    public ComposeCallLambda(List list, yd.a_2 function0, n1.p_2 modifier2, String str, String str2, boolean z, yd.a_2 function02, int i) {
        this.kind = 1;
        this.items = list;
        this.target = function0;
        this.composer = modifier2;
        this.label = str;
        this.subtitle = str2;
        this.enabled = z;
        this.onClick = function02;
        this.changedFlags = i;
    }

    /**
     * For kind 2, target is the chip text, items, label and subtitle are zero-argument callbacks,
     * and onClick takes one argument.
     */
    public ComposeCallLambda(String str, boolean z, yd.a_2 function0, yd.a_2 function02, yd.a_2 function03, yd.c_2 function1, n1.p_2 modifier2, int i) {
        this.kind = 2;
        this.target = str;
        this.enabled = z;
        this.items = function0;
        this.label = function02;
        this.subtitle = function03;
        this.onClick = function1;
        this.composer = modifier2;
        this.changedFlags = i;
    }
}
