package com.dalnedex.app.ui.detail

import actions.StateUpdateAction

@Suppress("UNCHECKED_CAST")
class VoteDialogContent(
    val coinCount: Int,
    val balance: Int?,
    val alreadyLiked: Boolean,
    val readOnly: Boolean,
    val likedState: x0.w0<Boolean>,
    val remaining: Int,
    val coins: Int,
    val toggleState: s1.y_2,
    val coinState: x0.w0<Int>
) : yd.f_2<Any?, Any?, Any?, Any?> {
    /**
     * The dialog body shows the coins already given, the account balance, the one- and two-coin
     * options, the like toggle and at most one warning line.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composer = composer as x0.g0
        val bits = changed as Int
        if (composer.S(bits and 1, (bits and 0x11) != 16)) {
            // The count already given is shown clamped to the 0..2 range.
            val alreadyCoinedText = s3.d_2.c(a.a_2.r(coinCount, 0, 2), "本视频已投 ", "/2 枚")
            val textColor = DetailUiKt.secondaryTextColor
            u8.c1_2.b(
                alreadyCoinedText,
                null,
                textColor,
                a.a_2.C(15),
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0xD80,
                0,
                131058
            )

            // A null balance is shown as "账号硬币 --" instead of a number.
            val balanceText = balance?.let { count ->
                s3.d_2.c(count, "账号硬币 ", " 枚")
            } ?: "账号硬币 --"

            u8.c1_2.b(
                balanceText,
                null,
                textColor,
                a.a_2.C(15),
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0xD80,
                0,
                131058
            )

            val emptyModifier = n1.m_2.p
            val coinRowModifier = a0.d1_2.d(emptyModifier, 1.0f)
            val coinRowArrangement = a0.y0_2.a(a0.k_2.g(10), n1.b_2.y, composer, 6)

            val reference = composer.T.hashCode()
            val base = composer.l()
            val coinRowModifierResolved = n1.a_2.c(coinRowModifier, composer)

            val factory = n2.f_2.b

            composer.f0()

            if (composer.S) {
                composer.k(factory)
            } else {
                composer.p0()
            }

            x0.q_2.H(coinRowArrangement, composer, n2.f_2.e)
            x0.q_2.H(base, composer, n2.f_2.d)
            x0.q_2.H(reference, composer, n2.f_2.f)
            x0.q_2.D(composer, n2.f_2.g)
            x0.q_2.H(coinRowModifierResolved, composer, n2.f_2.c)

            // One coin is offered only with at least 1 coin and not readOnly, and two coins need
            // at least 2.
            val enabled = coins >= 1 && !readOnly
            val selected = CommonHelpers.selectedCoins(coinState) == 1
            val rowScope = a0.b1_2.a
            val oneCoinModifier = a0.b1_2.a(rowScope, emptyModifier, 1.0f)
            val oneCoinChanged = composer.f(coinState)
            var selectOne = composer.P()
            val empty = x0.j_2.a
            // The select action is rebuilt only when coinState changed or the slot still holds
            // x0.j_2.a.
            if (oneCoinChanged || selectOne === empty) {
                selectOne = StateUpdateAction(coinState, 3)
                composer.m0(selectOne)
            }
            CommonHelpers.CoinOption(
                1,
                enabled,
                selected,
                oneCoinModifier,
                toggleState,
                selectOne as yd.a_2<Any?>,
                composer,
                24582,
                0
            )

            val twoCoinCoinEnabled = coins >= 2 && !readOnly
            val twoCoinSelected = (coinState.value as Number).toInt() == 2
            val twoCoinModifier = a0.b1_2.a(rowScope, emptyModifier, 1.0f)
            val twoCoinChanged = composer.f(coinState)
            var selectTwo = composer.P()
            if (twoCoinChanged || selectTwo === empty) {
                selectTwo = StateUpdateAction(coinState, 4)
                composer.m0(selectTwo)
            }
            CommonHelpers.CoinOption(
                2,
                twoCoinCoinEnabled,
                twoCoinSelected,
                twoCoinModifier,
                null,
                selectTwo as yd.a_2<Any?>,
                composer,
                6,
                16
            )
            // This ends the coin row begun with f0, and the controls below sit outside that row.
            composer.p(true)

            // The like toggle appears only when the video is not liked yet. Otherwise a fixed
            // "已点赞" line is shown.
            if (!alreadyLiked) {
                composer.b0(131456399)
                val likeLabel = if (likedState.value) {
                    "同时点赞：开"
                } else {
                    "同时点赞：关"
                }
                val likeOn = likedState.value
                val likeEnabled = !readOnly
                val likeStyle = DetailUiKt.toggleStyle
                val likeChanged = composer.f(likedState)
                var toggleLike = composer.P()
                if (likeChanged || toggleLike === empty) {
                    toggleLike = StateUpdateAction(likedState, 5)
                    composer.m0(toggleLike)
                }
                DetailUiKt.DetailButton(
                    likeLabel,
                    toggleLike as yd.a_2<Any?>,
                    null,
                    likeOn,
                    likeEnabled,
                    likeStyle,
                    null,
                    composer,
                    1572864,
                    404
                )
                composer.p(false)
            } else {
                composer.b0(131771948)
                u8.c1_2.b(
                    "已点赞",
                    null,
                    textColor,
                    a.a_2.C(14),
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0xD86,
                    0,
                    131058
                )
                composer.p(false)
            }

            // remaining is checked first, so when both remaining and coins are 0 or less, only
            // "本视频已投满硬币" is shown.
            if (remaining <= 0) {
                composer.b0(131985383)
                u8.c1_2.b(
                    "本视频已投满硬币",
                    null,
                    textColor,
                    a.a_2.C(14),
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0xD86,
                    0,
                    131058
                )
                composer.p(false)
            } else if (coins <= 0) {
                composer.b0(132204553)
                u8.c1_2.b(
                    "硬币余额不足",
                    null,
                    textColor,
                    a.a_2.C(14),
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0xD86,
                    0,
                    131058
                )
                composer.p(false)
            } else {
                // The empty branch still opens and closes its own b0/p pair, matching the other
                // two branches.
                composer.b0(132377533)
                composer.p(false)
            }
        } else {
            composer.V()
        }
        return Unit
    }
}
