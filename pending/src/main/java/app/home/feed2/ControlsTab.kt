package app.home.feed2

import android.content.Context
import android.os.Bundle
import android.widget.Toast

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
            val navController = b1.a_2.k(OBJECT)
            if (bundle != null) {
                // Set before any read so stored values unmarshal with this class loader.
                bundle.setClassLoader(
                    navController.a.getClassLoader()
                )
            }
            val navControllerState = navController.b
            val linkedHashMap = navControllerState.m

            if (bundle != null) {
                navControllerState.d = if (bundle.containsKey("android-support-nav:controller:navigatorState")) ae.a_2.v(
                    "android-support-nav:controller:navigatorState", bundle
                ) else null
                navControllerState.e = if (bundle.containsKey("android-support-nav:controller:backStack")) ae.a_2.w(
                    "android-support-nav:controller:backStack", bundle
                ).toTypedArray() else null
                // Cleared before refilling so no earlier entries survive the restore.
                linkedHashMap.clear()
                if (bundle.containsKey("android-support-nav:controller:backStackDestIds") && bundle.containsKey(
                        "android-support-nav:controller:backStackIds"
                    )
                ) {
                    val intArray = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                        ?: cf.g_2.E("android-support-nav:controller:backStackDestIds")
                    val arrayList = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                        ?: cf.g_2.E("android-support-nav:controller:backStackIds")
                    var i = 0
                    // Ids and strings pair by index; an empty string maps to null, and a string
                    // list shorter than the id array throws.
                    for (num in intArray) {
                        navControllerState.l.put(
                            num,
                            if (arrayList.get(i) != "") arrayList.get(i) else null
                        )
                        i++
                    }
                }
                if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                    val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                        ?: cf.g_2.E("android-support-nav:controller:backStackStates")
                    for (str in stateIds) {
                        // Ids without a matching per-id key are skipped.
                        if (bundle.containsKey("android-support-nav:controller:backStackStates:$str")) {
                            val entries = ae.a_2.w(
                                "android-support-nav:controller:backStackStates:$str", bundle
                            )
                            val arrayDeque = ArrayDeque<w7.k_2>(entries.size)
                            for (entry in entries) {
                                arrayDeque.addLast(w7.k_2(entry as Bundle))
                            }
                            linkedHashMap.put(str, arrayDeque)
                        }
                    }
                }
            }
            if (bundle != null) {
                // 键不存在时两次读取的默认值不同，由此区分“未保存”和“保存为 false”
                val z1 = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                val deepLinkHandled: Boolean? =
                    if (!z1 && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) null else z1
                // A missing key and a saved false both end up as false.
                navController.e = deepLinkHandled ?: false
            }
            return navController
        }
    }
}
