package com.dalnedex.app.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.MaterialTheme
import app.deferred.BackPressState
import app.deferred.DetailFocusState
import app.deferred.HomeNavGraph
import app.deferred.HomeTabState
import app.deferred.NavStateHolder
import app.flow.HomeBackPress
import app.home.feed2.RecyclerPools
import app.publisher.HomeNavHost
import app.tabs.FeedTab
import com.dalnedex.app.core.store.SettingsManager
import com.dalnedex.app.ui.detail.CommentFocusCallbacks
import startup.StartupStage

/**
 * The launcher activity: the app's theme around HomeNavHost with the HomeNavGraph route table.
 * Once the first frame is up it runs the AFTER_FIRST_INTERACTIVE start-up tasks.
 */
class MainActivity : ComponentActivity() {
    /** The controller of the route table, once the content is set. */
    internal lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                val navController = rememberNavController().also { navController = it }
                val state = remember {
                    NavStateHolder(
                        HomeTabState(mutableIntStateOf(FeedTab.RECOMMEND.ordinal)),
                        DetailFocusState(
                            mutableStateOf(null),
                            mutableStateOf(null),
                            mutableStateOf(false),
                            mutableStateOf(false),
                            mutableStateOf(null),
                            mutableStateOf(null),
                        ),
                        BackPressState(mutableLongStateOf(0L)),
                    )
                }
                val openMode = remember { CommentFocusCallbacks() }
                val recyclerPools = remember { RecyclerPools() }
                val topBarVisible = remember { mutableStateOf(true) }
                // The route table takes the current route's root ("home", "video", ...) as its
                // focus key, so it is rebuilt when that changes.
                val entry by navController.currentBackStackEntryAsState()
                val routeRoot = entry?.destination?.route?.substringBefore('/')?.substringBefore('?') ?: "home"
                // A card's restore key, saved as it opens a page, is handed back once the route
                // has left home (DetailFocusState.getRestoredFocusKey reads this flag).
                LaunchedEffect(routeRoot) {
                    if (routeRoot != "home") state.detailReturnState.homeVideoFocusRestoreLeftHomeState.value = true
                }
                val homeTab = FeedTab.entries[state.homeNavState.homeTabIndexState.intValue]
                val context = LocalContext.current
                // 稍后再看 is a top tab only while its setting (顶部显示稍后再看) is on.
                val watchLaterInTopTabs by remember(context) { SettingsManager.autoUpdateFlow(context) }.collectAsState(false)
                val tabs = if (watchLaterInTopTabs) FeedTab.ALL else FeedTab.ALL - FeedTab.WATCH_LATER
                val graph = remember(navController, homeTab, routeRoot, tabs) {
                    HomeNavGraph(navController, openMode, homeTab, state, routeRoot, recyclerPools, tabs, topBarVisible)
                }
                // On the home route, a back press that no screen takes goes to tab 0, then asks
                // for a second press to exit.
                val onHomeBack = remember(state, context, tabs) { HomeBackPress(state, tabs, context) }
                BackHandler(routeRoot == "home", onHomeBack)
                @Suppress("UNCHECKED_CAST")
                HomeNavHost(navController, builder = graph as NavGraphBuilder.() -> Unit)
            }
        }
        // The AFTER_FIRST_INTERACTIVE tasks run once per process (BbtvApplication.initialized): an
        // activity restored in a new process runs them too, a second launch in the same process not.
        val app = application as BbtvApplication
        if (!app.initialized) {
            app.initialized = true
            window.decorView.post { app.startupRunner.runTasks(StartupStage.AFTER_FIRST_INTERACTIVE, app::runStartupTask) }
        }
    }
}
