package com.dalnedex.app.data.repository

class ActionSuspendLambda(private var scope: Int, private var sdk29Impl: Int, private var reasonDetail: Long, private var reason: Long) {
    suspend operator fun invoke(): Result<Any?> {
        // Arguments go in a different order than the constructor's, with comment area type 1.
        return DanmakuRepository.fetchReplyThread(reasonDetail, 1, reason, scope, sdk29Impl)
    }
}
