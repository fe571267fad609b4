package com.dalnedex.app.ui.detail

import com.dalnedex.app.data.model.response.ViewInfo
import com.dalnedex.app.data.repository.VideoActionRepository
import kotlin.coroutines.Continuation

// 提交切换请求，并在仍停留于同一视频时按请求结果更新界面状态。
class ToggleStateCoroutine(
    val id: Long,
    val currentState: Boolean,
    val label: DetailViewModel,
    val viewInfo: ViewInfo,
    val initialState: DetailUiState2,
    continuation: Continuation<*>?
) : rd.i_2(2, continuation),
    yd.e_2 {
    /**
     * Resume label: 0 before the request, 1 after setActionState resumes; any other value throws.
     */
    var session = 0

    /**
     * p1 is ignored; the new instance copies every constructor value.
     */
    override fun create(p1: Any?, continuation: Continuation<*>): Continuation<*> {
        val context = initialState
        return ToggleStateCoroutine(
            id = id,
            currentState = currentState,
            label = label,
            viewInfo = viewInfo,
            initialState = context,
            continuation = continuation
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as he.a0_2, p2 as Continuation<*>) as ToggleStateCoroutine).invokeSuspend(kd.f0_2.a)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        val coroutineResult = qd.a_2.COROUTINE_SUSPENDED
        val payload: Any?
        if (session != 0) {
            if (session == 1) {
                cf.g_2.O(p1)
                // On resume the request result comes in p1, and its p field is the payload.
                payload = (p1 as kd.o_2).p
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            cf.g_2.O(p1)
            val request = VideoActionRepository
            // The request always asks for the opposite of currentState.
            val server = !currentState
            session = 1
            payload = request.setActionState(id, server, this)
            // When suspended, this returns the marker, and the resume comes back in with label 1.
            if (payload === coroutineResult) {
                return coroutineResult
            }
        }
        val loadedList = label
        // If another video is shown by now, the result is dropped and the state is left as it is.
        if (loadedList.currentBvid == viewInfo.bvid) {
            val liveStreamInfo = loadedList.uiStateFlow
            if (payload !is kd.n_2) {
                var loading: Any? = liveStreamInfo.getValue()

                // Compare-and-set loop: it retries with a fresh value until i accepts it, so
                // concurrent updates are kept.
                while (true) {
                    val existingData = loading
                    if (liveStreamInfo.i(
                            existingData,
                            DetailUiState2.a(
                                existingData as DetailUiState2, false, null, null, null, null, false, null, null,
                                false, false, false, 0, false, false, false, false, false, false, null, null, 2096127
                            )
                        )
                    ) {
                        break
                    }
                    loading = liveStreamInfo.getValue()
                }
            } else {
                // 请求失败：恢复请求前的状态
                var loading: Any? = liveStreamInfo.getValue()

                while (true) {
                    val existingData = loading
                    // A failure restores stat from initialState and the flag back to currentState.
                    val restored = DetailUiState2.a(
                        existingData as DetailUiState2, false, null, null, null, null, false, initialState.stat, null,
                        currentState, false, false, 0, false, false, false, false, false, false, null, null, 2095487
                    )
                    if (liveStreamInfo.i(existingData, restored)) {
                        break
                    }
                    loading = liveStreamInfo.getValue()
                }
            }
        }

        return kd.f0_2.a
    }
}
