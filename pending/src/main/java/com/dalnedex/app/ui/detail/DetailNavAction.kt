/*
 * Builds no-argument function objects whose invoke picks a behaviour by kind: kind 0 delegates to
 * resetInitialFocusState with two mutable states, kind 1 calls a three-argument callback with a
 * ViewInfo's ids, and any other kind performs a back action on a NavHostController. When the State
 * flag in second is true, that back action walks the back queue from the top down to the nearest
 * entry isHomeEntry accepts, collecting the navigator of each entry above it, and asks the nav
 * state to run the pop operations. The file-level Suppress is what lets this code reach the
 * navigation library's internal impl, back queue and pop operations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalnedex.app.ui.detail

import android.os.Bundle
import android.util.Log
import androidx.navigation.internal.NavDestinationImpl as b_2
import com.dalnedex.app.data.model.response.ViewInfo
import androidx.navigation.NavBackStackEntry as j_2
import androidx.navigation.NavDestination as u_2
import androidx.navigation.NavHostController as z_2
import androidx.compose.runtime.State as k2_2
import androidx.compose.runtime.MutableState as w0

class DetailNavAction(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> `DetailScreenKt$DetailScreen$9$2$1$3$7$1`.resetInitialFocusState(
                first as w0<Boolean>,
                second as w0<Long>,
            )
            1 -> {
                val callback = first as (String, Long, Long) -> Unit
                val viewInfo = second as ViewInfo
                // Arguments go in the order bvid, aid, cid, matching the callback's (String, Long,
                // Long) signature.
                callback.invoke(viewInfo.bvid, viewInfo.aid, viewInfo.cid)
                Unit
            }
            else -> {
                val navController = first as z_2
                // The flag is read from the State each time the action fires, so a later change to
                // its value is seen; a non-Boolean value throws.
                val inAppBackEnabled = (second as k2_2<*>).value as Boolean
                // Pops back to the "home" route when enabled; otherwise, or when that fails,
                // hands a single-top option builder to navController.b (unmapped).
                if (inAppBackEnabled) {
                    // Evaluates to false for an empty back queue or when no home entry is found,
                    // and otherwise to whatever executePopOperations returns.
                    val poppedHome = run {
                        val navState = navController.impl
                        val backQueue = navState.backQueue
                        if (backQueue.isEmpty()) {
                            false
                        } else {
                            val matchingRoutes = ArrayList<Any?>()
                            // For a queue [home, A, B] the loop checks B, then A, then stops at
                            // home, leaving two navigators in the list with B's first.
                            var index = backQueue.lastIndex
                            var homeEntry: j_2? = null
                            while (index >= 0) {
                                val entry = backQueue[index]
                                val destination = entry.destination
                                val bundle = entry.arguments
                                // Each entry is tested with its own arguments, so a home
                                // destination reached with different arguments is passed over.
                                val isHome = destination.impl.isHomeEntry(bundle)

                                if (isHome) {
                                    homeEntry = entry
                                    break
                                }

                                matchingRoutes.add(
                                    navState.navigatorProvider.getNavigator<androidx.navigation.Navigator<*>>(destination.navigatorName),
                                )
                                index--
                            }
                            val targetDestination = homeEntry?.destination
                            if (targetDestination != null) {
                                // The two false flags are passed unchanged; the Boolean result
                                // becomes poppedHome.
                                navState.executePopOperations(
                                    matchingRoutes,
                                    targetDestination,
                                    false,
                                    false,
                                )
                            } else {
                                // Only logs; nothing is popped, and the false result sends control
                                // to the fallback check.
                                Log.i(
                                    "NavController",
                                    "Ignoring popBackStack to route home as it was not found on the current back stack",
                                )
                                false
                            }
                        }
                    }
                    // The fallback runs when the pop failed or dispatchOnDestinationChanged() is false, and
                    // is skipped whenever navController.d() returns true.
                    if (!poppedHome || !navController.impl.dispatchOnDestinationChanged()) {
                        if (!navController.d()) {
                            // DetailActionHandler kind 10 only sets launchSingleTop to true on the
                            // options builder it receives.
                            navController.b(DetailActionHandler(10))
                        }
                    }
                } else if (!navController.d()) {
                    // Kind 11 configures the builder the same way as kind 10.
                    navController.b(DetailActionHandler(11))
                }
                Unit
            }
        }
    }

    // Whether this destination is the "home" route, or matches it with equal arguments.
    private fun b_2.isHomeEntry(targetArgs: Bundle?): Boolean {
        // An exact route string of "home" is accepted without checking arguments.
        if (route == "home") {
            return true
        }

        // With no match for "home", or a match on a different destination, the entry is not
        // treated as home.
        val targetNode = matchRoute("home") ?: return false
        if ((destination as u_2) != targetNode.destination) {
            return false
        }

        val targetBundle = targetNode.matchingArgs ?: return false
        // A match carrying arguments rejects an entry with a null bundle, even when the match's
        // bundle has no keys.
        if (targetArgs == null) {
            return false
        }

        for (key in targetBundle.keySet()) {
            if (!targetArgs.containsKey(key)) {
                return false
            }

            // A key the destination declares no argument for is checked only for presence, not for
            // value.
            val argument = targetNode.destination.arguments[key] ?: continue
            val type = argument.type
            val targetValue = type.get(targetBundle, key)
            val entryValue = type.get(targetArgs, key)
            // Values are compared through the argument's NavType, so a match holding id=5 against
            // an entry holding id=6 fails here.
            if (!type.valueEquals(targetValue, entryValue)) {
                return false
            }
        }

        return true
    }
}
