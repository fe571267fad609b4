package app.startup3;

import he.CoroutineScope;
import he.d0_2;
import he.n0_2;
import he.u_2;

import java.util.ArrayList;

import ld.l_2;

import me.m_2;

import o2.LaunchBlock;

import yd.Function1;

public final class StartupTaskRunner {
    public final long delayMillis;
    public final CoroutineScope mainScope;
    public final CoroutineScope ioScope;
    public final CoroutineScope defaultScope;

    /**
     * One scope per thread kind; delayMillis of 600 is the base offset for delayed tasks.
     */
    public StartupTaskRunner() {
        this.mainScope = d0_2.a(l9.c_2.H(d0_2.b(), m_2.a.u));
        this.ioScope = d0_2.a(l9.c_2.H(d0_2.b(), oe.d_2.r));
        this.defaultScope = d0_2.a(l9.c_2.H(d0_2.b(), n0_2.a));
        this.delayMillis = 600L;
    }

    public final void runTasks(StartupPhase phase, Function1 runner) {
        // The table is rebuilt on every call; background_warmup waits 600 + 1200 = 1800 ms,
        // crash_reporter_init and plugin_manager_init 600 ms.
        AppStartupTask[] tasks = new AppStartupTask[]{
                new AppStartupTask("network_module_init", StartupPhase.BEFORE_FIRST_INTERACTIVE, ThreadKind.MAIN, 0L, 1.0, 8),
                new AppStartupTask("token_manager_init", StartupPhase.BEFORE_FIRST_INTERACTIVE, ThreadKind.MAIN, 0L, 2.0, 8),
                new AppStartupTask("video_repository_init", StartupPhase.BEFORE_FIRST_INTERACTIVE, ThreadKind.MAIN, 0L, 2.0, 8),
                new AppStartupTask("background_manager_init", StartupPhase.BEFORE_FIRST_INTERACTIVE, ThreadKind.MAIN, 0L, 1.0, 8),
                new AppStartupTask("player_settings_cache_init", StartupPhase.AFTER_FIRST_INTERACTIVE, ThreadKind.IO, 0L, null, 24),
                new AppStartupTask("token_manager_warmup", StartupPhase.AFTER_FIRST_INTERACTIVE, ThreadKind.IO, 0L, null, 24),
                new AppStartupTask("home_feed_preload", StartupPhase.AFTER_FIRST_INTERACTIVE, ThreadKind.IO, 0L, null, 24),
                new AppStartupTask("background_warmup", StartupPhase.AFTER_FIRST_INTERACTIVE, ThreadKind.IO, delayMillis + 1200L, null, 16),
                new AppStartupTask("crash_reporter_init", StartupPhase.AFTER_FIRST_INTERACTIVE, ThreadKind.DEFAULT, delayMillis, null, 16),
                new AppStartupTask("plugin_manager_init", StartupPhase.AFTER_FIRST_INTERACTIVE, ThreadKind.IO, delayMillis, null, 16)
        };

        Iterable list = l_2.V(tasks);
        ArrayList filtered = new ArrayList<>();
        for (Object obj : list) {
            AppStartupTask task = (AppStartupTask) obj;
            // Only tasks of the requested phase run, in table order; an unmatched phase runs
            // nothing.
            if (task.phase == phase) {
                filtered.add(obj);
            }
        }

        // Undelayed main-thread tasks run inline; the rest are launched on the scope of their thread kind.
        for (Object obj : filtered) {
            AppStartupTask task = (AppStartupTask) obj;
            if (task.thread == ThreadKind.MAIN && task.delayMs <= 0L) {
                runner.invoke(task);
            } else {
                Object scope;
                // Relies on ThreadKind ordinals 0, 1, 2 matching main, io and default; reordering
                // that enum misroutes tasks.
                switch (task.thread.ordinal()) {
                    case 0 -> scope = mainScope;
                    case 1 -> scope = ioScope;
                    case 2 -> scope = defaultScope;
                    // Any other ordinal is rejected rather than silently dropped.
                    default -> throw new u_2();
                }
                // Launched without waiting, so these tasks may still be running after runTasks
                // returns.
                d0_2.u((CoroutineScope) scope, null, new LaunchBlock(task, runner, null), 3);
            }
        }
    }
}
