package app.publisher

import app.ui.layout.d1_2
import app.ui.layout.e0_2
import app.ui.layout.s_2
import app.ui.layout.y0_2

import app.player.e3_2
import app.player.g3_2
import app.player.o3_2
import app.player.z2_2

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import com.dalnedex.app.data.repository.PlaybackOptions
import com.dalnedex.app.data.repository.PublisherHeader
import com.dalnedex.app.proto.dm.DmSegMobileReply
import com.dalnedex.app.proto.dmview.DanmuWebPlayerConfig
import com.dalnedex.app.proto.dmview.DmSegConfig
import com.dalnedex.app.proto.dmview.DmWebViewReply
import com.dalnedex.app.ui.detail.o1_2
import com.dalnedex.app.ui.detail.r1_2

import app.tabs.m0_2

import app.home.feed2.GridFocusHolder
import app.home.feed2.VideoGrid

import jb.LocalLightTheme

import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

import n1.m_2
import n1.p_2

import s1.y_2

import ui.selection.c1_2
import ui.selection.q0_2

import app.account.ui.i0_2
import app.account.ui.j0_2

import animation.g1_2

import w7.b0_2
import w7.k0_2
import w7.w_2
import w7.z_2

import x0.g0
import x0.j_2
import x0.k_2
import x0.q_2

fun createBitmapPainter(value: u1.f_2, filterQuality: Int): z1.a_2 {
    val bitmap = value.a
    // Width goes in the high 32 bits and height in the low 32. The mask stops a negative height
    // from sign-extending over the width. A 1920 by 1080 bitmap packs to (1920 shl 32) or 1080.
    val painter = z1.a_2(value, (bitmap.getWidth().toLong() shl 32) or (bitmap.getHeight().toLong() and 4294967295L))
    painter.v = filterQuality
    return painter
}

/**
 * Builds the navigation graph from builder and hands it to ComposeNavGraph. Modifier, alignment
 * and transitions fall back to defaults.
 */
fun HomeNavHost(
    navController: z_2,
    modifier: p_2,
    contentAlignment: n1.c_2,
    enterTransition: yd.c_2,
    exitTransition: yd.c_2,
    popEnterTransition: yd.c_2,
    popExitTransition: yd.c_2,
    builder: yd.c_2,
    composer: k_2,
    changed: Int
) {
    val composerImpl = composer as g0
    composerImpl.d0(1840250294)
    // Each parameter owns a 3-bit group. 4, 32, 256… mark a changed argument and 2, 16, 128… an
    // unchanged one, which is what the graphChanged test relies on. The constant fills the
    // remaining groups with fixed values.
    val dirty = changed or (if (composerImpl.h(navController)) 4 else 2) or
        (if (composerImpl.f("home")) 32 else 16) or 0x325b6d80
    val builderDirty = if (composerImpl.h(builder)) 4 else 2
    val resolvedModifier: p_2
    val resolvedAlignment: n1.c_2
    val resolvedEnter: yd.c_2
    val resolvedExit: yd.c_2
    val resolvedPopEnter: yd.c_2
    val resolvedPopExit: yd.c_2
    // Work is skipped only when every group under 0x12492493 reads its "2" value with bit 0 clear,
    // the builder's group reads 2, and E() returns true.
    if ((0x12492493 and dirty) == 306783378 && (builderDirty and 3) == 2 && composerImpl.E()) {
        composerImpl.V()
        resolvedModifier = modifier
        resolvedAlignment = contentAlignment
        resolvedEnter = enterTransition
        resolvedExit = exitTransition
        resolvedPopEnter = popEnterTransition
        resolvedPopExit = popExitTransition
    } else {
        composerImpl.X()
        val empty = j_2.a
        val defaultsDirty: Int
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.V()
            resolvedModifier = modifier
            resolvedExit = exitTransition
            resolvedPopEnter = popEnterTransition
            resolvedPopExit = popExitTransition
            // Clearing bits 22–27 drops the flags of the last two groups before they are passed
            // on.
            defaultsDirty = dirty and 0xf03fffff.toInt()
            resolvedAlignment = contentAlignment
            resolvedEnter = enterTransition
        } else {
            val topStart = n1.b_2.p
            var defaultEnter = composerImpl.P()
            // Defaults are created once and stored; later passes read the stored lambda back
            // instead of building a new one.
            if (defaultEnter === empty) {
                defaultEnter = va.e_2(13)
                composerImpl.m0(defaultEnter)
            }
            resolvedEnter = defaultEnter as yd.c_2
            var defaultExit = composerImpl.P()
            if (defaultExit === empty) {
                defaultExit = va.e_2(15)
                composerImpl.m0(defaultExit)
            }
            resolvedExit = defaultExit as yd.c_2
            val defaultModifier = m_2.p
            defaultsDirty = dirty and 0xf03fffff.toInt()
            resolvedAlignment = topStart
            resolvedModifier = defaultModifier
            // In this branch the passed pop transitions are ignored and take the resolved enter
            // and exit values.
            resolvedPopEnter = resolvedEnter
            resolvedPopExit = resolvedExit
        }
        composerImpl.q()
        // The graph is rebuilt when the "home" group (0x70) reads 32, when the builder group reads
        // 4, or when nothing is stored yet.
        val graphChanged = ((defaultsDirty and 0x70) == 32) or ((builderDirty and 0xe) == 4)
        var graph = composerImpl.P()
        if (graphChanged || graph === empty) {
            val navigatorProvider = navController.b.s
            // builder fills a fresh graph builder bound to the controller's navigator provider.
            // c() then yields the graph that is stored for later passes.
            val graphBuilder = w7.x(navigatorProvider)
            builder.invoke(graphBuilder)
            graph = graphBuilder.c()
            composerImpl.m0(graph)
        }
        ComposeNavGraph(
            navController,
            graph as w_2,
            resolvedModifier,
            resolvedAlignment,
            resolvedEnter,
            resolvedExit,
            resolvedPopEnter,
            resolvedPopExit,
            composerImpl,
            (defaultsDirty and 0x1f8e) or 0x6036000
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // The restart lambda captures the resolved values, so a later pass reuses the same
        // defaults.
        scope.d = o1_2(
            navController,
            resolvedModifier,
            resolvedAlignment,
            resolvedEnter,
            resolvedExit,
            resolvedPopEnter,
            resolvedPopExit,
            builder,
            changed
        )
    }
}

/**
 * Binds the graph to the controller and, on a new graph, restores saved state or handles the
 * launching intent. It then draws the top visible entry with transitions, followed by dialogs.
 */
fun ComposeNavGraph(
    navController: z_2,
    graph: w_2,
    modifier: p_2,
    contentAlignment: n1.c_2,
    enterTransition: yd.c_2,
    exitTransition: yd.c_2,
    popEnterTransition: yd.c_2,
    popExitTransition: yd.c_2,
    composer: k_2,
    changed: Int
) {
    val composerImpl = composer as g0
    composerImpl.d0(-1964664536)
    // A group the caller already filled in changed is kept as is; only groups left at zero are
    // computed here.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.h(navController)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(graph)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(contentAlignment)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(enterTransition)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(exitTransition)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.h(popEnterTransition)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.h(popExitTransition)) 8388608 else 4194304)
    }
    val fullDirty = if ((changed and 0x6000000) == 0) {
        // This group belongs to a null argument. The size-transform check below keys on the same
        // bits (0xe000000).
        dirty or (if (composerImpl.h(null)) 67108864 else 33554432)
    } else {
        dirty
    }
    if ((0x2492493 and fullDirty) == 38347922 && composerImpl.E()) {
        composerImpl.V()
    } else {
        composerImpl.X()
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.V()
        }
        composerImpl.q()
        val lifecycleOwner = composerImpl.j(e5.c_2.a) as androidx.lifecycle.u_2
        val viewModelStoreOwner = h5.a_2.a(composerImpl)
            ?: throw IllegalStateException("NavHost requires a ViewModelStoreOwner to be provided via LocalViewModelStoreOwner")
        val viewModelStore = viewModelStoreOwner.d()
        val controller = navController.b
        val navigatorProvider = controller.s
        // The store may be swapped only while the back stack is empty; with entries present, a
        // different store throws.
        if (controller.o != w7.g_2.c(viewModelStore)) {
            if (!controller.f.isEmpty()) {
                throw IllegalStateException("ViewModelStore should be set before setGraph call")
            }
            controller.o = w7.g_2.c(viewModelStore)
        }
        val navigators = controller.t
        val graphNodes = graph.u
        val backQueue = controller.f
        // A host whose state reads DESTROYED while entries remain makes any graph change throw.
        if (!backQueue.isEmpty() && controller.j() == androidx.lifecycle.p_2.DESTROYED) {
            throw IllegalStateException("You cannot set a new graph on a NavController with entries on the back stack after the NavController has been destroyed. Please ensure that your NavHost has the same lifetime as your NavController.")
        }
        // A different graph object takes the full rebinding path. The same instance takes the
        // node-swapping path at the bottom.
        if (controller.c != graph) {
            val previousGraph = controller.c
            if (previousGraph != null) {
                // Saves every back stack kept for the previous graph before it gets replaced
                val backStackIds = ArrayList<Any?>(controller.l.keys)
                val idCount = backStackIds.size
                var idIndex = 0
                while (idIndex < idCount) {
                    val item = backStackIds[idIndex]
                    idIndex++
                    val destinationId = (item as Int?)!!
                    // Navigator states are flagged only around the s call and reset right after,
                    // so the flag never outlasts one id.
                    for (state in navigators.values) {
                        (state as w7.m_2).d = true
                    }
                    val popUpTo = c8.w0()
                    popUpTo.a = -1
                    popUpTo.b = -1
                    val restored = controller.s(
                        destinationId,
                        null,
                        b0_2(false, true, -1, false, false, popUpTo.a, popUpTo.b)
                    )
                    for (state in navigators.values) {
                        (state as w7.m_2).d = false
                    }
                    if (restored) {
                        controller.o(destinationId, true, false)
                    }
                }
                // After every saved id is handled, o is called with the old graph's own id.
                controller.o(previousGraph.q.a, true, false)
            }
            controller.c = graph
            val provider = controller.s
            val hostController = controller.a
            val navContext = hostController.c
            val savedState = controller.d
            // provider.b runs for every saved navigator name before any back stack entry is
            // rebuilt.
            if (savedState != null && savedState.containsKey("android-support-nav:controller:navigatorState:names")) {
                val names = savedState.getStringArrayList("android-support-nav:controller:navigatorState:names")
                    ?: cf.g_2.E("android-support-nav:controller:navigatorState:names")
                for (name in names) {
                    provider.b(name)
                    if (savedState.containsKey(name)) {
                        ae.a_2.v(name, savedState)
                    }
                }
            }
            val backStackStates = controller.e
            if (backStackStates != null) {
                for (state in backStackStates) {
                    // The class loader is set before any read so that app classes stored in the
                    // bundle can be unparcelled.
                    state.setClassLoader(w7.k_2::class.java.classLoader)
                    val entryId = state.getString("nav-entry-state:id") ?: cf.g_2.E("nav-entry-state:id")
                    val destinationId = ae.a_2.u("nav-entry-state:destination-id", state)
                    val args = ae.a_2.v("nav-entry-state:args", state)
                    val entrySavedState = ae.a_2.v("nav-entry-state:saved-state", state)
                    val destination = controller.d(destinationId, null)
                    // A saved entry whose destination is no longer reachable aborts the restore,
                    // naming that destination.
                    if (destination == null) {
                        val displayName = w7.g_2.a(navContext, destinationId)
                        throw IllegalStateException(
                            a1.b_2.q(
                                "Restoring the Navigation back stack failed: destination ",
                                displayName,
                                " cannot be found from the current destination "
                            ).append(controller.h()).toString()
                        )
                    }
                    val hostLifecycleState = controller.j()
                    val navViewModel = controller.o
                    val context = navContext.p
                    args.setClassLoader(context?.classLoader)
                    val entry = w7.j_2(navContext, destination, args, hostLifecycleState, navViewModel, entryId, entrySavedState)
                    val navigator = provider.b(destination.p)
                    var existingState = navigators[navigator]
                    if (existingState == null) {
                        existingState = w7.m_2(hostController, navigator)
                        navigators[navigator] = existingState
                    }
                    val navigatorState = existingState as w7.m_2
                    // Entries are appended in saved order, so the first saved state ends up at the
                    // bottom of the stack.
                    backQueue.addLast(entry)
                    navigatorState.a(entry)
                    val parent = entry.q.r
                    if (parent != null) {
                        controller.l(entry, controller.f(parent.q.a))
                    }
                }
                controller.b.invoke()
                // Clearing the saved states after one replay keeps a later graph change from
                // restoring them again.
                controller.e = null
            }
            // Attaches every navigator that has not been attached yet
            val allNavigators = ld.x.T(provider.a).values
            val unattached = ArrayList<Any?>()
            // Navigators are collected first and attached afterwards. The b flag set below keeps
            // each one from being attached twice.
            for (navigator in allNavigators) {
                if (!(navigator as k0_2).b) {
                    unattached.add(navigator)
                }
            }
            for (item in unattached) {
                val navigator = item as k0_2
                var existingState = navigators[navigator]
                if (existingState == null) {
                    existingState = w7.m_2(hostController, navigator)
                    navigators[navigator] = existingState
                }
                val navigatorState = existingState as w7.m_2
                navigator.a = navigatorState
                navigator.b = true
            }
            // The launching intent is consulted only when the back stack is still empty after
            // restoring; otherwise b() runs.
            if (controller.c != null && backQueue.isEmpty()) {
                val activity = hostController.d
                // hostController.e is set once a deep link is handled, so the same intent is not
                // replayed when the graph is set again.
                if (!hostController.e && activity != null) {
                    val intent = activity.intent
                    val deepLinkController = hostController.b
                    if (intent != null) {
                        val extras = intent.extras
                        var deepLinkIds: IntArray? = if (extras != null) {
                            // Reading the extras is wrapped because unparcelling them can throw.
                            // On failure the error is logged and the id list treated as absent.
                            try {
                                extras.getIntArray("android-support-nav:controller:deepLinkIds")
                            } catch (e: Exception) {
                                Log.e("NavController", "handleDeepLink() could not extract deepLink from $intent", e)
                                null
                            }
                        } else {
                            null
                        }
                        var deepLinkArgs = extras?.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                        val globalArgs = cf.g_2.i()
                        val deepLinkExtras = extras?.getBundle("android-support-nav:controller:deepLinkExtras")
                        if (deepLinkExtras != null) {
                            globalArgs.putAll(deepLinkExtras)
                        }
                        // Without explicit ids, the intent's data, action and type are matched
                        // against the root graph, and the id path is derived from the match.
                        if (deepLinkIds == null || deepLinkIds.isEmpty()) {
                            val rootGraph = deepLinkController.k()
                            val match = rootGraph.i(ve.g_2(intent.data, intent.action, intent.type), rootGraph)
                            if (match != null) {
                                val matchedDestination = match.p
                                val hierarchy = ld.k_2<w7.u_2>()
                                var current: w7.u_2 = matchedDestination
                                while (true) {
                                    val currentInfo = current.q
                                    val parent = current.r
                                    // A node is left out when it is its parent's start
                                    // destination, since opening the parent already shows it. Take
                                    // root 1 holding graph 3 with start 5, where 3 is not the
                                    // root's start: matching 5 yields [1, 3], and matching a
                                    // non-start node 6 of graph 3 yields [1, 3, 6].
                                    if (parent == null || parent.u.q != currentInfo.a) {
                                        hierarchy.addFirst(current)
                                    }
                                    if (parent == null) {
                                        val path = ld.m_2.d1(hierarchy)
                                        val pathIds = ArrayList<Int>(ld.n_2.r0(path, 10))
                                        for (destination in path as Iterable<w7.u_2>) {
                                            pathIds.add(destination.q.a)
                                        }
                                        deepLinkIds = ld.m_2.c1(pathIds)
                                        val matchedArgs = matchedDestination.b(match.q)
                                        if (matchedArgs != null) {
                                            globalArgs.putAll(matchedArgs)
                                        }
                                        // Per-position extras are dropped because they were
                                        // indexed against an explicit id list that no longer
                                        // applies. The match's own arguments go into globalArgs
                                        // instead.
                                        deepLinkArgs = null
                                        break
                                    }
                                    current = parent
                                }
                            }
                        }
                        val ids = deepLinkIds
                        if (ids != null && ids.isNotEmpty()) {
                            var graphCursor: w_2? = deepLinkController.c
                            var invalidDestination: String? = null
                            // This is a validation pass only. The first id must equal the start
                            // graph's id, and each later id is looked up in the current scope
                            // without navigating.
                            for (position in ids.indices) {
                                val id = ids[position]
                                val node: w7.u_2? = if (position == 0) {
                                    val startGraph = deepLinkController.c!!
                                    if (startGraph.q.a == id) deepLinkController.c else null
                                } else {
                                    graphCursor!!.u.g(id)
                                }
                                if (node == null) {
                                    invalidDestination = w7.g_2.a(deepLinkController.a.c, id)
                                    break
                                }
                                // A non-final graph node becomes the lookup scope. The scope then
                                // descends through start destinations as long as they are graphs
                                // themselves, because the next id is looked up there.
                                if (position != ids.size - 1 && node is w_2) {
                                    graphCursor = node
                                    while (true) {
                                        val nodes = graphCursor!!.u
                                        if (nodes.g(nodes.q) !is w_2) {
                                            break
                                        }
                                        graphCursor = nodes.g(nodes.q) as w_2
                                    }
                                }
                            }
                            if (invalidDestination == null) {
                                globalArgs.putParcelable("android-support-nav:controller:deepLinkIntent", intent)
                                // Each destination receives its own copy of globalArgs, including
                                // the intent under the deepLinkIntent key. Its extras from
                                // deepLinkArgs at the same index are added on top.
                                val argsArray = arrayOfNulls<Bundle>(ids.size)
                                for (index in ids.indices) {
                                    val args = cf.g_2.i()
                                    args.putAll(globalArgs)
                                    if (deepLinkArgs != null) {
                                        val extraArgs = deepLinkArgs[index]
                                        if (extraArgs != null) {
                                            args.putAll(extraArgs)
                                        }
                                    }
                                    argsArray[index] = args
                                }
                                val flags = intent.flags
                                val newTask = 0x10000000 and flags
                                // A new-task launch without the 0x8000 bit restarts the task
                                // rather than navigating in place. The same bit is added right
                                // below.
                                if (newTask != 0 && (flags and 0x8000) == 0) {
                                    // Restarts the task with the synthetic back stack of the deep link
                                    intent.addFlags(32768)
                                    val context = hostController.a
                                    val intents = ArrayList<Intent>()
                                    var component = intent.component
                                    if (component == null) {
                                        component = intent.resolveActivity(context.packageManager)
                                    }
                                    if (component != null) {
                                        val insertAt = intents.size
                                        try {
                                            // insertAt stays 0, so each parent found goes ahead of
                                            // those already collected. The list ends with the root
                                            // parent first and the launched intent last.
                                            var parentIntent = wc.n_2.t(context, component)
                                            while (parentIntent != null) {
                                                intents.add(insertAt, parentIntent)
                                                parentIntent = wc.n_2.t(context, parentIntent.component)
                                            }
                                        } catch (e: PackageManager.NameNotFoundException) {
                                            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
                                            throw IllegalArgumentException(e)
                                        }
                                    }
                                    intents.add(intent)
                                    if (intents.isEmpty()) {
                                        throw IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
                                    }
                                    val intentArray = intents.toTypedArray()
                                    // Only the first intent gets the extra flags, and on a copy,
                                    // so the original object is left unchanged.
                                    intentArray[0] = Intent(intentArray[0]).addFlags(268484608)
                                    context.startActivities(intentArray, null)
                                    // Finishing with a zero transition lets the restarted task
                                    // replace this activity without animation.
                                    activity.finish()
                                    activity.overridePendingTransition(0, 0)
                                } else if (newTask != 0) {
                                    if (!deepLinkController.f.isEmpty()) {
                                        val startGraph = deepLinkController.c!!
                                        deepLinkController.o(startGraph.q.a, true, false)
                                    }
                                    for (index in ids.indices) {
                                        val id = ids[index]
                                        val args = argsArray[index]
                                        val destination = deepLinkController.d(id, null)
                                        if (destination == null) {
                                            val displayName = w7.g_2.a(navContext, id)
                                            throw IllegalStateException(
                                                a1.b_2.q(
                                                    "Deep Linking failed: destination ",
                                                    displayName,
                                                    " cannot be found from the current destination "
                                                ).append(deepLinkController.h()).toString()
                                            )
                                        }
                                        deepLinkController.n(
                                            destination,
                                            args,
                                            w7.g_2.g(te.c_2(destination, 13, hostController))
                                        )
                                    }
                                    hostController.e = true
                                } else {
                                    // In the remaining case the ids are walked only to find the
                                    // final node. A single navigation to it follows, with startId
                                    // in its options.
                                    var currentGraph: w_2? = deepLinkController.c
                                    for (index in ids.indices) {
                                        val id = ids[index]
                                        val args = argsArray[index]
                                        val node: w7.u_2? = if (index == 0) {
                                            deepLinkController.c
                                        } else {
                                            currentGraph!!.u.g(id)
                                        }
                                        if (node == null) {
                                            val displayName = w7.g_2.a(navContext, id)
                                            throw IllegalStateException(
                                                "Deep Linking failed: destination " + displayName +
                                                    " cannot be found in graph " + currentGraph
                                            )
                                        }
                                        // Intermediate graphs only move the lookup scope; nothing
                                        // is opened before the last id.
                                        if (index != ids.size - 1) {
                                            if (node is w_2) {
                                                currentGraph = node
                                                while (true) {
                                                    val nodes = currentGraph!!.u
                                                    if (nodes.g(nodes.q) !is w_2) {
                                                        break
                                                    }
                                                    currentGraph = nodes.g(nodes.q) as w_2
                                                }
                                            }
                                        } else {
                                            val startGraph = deepLinkController.c!!
                                            val startId = startGraph.q.a
                                            deepLinkController.n(node, args, b0_2(false, false, startId, true, false, 0, 0))
                                        }
                                    }
                                    hostController.e = true
                                }
                            } else {
                                // An id that cannot be resolved is logged and the deep link
                                // dropped. The start graph is opened instead.
                                val message = "Could not find destination " + invalidDestination +
                                    " in the navigation graph, ignoring the deep link from " + intent
                                Log.i("NavController", message)
                                controller.n(controller.c!!, null, null)
                            }
                        } else {
                            controller.n(controller.c!!, null, null)
                        }
                    } else {
                        controller.n(controller.c!!, null, null)
                    }
                } else {
                    controller.n(controller.c!!, null, null)
                }
            } else {
                controller.b()
            }
        } else {
            // Same graph: swap in the new node instances and rebind the back stack entries to them
            val nodeCount = (graphNodes.s as p.u0).f()
            for (index in 0 until nodeCount) {
                val node = (graphNodes.s as p.u0).g(index) as w7.u_2
                val key = (controller.c!!.u.s as p.u0).d(index)
                val currentNodes = controller.c!!.u.s as p.u0
                if (currentNodes.p_3) {
                    p.r_2.a(currentNodes)
                }
                val keys = currentNodes.q_3
                val position = q.a_2.a(currentNodes.s, key, keys)
                if (position >= 0) {
                    currentNodes.r[position] = node
                }
            }
            // Each back stack entry is then re-pointed at the node reached by walking its
            // hierarchy down from the root.
            for (entry in backQueue) {
                val hierarchy = de.m_2.e0(w7.g_2.b(entry.q)) as List<*>
                val reversed = ee.e_2(hierarchy)
                var current: w7.u_2 = controller.c!!
                val iterator = reversed.iterator()
                while (true) {
                    val listIterator = (iterator as l1.x).q as ListIterator<*>
                    if (!listIterator.hasPrevious()) {
                        break
                    }
                    val destination = listIterator.previous() as w7.u_2
                    if (destination == controller.c && current == graph || current !is w_2) {
                        continue
                    }
                    current = current.u.g(destination.q.a)!!
                }
                entry.q = current
            }
        }
        // Without a "composable" navigator nothing is drawn. The restart scope is still installed
        // so the call runs again on recomposition.
        val composeNavigator = navigatorProvider.b("composable") as? x7.i_2
        if (composeNavigator == null) {
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = x7.p_2(
                    navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, changed, 2
                )
            }
            return
        }
        val visibleEntries = q_2.o(composeNavigator.b().e, composerImpl)
        var rememberedProgress = composerImpl.P()
        val empty = j_2.a
        if (rememberedProgress === empty) {
            rememberedProgress = x0.b1_2(0.0f)
            composerImpl.m0(rememberedProgress)
        }
        val progress = rememberedProgress as x0.b1_2
        var rememberedInPredictiveBack = composerImpl.P()
        if (rememberedInPredictiveBack === empty) {
            rememberedInPredictiveBack = q_2.z(false)
            composerImpl.m0(rememberedInPredictiveBack)
        }
        val inPredictiveBack = rememberedInPredictiveBack as x0.w0
        // Back handling is enabled only while more than one entry is visible.
        val backEnabled = (visibleEntries.value as List<*>).size > 1
        val backChanged = composerImpl.f(visibleEntries) or composerImpl.h(composeNavigator)
        var backCallback = composerImpl.P()
        // Rebuilt when the visible-entry state or the navigator changes, so the callback never
        // holds a stale list.
        if (backChanged || backCallback === empty) {
            backCallback = androidx.lifecycle.f0_2(composeNavigator, visibleEntries, progress, inPredictiveBack, null, 12)
            composerImpl.m0(backCallback)
        }
        wc.n_2.g(backEnabled, backCallback as yd.e_2, composerImpl, 0)
        val lifecycleChanged = composerImpl.h(navController) or composerImpl.h(lifecycleOwner)
        var lifecycleEffect = composerImpl.P()
        if (lifecycleChanged || lifecycleEffect === empty) {
            lifecycleEffect = te.c_2(navController, 19, lifecycleOwner)
            composerImpl.m0(lifecycleEffect)
        }
        q_2.e(lifecycleOwner, lifecycleEffect as yd.c_2, composerImpl)
        val saveableStateHolder = k1.k_2.f(composerImpl)
        val currentBackStack = q_2.o(controller.i, composerImpl)
        var rememberedVisibleEntries = composerImpl.P()
        if (rememberedVisibleEntries === empty) {
            rememberedVisibleEntries = q_2.s(t0.f0_2(2, currentBackStack))
            composerImpl.m0(rememberedVisibleEntries)
        }
        val visibleEntriesState = rememberedVisibleEntries as x0.k2_2
        var backStackEntry = ld.m_2.L0(visibleEntriesState.value as List<*>) as w7.j_2?
        var rememberedZIndices = composerImpl.P()
        if (rememberedZIndices === empty) {
            rememberedZIndices = p.a0_2(6)
            composerImpl.m0(rememberedZIndices)
        }
        val zIndices = rememberedZIndices as p.a0_2
        if (backStackEntry != null) {
            composerImpl.b0(-1797250687)
            // popEnter is compared directly for some flag values of its group and counts as
            // changed outright when bits 19–20 read 0x100000. The enter group counts only when it
            // reads exactly 0x4000.
            val enterChanged = composerImpl.h(composeNavigator) or
                ((((fullDirty and 0x380000) xor 0x180000) > 1048576 && composerImpl.f(popEnterTransition)) ||
                    (fullDirty and 0x180000) == 1048576) or
                ((fullDirty and 0xe000) == 16384)
            var rememberedEnter = composerImpl.P()
            if (enterChanged || rememberedEnter === empty) {
                val callback = x7.o_2(composeNavigator, popEnterTransition, enterTransition, inPredictiveBack, 1)
                composerImpl.m0(callback)
                rememberedEnter = callback
            }
            val finalEnter = rememberedEnter as yd.c_2
            val exitChanged = composerImpl.h(composeNavigator) or
                ((((fullDirty and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.f(popExitTransition)) ||
                    (fullDirty and 0xc00000) == 8388608) or
                ((fullDirty and 0x70000) == 131072)
            var rememberedExit = composerImpl.P()
            if (exitChanged || rememberedExit === empty) {
                val callback = x7.o_2(composeNavigator, popExitTransition, exitTransition, inPredictiveBack, 0)
                composerImpl.m0(callback)
                rememberedExit = callback
            }
            val finalExit = rememberedExit as yd.c_2
            // Keyed to the null argument's group, so the size transform is rebuilt only when that
            // group reads 0x4000000 or nothing is stored yet.
            val sizeChanged = (fullDirty and 0xe000000) == 67108864
            var rememberedSize = composerImpl.P()
            if (sizeChanged || rememberedSize === empty) {
                rememberedSize = va.e_2(14)
                composerImpl.m0(rememberedSize)
            }
            val finalSize = rememberedSize as yd.c_2
            val navigatorChanged = composerImpl.h(composeNavigator)
            var backStackEffect = composerImpl.P()
            if (navigatorChanged || backStackEffect === empty) {
                backStackEffect = te.c_2(visibleEntriesState, 18, composeNavigator)
                composerImpl.m0(backStackEffect)
            }
            q_2.e(true, backStackEffect as yd.c_2, composerImpl)
            var rememberedTransitionState = composerImpl.P()
            if (rememberedTransitionState === empty) {
                rememberedTransitionState = s.n0_2(backStackEntry)
                composerImpl.m0(rememberedTransitionState)
            }
            val transitionState = rememberedTransitionState as s.n0_2
            val transitionStateChanged = composerImpl.f(transitionState)
            var rememberedTransition = composerImpl.P()
            if (transitionStateChanged || rememberedTransition === empty) {
                val snapshot = l1.o_2.e()
                val readObserver = snapshot?.e()
                val previousSnapshot = l1.o_2.h(snapshot)
                val createdTransition = try {
                    s.e1_2(transitionState, null, "entry")
                } finally {
                    l1.o_2.k(snapshot, previousSnapshot, readObserver)
                }
                composerImpl.m0(createdTransition)
                rememberedTransition = createdTransition
            }
            val transition = rememberedTransition as s.e1_2
            if (transitionState != null) {
                composerImpl.b0(-1357590553)
                var rememberedScope = composerImpl.P()
                if (rememberedScope === empty) {
                    rememberedScope = q_2.q(composerImpl)
                    composerImpl.m0(rememberedScope)
                }
                val coroutineScope = rememberedScope as he.a0_2
                val seekChanged = composerImpl.h(coroutineScope) or composerImpl.f(transitionState)
                var seekEffect = composerImpl.P()
                if (seekChanged || seekEffect === empty) {
                    seekEffect = a0.p0_2(transitionState, 24, coroutineScope)
                    composerImpl.m0(seekEffect)
                }
                q_2.e(coroutineScope, seekEffect as yd.c_2, composerImpl)
                val targetState = transitionState.c.value
                val currentState = transitionState.b.value
                val stateChanged = composerImpl.f(transitionState)
                var animationEffect = composerImpl.P()
                if (stateChanged || animationEffect === empty) {
                    animationEffect = e3_2(transitionState, null, 19)
                    composerImpl.m0(animationEffect)
                }
                q_2.h(targetState, currentState, animationEffect as yd.e_2, composerImpl)
                composerImpl.p(false)
            } else {
                composerImpl.b0(-1356604288)
                transition.a(transitionState.b.value, composerImpl, 0)
                composerImpl.p(false)
            }
            val transitionChanged = composerImpl.f(transition)
            var disposeEffect = composerImpl.P()
            if (transitionChanged || disposeEffect === empty) {
                disposeEffect = s.f1_2(transition, 1)
                composerImpl.m0(disposeEffect)
            }
            q_2.e(transition, disposeEffect as yd.c_2, composerImpl)
            // During predictive back the effect is keyed on progressValue; otherwise it is keyed
            // on the top entry.
            if (inPredictiveBack.value as Boolean) {
                composerImpl.b0(-1795016672)
                val progressValue = progress.f()
                val seekStateChanged = composerImpl.f(visibleEntries) or composerImpl.h(transitionState)
                var seekCallback = composerImpl.P()
                if (seekStateChanged || seekCallback === empty) {
                    seekCallback = ua.a0_2(transitionState, visibleEntries, progress, null, 12)
                    composerImpl.m0(seekCallback)
                }
                q_2.i(progressValue, composerImpl, seekCallback as yd.e_2)
                composerImpl.p(false)
            } else {
                composerImpl.b0(-1794598265)
                val entryChanged = composerImpl.h(transitionState) or composerImpl.h(backStackEntry) or
                    composerImpl.f(transition)
                var animateCallback = composerImpl.P()
                if (entryChanged || animateCallback === empty) {
                    animateCallback = g3_2(transitionState, backStackEntry, transition, null, 24)
                    composerImpl.m0(animateCallback)
                }
                q_2.i(backStackEntry, composerImpl, animateCallback as yd.e_2)
                composerImpl.p(false)
            }
            val specChanged = composerImpl.h(zIndices) or composerImpl.h(composeNavigator) or
                composerImpl.f(finalEnter) or composerImpl.f(finalExit) or composerImpl.f(finalSize)
            var rememberedSpec = composerImpl.P()
            if (specChanged || rememberedSpec === empty) {
                rememberedSpec = z2_2(
                    zIndices, composeNavigator, finalEnter, finalExit, finalSize, visibleEntriesState,
                    inPredictiveBack, 2
                )
                composerImpl.m0(rememberedSpec)
            }
            val transitionSpec = rememberedSpec as yd.c_2
            var rememberedContentKey = composerImpl.P()
            if (rememberedContentKey === empty) {
                rememberedContentKey = va.e_2(16)
                composerImpl.m0(rememberedContentKey)
            }
            r.g_2.a(
                transition,
                modifier,
                transitionSpec,
                contentAlignment,
                rememberedContentKey as yd.c_2,
                h1.h.e(
                    820763100,
                    ra.m_2(transitionState, backStackEntry, saveableStateHolder, inPredictiveBack, visibleEntriesState),
                    composerImpl
                ),
                composerImpl,
                ((fullDirty shr 3) and 0x70) or 0x36000 or (fullDirty and 0x1c00)
            )
            val currentTarget = transition.a.i()
            val targetValue = transition.d.value
            val finishChanged = composerImpl.f(transition) or composerImpl.h(navController) or
                composerImpl.h(backStackEntry) or composerImpl.h(composeNavigator) or composerImpl.h(zIndices)
            var finishEffect = composerImpl.P()
            if (finishChanged || finishEffect === empty) {
                val effect = o3_2(
                    transition, navController, backStackEntry, zIndices, visibleEntriesState,
                    composeNavigator, null, 2
                )
                composerImpl.m0(effect)
                finishEffect = effect
            }
            // Keyed on the current and target values, so this effect runs again whenever either
            // one changes.
            q_2.h(currentTarget, targetValue, finishEffect as yd.e_2, composerImpl)
            composerImpl.p(false)
        } else {
            composerImpl.b0(-1789446406)
            composerImpl.p(false)
        }
        // Without a "dialog" navigator, dialogs are skipped and the restart scope is installed
        // before returning.
        val dialogNavigator = navigatorProvider.b("dialog") as? x7.n_2
        if (dialogNavigator == null) {
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = x7.p_2(
                    navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, changed, 0
                )
            }
            return
        }
        wc.n_2.c(dialogNavigator, composerImpl, 0)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = x7.p_2(
            navController, graph, modifier, contentAlignment, enterTransition, exitTransition,
            popEnterTransition, popExitTransition, changed, 1
        )
    }
}

/**
 * Shows text in a full-width box. When bit 2 of defaults is set, color is ignored and e() of the
 * theme value is used instead.
 */
fun CaptionText(text: String, color: Long, composer: k_2, changed: Int, defaults: Int) {
    val composerImpl = composer as g0
    composerImpl.d0(-682445380)
    val textDirty = if ((changed and 6) == 0) changed or (if (composerImpl.f(text)) 4 else 2) else changed
    // The color's group is computed only when the color is not defaulted.
    val colorDirty = if ((defaults and 2) == 0 && composerImpl.e(color)) 32 else 16
    var dirty = textDirty or colorDirty
    var textColor = color
    if (composerImpl.S(dirty and 1, (dirty and 0x13) != 18)) {
        composerImpl.X()
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.V()
            if ((defaults and 2) != 0) {
                // The color group is cleared because the value no longer comes from the argument.
                dirty = dirty and 0x70.inv()
            }
        } else if ((defaults and 2) != 0) {
            textColor = (composerImpl.j(u8.k_2.a) as u8.i_2).e()
            dirty = dirty and 0x70.inv()
        }
        composerImpl.q()
        val boxModifier = a0.d_2.r(d1_2.d(m_2.p, 1.0f), 0.0f, 4f, 0.0f, 0.0f, 13)
        val measurePolicy = s_2.d(n1.b_2.t, false)
        val keyHash = composerImpl.T.hashCode()
        val locals = composerImpl.l()
        val materializedModifier = n1.a_2.c(boxModifier, composerImpl)
        val constructor = n2.f_2.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(measurePolicy, composerImpl, n2.f_2.e)
        q_2.H(locals, composerImpl, n2.f_2.d)
        q_2.H(keyHash, composerImpl, n2.f_2.f)
        q_2.D(composerImpl, n2.f_2.g)
        q_2.H(materializedModifier, composerImpl, n2.f_2.c)
        c1_2.b(
            text, null, textColor, a.a_2.C(13), null, 0L, j3.k_2(3), 0L, 0, false, 0, 0, null, null,
            composerImpl, (dirty and 0xe) or 0xc00 or ((dirty shl 3) and 0x380), 0, 130546
        )
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // The restart lambda receives the resolved textColor, so later passes keep the theme color
        // picked here.
        scope.d = c_2(changed, defaults, textColor, text)
    }
}

/**
 * Shows the two sort tabs next to a centred block. In order of precedence, the block holds the
 * header's avatar and name, a headerText for which A0 is false, or a loading message.
 */
fun PublisherHeaderBar(
    modifier: p_2,
    header: PublisherHeader?,
    headerText: String?,
    sortOrder: PlaybackOptions,
    timeFocusRequester: y_2,
    hotFocusRequester: y_2,
    focusRequestKey: Int,
    onMoveToContent: yd.a_2,
    onSortChange: yd.c_2,
    composer: k_2,
    changed: Int
) {
    val horizontalCenter = n1.b_2.C
    val center = n1.b_2.t
    val composerImpl = composer as g0
    composerImpl.d0(-196515685)
    val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or (if (composerImpl.f(header)) 32 else 16) or
        (if (composerImpl.f(headerText)) 256 else 128) or
        (if (composerImpl.d(sortOrder.ordinal)) 2048 else 1024) or
        (if (composerImpl.d(focusRequestKey)) 1048576 else 524288) or
        (if (composerImpl.h(onMoveToContent)) 8388608 else 4194304) or
        (if (composerImpl.h(onSortChange)) 67108864 else 33554432)
    if (composerImpl.S(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        val isLight = composerImpl.j(LocalLightTheme) as Boolean
        val nameColor = if (isLight) u1.z_2.d(4279769372L) else u1.u_2.e
        val avatarBackground = if (isLight) u1.z_2.d(4293125608L) else u1.u_2.c
        // The focus effect restarts when sortOrder or focusRequestKey changes, so a new key asks
        // for focus again even with the sort unchanged.
        val focusChanged = ((dirty and 0x1c00) == 2048) or ((0x380000 and dirty) == 1048576)
        var focusEffect = composerImpl.P()
        val empty = j_2.a
        if (focusChanged || focusEffect === empty) {
            val effect = ua.a0_2(focusRequestKey, sortOrder, timeFocusRequester, hotFocusRequester, null)
            composerImpl.m0(effect)
            focusEffect = effect
        }
        // shr 6 moves headerText's flags from bits 7–9 to bits 1–3, where the text sits as first
        // argument of c1_2.b below.
        val shiftedDirty = dirty shr 6
        q_2.h(focusRequestKey, sortOrder, focusEffect as yd.e_2, composerImpl)
        val topStart = n1.b_2.p
        val boxPolicy = s_2.d(topStart, false)
        val keyHash = composerImpl.T.hashCode()
        val locals = composerImpl.l()
        val boxModifier = n1.a_2.c(modifier, composerImpl)
        val constructor = n2.f_2.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        q_2.H(boxPolicy, composerImpl, setMeasurePolicy)
        val setLocals = n2.f_2.d
        q_2.H(locals, composerImpl, setLocals)
        val setKeyHash = n2.f_2.f
        q_2.H(keyHash, composerImpl, setKeyHash)
        val nodeInit = n2.f_2.g
        q_2.D(composerImpl, nodeInit)
        val setModifier = n2.f_2.c
        q_2.H(boxModifier, composerImpl, setModifier)
        val tabsAlignment = n1.b_2.u
        val boxScope = a0.x.a
        val tabsModifier = boxScope.a(tabsAlignment)
        val spacing = 8f
        val tabsArrangement = a0.k_2.g(spacing)
        val verticalCenter = n1.b_2.z
        val tabsPolicy = y0_2.a(tabsArrangement, verticalCenter, composerImpl, 54)
        val tabsKeyHash = composerImpl.T.hashCode()
        val tabsLocals = composerImpl.l()
        val tabsMaterialized = n1.a_2.c(tabsModifier, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(tabsPolicy, composerImpl, setMeasurePolicy)
        q_2.H(tabsLocals, composerImpl, setLocals)
        s3.d_2.i(tabsKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
        q_2.H(tabsMaterialized, composerImpl, setModifier)
        val isTime = sortOrder == PlaybackOptions.TIME
        val sortChangeDirty = dirty and 0xe000000
        // The tab lambdas are rebuilt only when onSortChange's group, bits 25–27, reads 0x4000000.
        val timeClickChanged = sortChangeDirty == 67108864
        var timeClick = composerImpl.P()
        if (timeClickChanged || timeClick === empty) {
            timeClick = ib.a1_2(4, onSortChange)
            composerImpl.m0(timeClick)
        }
        val onTimeClick = timeClick as yd.a_2
        // onMoveToContent's flags sit in bits 22–24. shr 9 moves them to bits 13–15, its fifth
        // position in FilterTab.
        val tabDirty = (dirty shr 9) and 0xe000
        FilterTab("\u65f6\u95f4", isTime, timeFocusRequester, onTimeClick, onMoveToContent, composerImpl, 0x186 or tabDirty)
        val isHot = sortOrder == PlaybackOptions.HOT
        val hotClickChanged = sortChangeDirty == 67108864
        var hotClick = composerImpl.P()
        if (hotClickChanged || hotClick === empty) {
            hotClick = ib.a1_2(5, onSortChange)
            composerImpl.m0(hotClick)
        }
        FilterTab("\u70ed\u5ea6", isHot, hotFocusRequester, hotClick as yd.a_2, onMoveToContent, composerImpl, 0x186 or tabDirty)
        composerImpl.p(true)
        val infoModifier = d1_2.d(boxScope.a(n1.b_2.q), 0.6f)
        val infoPolicy = s_2.d(topStart, false)
        val infoKeyHash = composerImpl.T.hashCode()
        val infoLocals = composerImpl.l()
        val infoMaterialized = n1.a_2.c(infoModifier, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(infoPolicy, composerImpl, setMeasurePolicy)
        q_2.H(infoLocals, composerImpl, setLocals)
        s3.d_2.i(infoKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
        q_2.H(infoMaterialized, composerImpl, setModifier)
        val baseModifier = m_2.p
        if (header != null) {
            composerImpl.b0(1773630491)
            val rowModifier = boxScope.a(center)
            val rowPolicy = y0_2.a(a0.k_2.g(12f), verticalCenter, composerImpl, 54)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocals = composerImpl.l()
            val rowMaterialized = n1.a_2.c(rowModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(rowPolicy, composerImpl, setMeasurePolicy)
            q_2.H(rowLocals, composerImpl, setLocals)
            s3.d_2.i(rowKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(rowMaterialized, composerImpl, setModifier)
            // The face is requested at 88 by 88, twice the 44 size it is drawn at.
            d9.o_2.b(
                ae.a_2.K(header.face, 88, 88, composerImpl),
                null,
                u.m_2.f(r1.h.a(d1_2.j(baseModifier, 44f), h0.f_2.a), avatarBackground, u1.z_2.b),
                composerImpl,
                1572912,
                4024
            )
            val name = header.name
            // A name for which A0 holds falls back to a fixed label, so the row never shows that
            // name.
            c1_2.b(
                if (ee.j_2.A0(name)) "\u672a\u77e5\u53d1\u5e03\u8005" else name, null, nameColor, a.a_2.C(28),
                c3.k_2.u, 0L, j3.k_2(3), 0L, 2, false, 1, 0, null, null, composerImpl, 199680, 3120, 120274
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else if (headerText != null && !ee.j_2.A0(headerText)) {
            composerImpl.b0(1775075029)
            val columnModifier = boxScope.a(center)
            val columnPolicy = a0.b0_2.a(a0.k_2.g(spacing), horizontalCenter, composerImpl, 54)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnMaterialized = n1.a_2.c(columnModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(columnPolicy, composerImpl, setMeasurePolicy)
            q_2.H(columnLocals, composerImpl, setLocals)
            s3.d_2.i(columnKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(columnMaterialized, composerImpl, setModifier)
            a0.d_2.d(d1_2.f(baseModifier, 72f), composerImpl)
            c1_2.b(
                headerText, null, (composerImpl.j(u8.k_2.a) as u8.i_2).b(), a.a_2.C(14), null, 0L, j3.k_2(3), 0L,
                0, false, 0, 0, null, null, composerImpl, (shiftedDirty and 0xe) or 0xc00, 0, 130546
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            composerImpl.b0(1775748070)
            val columnModifier = boxScope.a(center)
            val columnPolicy = a0.b0_2.a(a0.k_2.g(spacing), horizontalCenter, composerImpl, 54)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnMaterialized = n1.a_2.c(columnModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(columnPolicy, composerImpl, setMeasurePolicy)
            q_2.H(columnLocals, composerImpl, setLocals)
            s3.d_2.i(columnKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(columnMaterialized, composerImpl, setModifier)
            a0.d_2.d(d1_2.f(baseModifier, 96f), composerImpl)
            c1_2.b(
                "\u6b63\u5728\u52a0\u8f7d\u53d1\u5e03\u8005\u4fe1\u606f...", null,
                (composerImpl.j(u8.k_2.a) as u8.i_2).e(), a.a_2.C(14), null, 0L, null, 0L, 0, false, 0, 0, null,
                null, composerImpl, 3078, 0, 131058
            )
            composerImpl.p(true)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        composerImpl.p(true)
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = ib.w0(
            modifier, header, headerText, sortOrder, timeFocusRequester, hotFocusRequester, focusRequestKey,
            onMoveToContent, onSortChange, changed
        )
    }
}

/**
 * Publisher page with a header bar and sort tabs above a message or the video grid. viewModel
 * defaults to one obtained from the LocalViewModelStoreOwner.
 */
fun PublisherScreen(
    mid: Long,
    initialName: String?,
    initialFace: String?,
    onOpenVideo: yd.c_2,
    viewModel: PublisherViewModel?,
    composer: k_2,
    changed: Int
) {
    val center = n1.b_2.t
    val composerImpl = composer as g0
    composerImpl.d0(-448938873)
    val dirty = changed or (if (composerImpl.e(mid)) 4 else 2) or (if (composerImpl.f(initialName)) 32 else 16) or
        (if (composerImpl.f(initialFace)) 256 else 128) or (if (composerImpl.h(onOpenVideo)) 2048 else 1024) or
        // 0x2000 puts viewModel's group at its "2" value. The group is cleared again once the
        // model is resolved.
        0x2000
    val resolvedViewModel: PublisherViewModel?
    if (composerImpl.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        composerImpl.X()
        val model: PublisherViewModel
        val resolvedDirty: Int
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.V()
            resolvedDirty = dirty and 0xe000.inv()
            // In this branch the passed viewModel must not be null.
            model = viewModel!!
        } else {
            val owner = h5.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is androidx.lifecycle.k_2) owner.c() else g5.a_2.b
            model = a.a_2.Y(PublisherViewModel::class, owner, null, creationExtras, composerImpl) as PublisherViewModel
            resolvedDirty = dirty and 0xe000.inv()
        }
        composerImpl.q()
        val uiState = cf.g_2.q(model.uiState, composerImpl)
        val rememberedTimeFocus = composerImpl.P()
        val empty = j_2.a
        val timeFocusRequester = (if (rememberedTimeFocus === empty) a1.b_2.r(composerImpl) else rememberedTimeFocus) as y_2
        val rememberedHotFocus = composerImpl.P()
        val hotFocusRequester = (if (rememberedHotFocus === empty) a1.b_2.r(composerImpl) else rememberedHotFocus) as y_2
        var rememberedGridFocus = composerImpl.P()
        if (rememberedGridFocus === empty) {
            rememberedGridFocus = GridFocusHolder()
            composerImpl.m0(rememberedGridFocus)
        }
        val gridFocus = rememberedGridFocus as GridFocusHolder
        val backgroundColor = u1.z_2.d(if (composerImpl.j(LocalLightTheme) as Boolean) 4294244088L else 4279309077L)
        var rememberedFocusCounter = composerImpl.P()
        if (rememberedFocusCounter === empty) {
            rememberedFocusCounter = x0.c1_2(0)
            composerImpl.m0(rememberedFocusCounter)
        }
        val focusRequestCounter = rememberedFocusCounter as x0.c1_2
        val midDirty = resolvedDirty and 0xe
        val headerChanged = ((resolvedDirty and 0x380) == 256) or ((midDirty == 4) or ((resolvedDirty and 0x70) == 32))
        var rememberedHeader = composerImpl.P()
        if (headerChanged || rememberedHeader === empty) {
            // A header is seeded only for a positive mid and a name for which A0 is false, and a
            // null face becomes "". It is rebuilt when the mid, name or face group reads changed.
            val initialHeader = if (mid > 0L && initialName != null && !ee.j_2.A0(initialName)) {
                PublisherHeader(mid, initialName, initialFace ?: "")
            } else {
                null
            }
            composerImpl.m0(initialHeader)
            rememberedHeader = initialHeader
        }
        val header = rememberedHeader as PublisherHeader?
        val loadChanged = composerImpl.h(model) or (midDirty == 4) or composerImpl.f(header)
        var loadEffect = composerImpl.P()
        if (loadChanged || loadEffect === empty) {
            val effect = d_2(model, mid, header, null)
            composerImpl.m0(effect)
            loadEffect = effect
        }
        // Loading restarts when mid or the seeded header changes.
        q_2.h(mid, header, loadEffect as yd.e_2, composerImpl)
        val gridFocusChanged = composerImpl.f(gridFocus)
        var rememberedMoveToContent = composerImpl.P()
        if (gridFocusChanged || rememberedMoveToContent === empty) {
            rememberedMoveToContent = ib.x2_2(gridFocus, 1)
            composerImpl.m0(rememberedMoveToContent)
        }
        val onMoveToContent = rememberedMoveToContent as yd.a_2
        val fillMaxSize = d1_2.c
        val rootModifier = u.m_2.f(fillMaxSize, backgroundColor, u1.z_2.b)
        val rootPolicy = s_2.d(n1.b_2.p, false)
        val keyHash = composerImpl.T.hashCode()
        val locals = composerImpl.l()
        val rootMaterialized = n1.a_2.c(rootModifier, composerImpl)
        val constructor = n2.f_2.b
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        val setMeasurePolicy = n2.f_2.e
        q_2.H(rootPolicy, composerImpl, setMeasurePolicy)
        val setLocals = n2.f_2.d
        q_2.H(locals, composerImpl, setLocals)
        val setKeyHash = n2.f_2.f
        q_2.H(keyHash, composerImpl, setKeyHash)
        val nodeInit = n2.f_2.g
        q_2.D(composerImpl, nodeInit)
        val setModifier = n2.f_2.c
        q_2.H(rootMaterialized, composerImpl, setModifier)
        val topArrangement = a0.k_2.c
        val startAlignment = n1.b_2.B
        val columnPolicy = a0.b0_2.a(topArrangement, startAlignment, composerImpl, 0)
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.l()
        val columnMaterialized = n1.a_2.c(fillMaxSize, composerImpl)
        composerImpl.f0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.p0()
        }
        q_2.H(columnPolicy, composerImpl, setMeasurePolicy)
        q_2.H(columnLocals, composerImpl, setLocals)
        s3.d_2.i(columnKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
        q_2.H(columnMaterialized, composerImpl, setModifier)
        val baseModifier = m_2.p
        val fullWidth = d1_2.d(baseModifier, 1.0f)
        val horizontalPadding = 32f
        val headerModifier = a0.d_2.q(fullWidth, horizontalPadding, horizontalPadding, horizontalPadding, 12)
        val stateHeader = (uiState.value as PublisherUiState).header
        val stateHeaderText = (uiState.value as PublisherUiState).headerText
        val sortOrder = (uiState.value as PublisherUiState).sortOrder
        // The counter's value is passed as focusRequestKey, so any change to it restarts the
        // header's focus effect.
        val focusRequestKey = focusRequestCounter.f()
        val modelChanged = composerImpl.h(model)
        var rememberedChangeSort = composerImpl.P()
        if (modelChanged || rememberedChangeSort === empty) {
            rememberedChangeSort = va.d1_2(
                1, model, PublisherViewModel::class.java, "changeSort",
                "changeSort(Lcom/dalnedex/app/data/repository/PublisherRepository\$PublisherSortOrder;)V", 0, 4
            )
            composerImpl.m0(rememberedChangeSort)
        }
        PublisherHeaderBar(
            headerModifier, stateHeader, stateHeaderText, sortOrder, timeFocusRequester, hotFocusRequester,
            focusRequestKey, onMoveToContent, rememberedChangeSort as yd.c_2, composerImpl, 221184
        )
        // Messages replace the grid only while there are no videos, checked as loading, then
        // error, then empty. With videos present, an error shows as a caption under the grid.
        if ((uiState.value as PublisherUiState).isLoading && (uiState.value as PublisherUiState).videos.isEmpty()) {
            composerImpl.b0(-1753738670)
            val messageModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val messagePolicy = s_2.d(center, false)
            val messageKeyHash = composerImpl.T.hashCode()
            val messageLocals = composerImpl.l()
            val messageMaterialized = n1.a_2.c(messageModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(messagePolicy, composerImpl, setMeasurePolicy)
            q_2.H(messageLocals, composerImpl, setLocals)
            s3.d_2.i(messageKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(messageMaterialized, composerImpl, setModifier)
            c1_2.b(
                "\u6b63\u5728\u52a0\u8f7d\u53d1\u5e03\u8005\u89c6\u9891...", null,
                (composerImpl.j(u8.k_2.a) as u8.i_2).e(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composerImpl, 6, 0, 131066
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else if ((uiState.value as PublisherUiState).error != null && (uiState.value as PublisherUiState).videos.isEmpty()) {
            composerImpl.b0(-1753202401)
            val messageModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val messagePolicy = s_2.d(center, false)
            val messageKeyHash = composerImpl.T.hashCode()
            val messageLocals = composerImpl.l()
            val messageMaterialized = n1.a_2.c(messageModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(messagePolicy, composerImpl, setMeasurePolicy)
            q_2.H(messageLocals, composerImpl, setLocals)
            s3.d_2.i(messageKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(messageMaterialized, composerImpl, setModifier)
            val error = (uiState.value as PublisherUiState).error
            val message = error ?: "\u53d1\u5e03\u8005\u89c6\u9891\u52a0\u8f7d\u5931\u8d25"
            val errorColor = (composerImpl.j(u8.k_2.a) as u8.i_2).b()
            c1_2.b(
                message, a0.d_2.p(baseModifier, 48f, 0.0f, 2), errorColor, 0L, null, 0L, j3.k_2(3), 0L, 0, false,
                0, 0, null, null, composerImpl, 48, 0, 130552
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else if ((uiState.value as PublisherUiState).videos.isEmpty()) {
            composerImpl.b0(-1752559120)
            val messageModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val messagePolicy = s_2.d(center, false)
            val messageKeyHash = composerImpl.T.hashCode()
            val messageLocals = composerImpl.l()
            val messageMaterialized = n1.a_2.c(messageModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(messagePolicy, composerImpl, setMeasurePolicy)
            q_2.H(messageLocals, composerImpl, setLocals)
            s3.d_2.i(messageKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(messageMaterialized, composerImpl, setModifier)
            c1_2.b(
                "\u8be5\u53d1\u5e03\u8005\u6682\u65f6\u6ca1\u6709\u53ef\u663e\u793a\u7684\u89c6\u9891", null,
                (composerImpl.j(u8.k_2.a) as u8.i_2).e(), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                composerImpl, 6, 0, 131066
            )
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            composerImpl.b0(-1752017612)
            val listModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val listPolicy = a0.b0_2.a(topArrangement, startAlignment, composerImpl, 0)
            val listKeyHash = composerImpl.T.hashCode()
            val listLocals = composerImpl.l()
            val listMaterialized = n1.a_2.c(listModifier, composerImpl)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.p0()
            }
            q_2.H(listPolicy, composerImpl, setMeasurePolicy)
            q_2.H(listLocals, composerImpl, setLocals)
            s3.d_2.i(listKeyHash, composerImpl, setKeyHash, composerImpl, nodeInit)
            q_2.H(listMaterialized, composerImpl, setModifier)
            val videos = (uiState.value as PublisherUiState).videos
            val contentPadding = a0.v0(horizontalPadding, 16f, horizontalPadding, 48f)
            val gridModifier = e0_2.a(d1_2.d(baseModifier, 1.0f))
            val gridSortOrder = (uiState.value as PublisherUiState).sortOrder
            val loadMoreModelChanged = composerImpl.h(model)
            var rememberedLoadMore = composerImpl.P()
            if (loadMoreModelChanged || rememberedLoadMore === empty) {
                rememberedLoadMore = va.a1_2(0, model, PublisherViewModel::class.java, "loadMore", "loadMore()V", 0, 4)
                composerImpl.m0(rememberedLoadMore)
            }
            val stateChanged = composerImpl.f(uiState)
            var rememberedCanLoadMore = composerImpl.P()
            if (stateChanged || rememberedCanLoadMore === empty) {
                rememberedCanLoadMore = j0_2(uiState, 4)
                composerImpl.m0(rememberedCanLoadMore)
            }
            val canLoadMore = rememberedCanLoadMore as yd.a_2
            val loadMore = rememberedLoadMore as yd.a_2
            var rememberedFocusRequest = composerImpl.P()
            if (rememberedFocusRequest === empty) {
                rememberedFocusRequest = r0.r_2(11, focusRequestCounter)
                composerImpl.m0(rememberedFocusRequest)
            }
            val onRequestHeaderFocus = rememberedFocusRequest as yd.a_2
            // Rebuilt when the model changes or onOpenVideo's group, bits 10–12, reads 0x800.
            val clickChanged = composerImpl.h(model) or ((resolvedDirty and 0x1c00) == 2048)
            var rememberedVideoClick = composerImpl.P()
            if (clickChanged || rememberedVideoClick === empty) {
                rememberedVideoClick = a0.y_2(model, 24, onOpenVideo)
                composerImpl.m0(rememberedVideoClick)
            }
            VideoGrid(
                videos, gridModifier, 4, contentPadding, gridFocus, null, null, null, gridSortOrder, false, 0,
                false, null, null, false, false, null, 4, canLoadMore, loadMore, null, null, null, false,
                onRequestHeaderFocus, null, null, null, rememberedVideoClick as yd.e_2, composerImpl, 384,
                12582960, 24576, 519173856
            )
            if ((uiState.value as PublisherUiState).isLoadingMore) {
                composerImpl.b0(-1311067612)
                // defaults 2 means the 0L color is ignored and the theme color applies.
                CaptionText("\u6b63\u5728\u52a0\u8f7d\u66f4\u591a\u89c6\u9891...", 0L, composerImpl, 6, 2)
                composerImpl.p(false)
            } else {
                composerImpl.b0(-1310971512)
                composerImpl.p(false)
            }
            if ((uiState.value as PublisherUiState).error != null && !(uiState.value as PublisherUiState).videos.isEmpty()) {
                composerImpl.b0(-1310876311)
                val error = (uiState.value as PublisherUiState).error
                // defaults 0 keeps the passed error color instead of the theme default.
                CaptionText(
                    error ?: "\u53d1\u5e03\u8005\u89c6\u9891\u52a0\u8f7d\u5931\u8d25",
                    (composerImpl.j(u8.k_2.a) as u8.i_2).b(),
                    composerImpl,
                    0,
                    0
                )
                composerImpl.p(false)
            } else {
                composerImpl.b0(-1310631256)
                composerImpl.p(false)
            }
            composerImpl.p(true)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        composerImpl.p(true)
        resolvedViewModel = model
    } else {
        composerImpl.V()
        resolvedViewModel = viewModel
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = b_2(mid, initialName, initialFace, onOpenVideo, resolvedViewModel, changed)
    }
}

/**
 * Sort tab whose colors follow the order focused, then selected, then idle. Focus is tracked in a
 * locally remembered flag.
 */
fun FilterTab(
    text: String,
    selected: Boolean,
    focusRequester: y_2,
    onClick: yd.a_2,
    onMoveToContent: yd.a_2,
    composer: k_2,
    changed: Int
) {
    val composerImpl = composer as g0
    composerImpl.d0(1443746875)
    var dirty = if ((changed and 6) == 0) (if (composerImpl.f(text)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(selected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(focusRequester)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(onMoveToContent)) 16384 else 8192)
    }
    if (composerImpl.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        var rememberedFocused = composerImpl.P()
        val empty = j_2.a
        if (rememberedFocused === empty) {
            rememberedFocused = q_2.z(false)
            composerImpl.m0(rememberedFocused)
        }
        val focused = rememberedFocused as x0.w0
        val isLight = composerImpl.j(LocalLightTheme) as Boolean
        // Focus outranks selection: a focused tab takes the focused color whether or not it is
        // selected.
        val containerColor = if (focused.value as Boolean) {
            if (isLight) u1.z_2.d(4294668953L) else u1.u_2.e
        } else if (selected) {
            if (isLight) u1.z_2.c(352023193) else u1.u_2.c(0.22f, u1.u_2.e)
        } else {
            u1.z_2.c(if (isLight) 167772160 else 570425344)
        }
        val focusedContainerColor = if (isLight) u1.z_2.d(4294668953L) else u1.u_2.e
        val pressedContainerColor: Long
        // In the light theme the pressed color does not depend on selection.
        if (isLight) {
            pressedContainerColor = u1.z_2.d(4293025411L)
        } else if (selected) {
            pressedContainerColor = u1.u_2.c(0.78f, u1.u_2.e)
        } else {
            pressedContainerColor = u1.z_2.c(872415231)
        }
        val contentColor = if (focused.value as Boolean) {
            if (isLight) u1.u_2.e else u1.z_2.d(4279374354L)
        } else if (selected) {
            if (isLight) u1.z_2.d(4294668953L) else u1.u_2.e
        } else {
            if (isLight) u1.z_2.d(4284573293L) else u1.u_2.e
        }
        val focusModifier = s1.d_2.k(m_2.p, focusRequester)
        var rememberedFocusChange = composerImpl.P()
        if (rememberedFocusChange === empty) {
            rememberedFocusChange = i0_2(focused, 6)
            composerImpl.m0(rememberedFocusChange)
        }
        val trackedModifier = s1.d_2.t(focusModifier, rememberedFocusChange as yd.c_2)
        // The key handler is rebuilt only when onMoveToContent's group reads 0x4000.
        val keyHandlerChanged = (dirty and 0xe000) == 16384
        var rememberedKeyHandler = composerImpl.P()
        if (keyHandlerChanged || rememberedKeyHandler === empty) {
            rememberedKeyHandler = r1_2(6, onMoveToContent)
            composerImpl.m0(rememberedKeyHandler)
        }
        val tabModifier = f2.d_2.e(trackedModifier, rememberedKeyHandler as yd.c_2)
        val shape = u8.e_2.d(null, null, composerImpl, 31)
        val scale = u8.e_2.c(1.0f, 29)
        val colors = u8.e_2.b(containerColor, focusedContainerColor, pressedContainerColor, composerImpl, 0, 234)
        val noBorder = u8.o_2.c
        q0_2.a(
            onClick, tabModifier, false, 0.0f, shape, colors, scale, null, u8.f_2(noBorder, noBorder, noBorder), null,
            h1.h.e(-1839216644, a_2(contentColor, text, selected), composerImpl), composerImpl,
            (dirty shr 9) and 0xe, 48, 1308
        )
    } else {
        composerImpl.V()
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = m0_2(text, selected, focusRequester, onClick, onMoveToContent, changed)
    }
}

/** Adds a value under a key of a multi-value map, turning the slot into a set once it holds more than one value. */
fun mergeValue(map: p.j0_2<Any?, Any?>, key: Any?, value: Any?) {
    val index = map.f(key)
    // A negative index means the key is absent and encodes the free slot as its bitwise inverse,
    // so -4 stands for slot 3.
    val absent = index < 0
    val existing = if (absent) null else map.c[index]
    var merged = value
    // An absent key, or one stored with null, simply takes the new value.
    if (existing != null) {
        merged = if (existing is p.k0_2<*>) {
            (existing as p.k0_2<Any?>).a(value)
            existing
        } else if (existing !== value) {
            val values = p.k0_2<Any?>()
            values.a(existing)
            values.a(value)
            values
        } else {
            existing
        }
    }
    if (absent) {
        val insertAt = index.inv()
        // Keys and values share the slot index, so both are written at the same position.
        map.b[insertAt] = key
        map.c[insertAt] = merged
        return
    }
    map.c[index] = merged
}

fun createEmptyMap(): p.j0_2<Any?, Any?> {
    return p.j0_2()
}

fun asciiEqualsIgnoreCase(first: String, second: String): Boolean {
    val length = first.length
    // Identical references return true at once. Strings of different lengths return false without
    // comparing characters.
    if (first !== second) {
        if (length == second.length) {
            for (index in 0 until length) {
                val firstChar = first[index]
                val secondChar = second[index]
                if (firstChar != secondChar) {
                    // Setting bit 0x20 folds 'A'..'Z' onto 'a'..'z', so subtracting 97 gives 0..25
                    // for letters. Anything else falls outside that range: '@' gives -1, which as
                    // a Char is 0xFFFF, and '[' gives 26.
                    val letterOffset = ((firstChar.code or 0x20) - 97).toChar()
                    // Unequal characters pass only when the first is an ASCII letter and both fold
                    // to the same offset. For example, 'Q' and 'q' both give 16. Non-ASCII
                    // characters never pass this test.
                    if (letterOffset >= '\u001a' || letterOffset != ((secondChar.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }
        return false
    }
    return true
}

fun isAsciiUpperCase(c: Char): Boolean {
    return c >= 'A' && c <= 'Z'
}

fun mainAxisSize(layoutInfo: d0.q_2, orientation: g1_2): Int {
    // The packed value holds one size in the high 32 bits and the other in the low 32, and
    // Vertical reads the low half. For example, o = (1080 shl 32) or 1920 gives 1920 for Vertical
    // and 1080 otherwise.
    return (if (orientation == g1_2.Vertical) layoutInfo.o and 0xffffffffL else layoutInfo.o shr 32).toInt()
}

/**
 * Empty input returns the shared empty list without parsing. Any parse error is logged and yields
 * the same list, so partial results are never returned.
 */
fun parseDanmakuSegment(data: ByteArray): List<Any?> {
    val length = data.size
    val empty = ld.r_2.p
    if (length == 0) {
        return empty
    }
    try {
        val elemsList = DmSegMobileReply.parseFrom(data).elemsList
        val items = ArrayList<Any?>()
        for (elem in elemsList) {
            val id = elem.id
            val progress = elem.progress
            val mode = elem.mode
            val fontsize = elem.fontsize
            val color = elem.color
            val midHash = elem.midHash
            val content = elem.content
            val weight = elem.weight
            val pool = elem.pool
            var item: app.danmaku2.DanmakuItem? = app.danmaku2.DanmakuItem(id, progress, mode, fontsize, color, midHash, content, weight, pool)
            // Elements whose content satisfies A0 are dropped, so the result may be shorter than
            // elemsList.
            if (ee.j_2.A0(content)) {
                item = null
            }
            if (item != null) {
                items.add(item)
            }
        }
        return items
    } catch (e: Exception) {
        Log.e("DanmakuProto", "Failed to parse protobuf danmaku: " + e.message, e)
        return empty
    }
}

fun parseDanmakuMetadata(bytes: ByteArray): app.danmaku2.DanmakuMetadata {
    // Empty input, like a parse failure below, yields metadata built from defaults with flag 511.
    if (bytes.size == 0) {
        return app.danmaku2.DanmakuMetadata(0, null, null, 0L, null, 511)
    }
    try {
        val reply = DmWebViewReply.parseFrom(bytes)
        // Protobuf getters return a default instance for an unset message field rather than null,
        // so the has-checks are what tell missing parts apart.
        val dmSetting: DanmuWebPlayerConfig? = if (reply.hasDmSetting()) reply.dmSetting else null
        val state = reply.state
        val textSide = reply.textSide
        var dmSge: DmSegConfig? = reply.dmSge
        // Without this check an absent segment config would become one built from default page
        // size and total.
        if (!reply.hasDmSge()) {
            dmSge = null
        }
        val segmentConfig = if (dmSge != null) app.danmaku2.DanmakuSegmentConfig(dmSge.pageSize, dmSge.total) else null
        val count = reply.count
        val settings = if (dmSetting != null) {
            app.danmaku2.DanmakuSettings(
                dmSetting.dmSwitch, dmSetting.aiSwitch, dmSetting.aiLevel,
                dmSetting.blocktop, dmSetting.blockscroll, dmSetting.blockbottom,
                dmSetting.blockcolor, dmSetting.blockspecial, dmSetting.opacity,
                dmSetting.dmarea, dmSetting.speedplus, dmSetting.fontsize
            )
        } else {
            null
        }
        return app.danmaku2.DanmakuMetadata(state, textSide, segmentConfig, count, settings, 184)
    } catch (e: Exception) {
        Log.e("DanmakuProto", "Failed to parse danmaku metadata: " + e.message, e)
        return app.danmaku2.DanmakuMetadata(0, null, null, 0L, null, 511)
    }
}

/** Locates the emoji metadata table inside a font file and wraps it as a flatbuffer table. */
@Throws(IOException::class)
fun readMetadata(buffer: MappedByteBuffer): y4.b_2 {
    // The duplicate lets the caller's buffer keep its own position. The byte order is set
    // explicitly because the header is read big-endian.
    val view = buffer.duplicate()
    view.order(ByteOrder.BIG_ENDIAN)
    (view as Buffer).position(view.position() + 4)
    // The mask reads the 16-bit count as unsigned. A count above 100 is rejected before any record
    // is read.
    val tableCount = view.getShort().toInt() and 0xffff
    if (tableCount > 100) {
        throw IOException("Cannot read metadata.")
    }
    (view as Buffer).position(view.position() + 6)
    var entryIndex = 0
    var tableIndex = 0
    var metaOffset = -1L
    while (true) {
        if (tableIndex >= tableCount) {
            // The reset matters: the loop stores every record's offset, so without it a missing
            // tag would leave the last table's offset in place.
            metaOffset = -1L
            break
        }
        // Each record is read as tag, 4 skipped bytes, a 32-bit offset read unsigned, then 4 more
        // skipped bytes. The loop therefore advances exactly 16 bytes per table.
        val tag = view.getInt()
        (view as Buffer).position(view.position() + 4)
        metaOffset = view.getInt().toLong() and 0xffffffffL
        (view as Buffer).position(view.position() + 4)
        if (1835365473 == tag) {
            break
        }
        tableIndex++
    }
    if (metaOffset != -1L) {
        // The offset counts from the start of the file, so the skip is measured from the current
        // position. For example, offset 400 with the view at 28 skips 372.
        val skip = (metaOffset - view.position()).toInt()
        (view as Buffer).position(view.position() + skip)
        (view as Buffer).position(view.position() + 12)
        val entryCount = view.getInt().toLong() and 0xffffffffL
        while (entryIndex < entryCount) {
            // Entries are 12 bytes: tag, data offset, and a third word that is read and ignored.
            // Entries carrying neither accepted tag are passed over.
            val tag = view.getInt()
            val dataOffset = view.getInt().toLong() and 0xffffffffL
            view.getInt()
            if (1164798569 != tag && 1701669481 != tag) {
                entryIndex++
                continue
            }
            (view as Buffer).position((dataOffset + metaOffset).toInt())
            val metadata = y4.b_2()
            // From here the bytes are read little-endian, as flatbuffer data is laid out.
            view.order(ByteOrder.LITTLE_ENDIAN)
            // The absolute getInt leaves the position at the data start. The root table sits
            // rootOffset bytes further on.
            val rootOffset = view.getInt(view.position())
            val tablePosition = view.position() + rootOffset
            metadata.s = view
            metadata.p = tablePosition
            // The int stored at the table position is subtracted from it to find the vtable. The
            // short at the vtable start is kept in r.
            val vtableStart = tablePosition - view.getInt(tablePosition)
            metadata.q = vtableStart
            metadata.r = (metadata.s as ByteBuffer).getShort(vtableStart).toInt()
            return metadata
        }
    }
    // Reached when no record carries the tag, or when the table has no entry with either accepted
    // tag.
    throw IOException("Cannot read metadata.")
}

/**
 * Returns true only when a value was removed. Unlike mergeValue, the single-value case compares
 * with ==, so an equal value is enough.
 */
fun removeMultiValue(map: p.j0_2<Any?, Any?>, key: Any?, value: Any?): Boolean {
    // An absent key, or one stored with null, yields false.
    val existing = map.g(key) ?: return false
    if (existing is p.k0_2<*>) {
        val values = existing as p.k0_2<Any?>
        val removed = values.l(value)
        // The key is dropped only when the removal succeeded and g() holds afterwards.
        if (removed && values.g()) {
            map.k(key)
        }
        return removed
    }
    if (existing == value) {
        map.k(key)
        return true
    }
    return false
}

/** Removes a value from every key of a multi-value map, dropping keys that end up empty. */
fun removeValueFromAll(map: p.j0_2<Any?, Any?>, value: Any?) {
    val metadata = map.a
    // With fewer than two metadata words nothing is scanned and the map is left as it is.
    val lastGroup = metadata.size - 2
    if (lastGroup >= 0) {
        var group = 0
        while (true) {
            var slots = metadata[group]
            // -9187201950435737472L is 0x8080808080808080, one high bit per byte. A byte passes
            // the test when its high bit is set and its low bit is clear. The group is skipped
            // only when all eight bytes pass, and scanned when any byte differs.
            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                // Every group before lastGroup yields 8 slots and lastGroup itself yields 7. For
                // group < lastGroup the difference is negative, its inverse is non-negative and
                // ushr 31 gives 0. For group == lastGroup the inverse is -1 and ushr 31 gives 1.
                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    // Only bytes below 128, with the high bit clear, count as occupied slots. The
                    // stored value at (group shl 3) + slot is then checked.
                    if ((0xffL and slots) < 128L) {
                        val index = (group shl 3) + slot
                        val stored = map.c[index]
                        val emptied: Boolean
                        // A set holder loses the value and its key is removed once `g()` holds. A
                        // single stored value is removed only when it is the very same reference,
                        // not merely an equal one.
                        if (stored is p.k0_2<*>) {
                            val values = stored as p.k0_2<Any?>
                            values.l(value)
                            emptied = values.g()
                        } else {
                            emptied = stored === value
                        }
                        if (emptied) {
                            map.l(index)
                        }
                    }
                    // Shifting by 8 brings the next slot's byte into the low position for the test
                    // above.
                    slots = slots shr 8
                }
                // Only lastGroup yields fewer than 8 slots, so scanning it ends the walk.
                if (slotCount != 8) {
                    return
                }
            }
            // A group skipped as a whole still stops the walk here once it is the last one.
            if (group == lastGroup) {
                return
            }
            group++
        }
    }
}

/**
 * Returns the same instance when no 'A'..'Z' occurs. Copying starts only at the first uppercase
 * letter, and characters outside 'A'..'Z' never change.
 */
fun toAsciiLowerCase(value: String): String {
    val length = value.length
    var index = 0
    while (index < length) {
        if (isAsciiUpperCase(value[index])) {
            val chars = value.toCharArray()
            // Scanning resumes at the first hit, since the characters before it hold no uppercase
            // letter.
            while (index < length) {
                val c = chars[index]
                if (isAsciiUpperCase(c)) {
                    // Flipping bit 0x20 switches an ASCII letter's case: 'A' (65) becomes 'a'
                    // (97).
                    chars[index] = (c.code xor 0x20).toChar()
                }
                index++
            }
            return String(chars)
        }
        index++
    }
    return value
}

/**
 * Mirror of toAsciiLowerCase for 'a'..'z'. Input with no lowercase ASCII letter comes back as the
 * same instance.
 */
fun toAsciiUpperCase(value: String): String {
    val length = value.length
    var index = 0
    while (index < length) {
        val current = value[index]
        if (current >= 'a' && current <= 'z') {
            val chars = value.toCharArray()
            while (index < length) {
                val c = chars[index]
                if (c >= 'a' && c <= 'z') {
                    chars[index] = (c.code xor 0x20).toChar()
                }
                index++
            }
            return String(chars)
        }
        index++
    }
    return value
}
