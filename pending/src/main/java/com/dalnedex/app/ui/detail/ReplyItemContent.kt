package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ReplyItem

// 评论卡片内容：作者信息、正文以及点赞/回复数；其他 kind 渲染根评论卡片。
class ReplyItemContent(
    val reply: Any?,
    val mid: Long,
    val likeColor: Long,
    val kind: Int
) : yd.f_2 {
    /**
     * Kinds 0 and 1 expect a ReplyItem in reply; any other kind expects a LogCollectorState.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as x0.k_2
        val changed = p3 as Int
        val composerImpl = composer as x0.g0
        val published = reply
        when (kind) {
            0 -> {
                val isImageLoading = published as ReplyItem
                if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = n1.m_2.p
                    val fillModifier = a0.d1_2.d(modifier, 1.0f)
                    // 18 is used both as vertical padding and as the gap in the stats row.
                    val spacing = 18f
                    val paddedModifier = a0.d_2.o(fillModifier, 20f, spacing)
                    val columnPolicy = a0.b0_2.a(a0.k_2.g(14f), n1.b_2.B, composer, 6)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnModifier = n1.a_2.c(paddedModifier, composer)
                    val nodeFactory = n2.f_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    val setMeasurePolicy = n2.f_2.e
                    x0.q_2.H(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = n2.f_2.d
                    x0.q_2.H(columnLocals, composer, setLocals)
                    val setKeyHash = n2.f_2.f
                    x0.q_2.H(columnKeyHash, composer, setKeyHash)
                    val applyKeyHash = n2.f_2.g
                    x0.q_2.D(composer, applyKeyHash)
                    val setModifier = n2.f_2.c
                    x0.q_2.H(columnModifier, composer, setModifier)
                    ReplyComponents.ReplyHeader(isImageLoading, composer, 0)
                    val summary = isImageLoading.content.message
                    // When ee.j_2.A0(summary) holds, a fixed placeholder replaces the message.
                    val heightDp = if (!ee.j_2.A0(summary)) summary else "此条回复暂时没有正文内容"
                    val isLoading = heightDp
                    u8.c1_2.b(
                        isLoading, null, mid, a.a_2.C(15), null, 0L, null, a.a_2.C(24), 2, false, 8, 0, null, null,
                        composer, 3072, 3126, 119794
                    )
                    val rowPolicy = a0.y0_2.a(a0.k_2.g(spacing), n1.b_2.z, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowModifier = n1.a_2.c(modifier, composer)
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    x0.q_2.H(rowPolicy, composer, setMeasurePolicy)
                    x0.q_2.H(rowLocals, composer, setLocals)
                    j5.h.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    x0.q_2.H(rowModifier, composer, setModifier)
                    // Kind 0 shows only the like count; kind 1 also shows the reply count.
                    val itemData = j5.h.j("点赞 ", DetailWidgets.formatCount(isImageLoading.like))
                    val diffUtil = likeColor
                    val shortcut = a.a_2.C(12)
                    u8.c1_2.b(
                        itemData, null, diffUtil, shortcut, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3072, 0, 131058
                    )
                    // Two closes match the column and row opened above.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            1 -> {
                val text = published as ReplyItem
                if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = n1.m_2.p
                    val fillModifier = a0.d1_2.d(modifier, 1.0f)
                    val spacing = 18f
                    val paddedModifier = a0.d_2.o(fillModifier, 20f, spacing)
                    val columnPolicy = a0.b0_2.a(a0.k_2.g(14f), n1.b_2.B, composer, 6)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnModifier = n1.a_2.c(paddedModifier, composer)
                    val nodeFactory = n2.f_2.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    val setMeasurePolicy = n2.f_2.e
                    x0.q_2.H(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = n2.f_2.d
                    x0.q_2.H(columnLocals, composer, setLocals)
                    val setKeyHash = n2.f_2.f
                    x0.q_2.H(columnKeyHash, composer, setKeyHash)
                    val applyKeyHash = n2.f_2.g
                    x0.q_2.D(composer, applyKeyHash)
                    val setModifier = n2.f_2.c
                    x0.q_2.H(columnModifier, composer, setModifier)
                    ReplyComponents.ReplyHeader(text, composer, 0)
                    val message = text.content.message
                    // Kind 1 uses a different placeholder text from kind 0.
                    val trackIndex = if (!ee.j_2.A0(message)) message else "评论内容加载中"
                    val cachedIndex = trackIndex
                    // Kind 1 passes 0 where kind 0 passes 2 and 8, so its text is configured
                    // differently from kind 0.
                    u8.c1_2.b(
                        cachedIndex, null, mid, a.a_2.C(15), null, 0L, null, a.a_2.C(24), 0, false, 0, 0, null, null,
                        composer, 3072, 6, 130034
                    )
                    val rowPolicy = a0.y0_2.a(a0.k_2.g(spacing), n1.b_2.z, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowModifier = n1.a_2.c(modifier, composer)
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    x0.q_2.H(rowPolicy, composer, setMeasurePolicy)
                    x0.q_2.H(rowLocals, composer, setLocals)
                    j5.h.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    x0.q_2.H(rowModifier, composer, setModifier)
                    val itemData = j5.h.j("点赞 ", DetailWidgets.formatCount(text.like))
                    val loadingState = likeColor
                    val fast = a.a_2.C(12)
                    u8.c1_2.b(
                        itemData, null, loadingState, fast, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3072, 0, 131058
                    )
                    // The reply count is drawn with the same color and size as the like count.
                    val badgeText = j5.h.j("回复 ", DetailWidgets.formatCount(text.rcount))
                    val type = likeColor
                    val det = a.a_2.C(12)
                    u8.c1_2.b(
                        badgeText, null, type, det, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3072, 0, 131058
                    )
                    // Two closes match the column and row opened above.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            else -> {
                val listState = published as LogCollectorState
                // Reply here holds the list state, not a single reply.
                if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                    val rootReply = listState.rootReply
                    // 尚无根评论时用占位评论代替
                    ReplyComponents.ReplyCard(rootReply ?: ReplyItem(mid, 0L, likeColor), composer, 0)
                } else {
                    composerImpl.V()
                }
            }
        }
        return kd.f0_2.a
    }
}
