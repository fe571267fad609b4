/*
 * Dispatches a fixed catalogue of startup tasks for one StartupStage. runTasks keeps only the
 * tasks whose phase matches and runs undelayed main-thread tasks synchronously through the
 * supplied runner. Every other task goes, with the same runner, to a LaunchBlock launched on the
 * main, IO or default scope chosen by its thread kind. The three scopes are created once per
 * runner instance and shared by every call.
 */
package app.startup3;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import o2.LaunchBlock;

import startup.StartupStage;

public final class StartupTaskRunner {
    public final long delayMillis;
    public final CoroutineScope mainScope;
    public final CoroutineScope ioScope;
    public final CoroutineScope defaultScope;

    public StartupTaskRunner() {
        // Each scope has its own SupervisorJob, so one failed task does not cancel the others on
        // that scope. The main scope uses Dispatchers.Main.immediate, which runs work at once when
        // already on the main thread.
        this.mainScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        this.ioScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        this.defaultScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
        // Base delay of 600 ms: crash_reporter_init and plugin_manager_init get this delayMs, and
        // background_warmup gets 600 + 1200 = 1800.
        this.delayMillis = 600L;
    }

    public final void runTasks(StartupStage phase, Function1 runner) {
        // The table is rebuilt on every call. As listed, all four BEFORE_FIRST_INTERACTIVE tasks
        // are MAIN with zero delay and run inline. Every AFTER_FIRST_INTERACTIVE task is IO or
        // DEFAULT and is launched.
        AppStartupTask[] tasks = new AppStartupTask[]{
                new AppStartupTask("network_module_init", StartupStage.BEFORE_FIRST_INTERACTIVE, StartupThread.MAIN, 0L, 1.0),
                new AppStartupTask("token_manager_init", StartupStage.BEFORE_FIRST_INTERACTIVE, StartupThread.MAIN, 0L, 2.0),
                new AppStartupTask("video_repository_init", StartupStage.BEFORE_FIRST_INTERACTIVE, StartupThread.MAIN, 0L, 2.0),
                new AppStartupTask("background_manager_init", StartupStage.BEFORE_FIRST_INTERACTIVE, StartupThread.MAIN, 0L, 1.0),
                new AppStartupTask("player_settings_cache_init", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO, 0L, null),
                new AppStartupTask("token_manager_warmup", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO, 0L, null),
                new AppStartupTask("home_feed_preload", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO, 0L, null),
                new AppStartupTask("background_warmup", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO, delayMillis + 1200L, null),
                new AppStartupTask("crash_reporter_init", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.DEFAULT, delayMillis, null),
                new AppStartupTask("plugin_manager_init", StartupStage.AFTER_FIRST_INTERACTIVE, StartupThread.IO, delayMillis, null)
        };

        Iterable list = ArraysKt.asList(tasks);
        ArrayList filtered = new ArrayList<>();
        for (Object obj : list) {
            AppStartupTask task = (AppStartupTask) obj;
            // Enum identity comparison; a stage with no matching tasks leaves filtered empty, and
            // runTasks does nothing.
            if (task.getPhase() == phase) {
                filtered.add(obj);
            }
        }

        // Undelayed main-thread tasks run inline; the rest are launched on the scope of their thread kind.
        for (Object obj : filtered) {
            AppStartupTask task = (AppStartupTask) obj;
            if (task.getThread() == StartupThread.MAIN && task.getDelayMs() <= 0L) {
                // Runs on the calling thread and returns before the next task is reached, so
                // inline tasks keep array order; launched tasks may overlap and finish in any
                // order.
                runner.invoke(task);
            } else {
                Object scope;
                // Relies on StartupThread ordinals 0, 1, 2 matching main, io and default; reordering
                // that enum misroutes tasks.
                switch (task.getThread().ordinal()) {
                    case 0 -> scope = mainScope;
                    case 1 -> scope = ioScope;
                    case 2 -> scope = defaultScope;
                    default -> throw new NoWhenBranchMatchedException();
                }
                // launch returns immediately, and any delay is applied by LaunchBlock from the
                // task it receives, not here.
                BuildersKt.launch((CoroutineScope) scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(task, runner, null));
            }
        }
    }
}
