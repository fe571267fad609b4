package com.dalnedex.app.ui.detail

// 评论列表中的条目：kind 0 为错误提示与重试按钮，其他为翻页控件。
class DetailItemContent2(
    val kind: Int,
    val state: LogCollectorState,
    val actions: NetworkHolder
) : yd.f_2 {
    /**
     * Skipping is driven by the changed bits; when S is false, V() keeps the previous output.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as x0.k_2
        val changed = p3 as Int
        val composerImpl = composer as x0.g0
        val handler = actions
        when (kind) {
            0 -> {
                if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                    val columnPolicy = a0.b0_2.a(a0.k_2.g(14f), n1.b_2.B, composer, 6)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val modifier = n1.m_2.p
                    val columnModifier = n1.a_2.c(modifier, composer)
                    val nodeFactory = n2.f_2.b
                    composerImpl.f0()
                    // S is true when inserting, so a new node is made; otherwise the existing node
                    // is reused.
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
                    // The error text comes first, and the retry row is laid out under it in the
                    // same column.
                    DetailWidgets.ErrorMessage(state.errorMessage, composer, 0)
                    val rowModifier = a0.d1_2.d(modifier, 1.0f)
                    val rowPolicy = a0.y0_2.a(a0.k_2.b, n1.b_2.y, composer, 6)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val materializedRowModifier = n1.a_2.c(rowModifier, composer)
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    x0.q_2.H(rowPolicy, composer, setMeasurePolicy)
                    x0.q_2.H(rowLocals, composer, setLocals)
                    j5.h.v(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    x0.q_2.H(materializedRowModifier, composer, setModifier)
                    // The retry callback is rebuilt only when handler or state changes or the slot
                    // still holds the empty marker.
                    val inputsChanged = composerImpl.h(handler) or composerImpl.h(state)
                    var onRetry: Any? = composerImpl.P()
                    if (inputsChanged || onRetry === x0.j_2.a) {
                        onRetry = CommentListAction(2, state, handler)
                        composerImpl.m0(onRetry)
                    }
                    DetailWidgets.ActionButton("重试", onRetry as yd.a_2, null, false, false, null, null, composer, 6, 508)
                    // Two closes match the two f0() opens, row first and then column.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.V()
                }
            }
            else -> {
                if (composerImpl.S(changed and 1, (changed and 0x11) != 16)) {
                    val currentPage = state.currentPage
                    val pageCount = state.pageCount
                    val empty = x0.j_2.a
                    // Each callback uses its own remembered slot; the P() calls must stay in the
                    // same order on every pass.
                    val previousChanged = composerImpl.h(handler) or composerImpl.h(state)
                    var onPrevious: Any? = composerImpl.P()
                    if (previousChanged || onPrevious === empty) {
                        onPrevious = CommentListAction(0, state, handler)
                        composerImpl.m0(onPrevious)
                    }
                    val nextChanged = composerImpl.h(handler) or composerImpl.h(state)
                    var onNext: Any? = composerImpl.P()
                    if (nextChanged || onNext === empty) {
                        onNext = CommentListAction(1, state, handler)
                        composerImpl.m0(onNext)
                    }
                    // CommentListAction kinds: 0 is previous, 1 is next, 2 is retry.
                    ReplyComponents.PageSwitcher(
                        currentPage,
                        pageCount,
                        onPrevious as yd.a_2,
                        onNext as yd.a_2,
                        composer,
                        0
                    )
                } else {
                    composerImpl.V()
                }
            }
        }
        return kd.f0_2.a
    }
}
