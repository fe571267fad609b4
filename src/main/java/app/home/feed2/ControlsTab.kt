package app.home.feed2

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.flow.BlockRenderer

class ControlsTab(
    val OBJECT: Context,
    val UI: Int
) : (Any?) -> Any {

    /**
     * UI 0 treats p1 as a Result, shows a toast and returns Unit; any other value treats p1 as a
     * nullable Bundle and returns the restored controller.
     */
    override fun invoke(p1: Any?): Any {
        if (UI == 0) {
            val result = p1 as Result<*>
            when {
                // A failure without a message falls back to the fixed text; duration 0 is
                // Toast.LENGTH_SHORT.
                result.isFailure -> Toast.makeText(
                    OBJECT,
                    result.exceptionOrNull()?.message ?: "添加稍后再看失败",
                    0
                ).show()
                else -> Toast.makeText(OBJECT, "已添加到稍后再看", 0).show()
            }
            return Unit
        } else {
            // 创建导航控制器并从保存的 Bundle 恢复其状态
            val bundle = p1 as Bundle?
            val navController = BlockRenderer.buildImageLoader(OBJECT)
            // The controller's restore reads the navigator state, the back stack, the saved back
            // stacks by id and the deep-link flag from the bundle, with its own class loader.
            navController.restoreState(bundle)
            return navController
        }
    }
}
