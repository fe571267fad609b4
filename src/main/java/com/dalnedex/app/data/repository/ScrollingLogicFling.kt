@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.data.repository

import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.unit.Velocity

// Split out of RepoFetchCoroutine.kt (an R8-merged file): foundation's ScrollingLogic keeps its
// nestedScrollDispatcher private, and no caller names this copy.
// 惯性滑动：父级预消费，自身滑动，再交给父级后置消费，返回总共消耗的速度
internal suspend fun ScrollingLogic.performFling(velocity: Velocity): Velocity {
    val preConsumedByParent = nestedScrollDispatcher.dispatchPreFling(velocity)
    val available = velocity - preConsumedByParent
    val velocityLeft = doFlingAnimation(available)
    val consumedPost = nestedScrollDispatcher.dispatchPostFling(available - velocityLeft, velocityLeft)
    val totalLeft = velocityLeft - consumedPost
    // Example: velocity 1000, parent pre-consumes 200, the fling leaves 300 of 800, and the parent
    // post-consumes 100; 200 remains, so 800 is returned.
    return velocity - totalLeft
}
