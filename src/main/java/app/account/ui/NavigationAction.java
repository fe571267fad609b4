/*
 * A no-argument callback that launches one DetailFocusCoordinator coroutine in the captured scope.
 * The coroutine is built from the captured Plugin and PluginInfo plus an index derived from kind.
 * Kinds 0 to 4 pass through unchanged, and any other kind, negatives included, passes 5. invoke
 * returns Unit as soon as the launch call returns, without waiting for the coroutine.
 */
package app.account.ui;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import plugin.Plugin;
import plugin.PluginInfo;

public final class NavigationAction implements Function0 {
    /**
     * kind is the last constructor argument. Kinds 0 to 4 map one to one onto the block's index,
     * while a kind of 9 or -1 behaves like 5.
     */
    public final int kind;
    /**
     * The scope sets the lifetime of every coroutine launched here; cancelling the scope cancels
     * them all.
     */
    public final CoroutineScope scope;
    public final Plugin plugin;
    public final PluginInfo info;

    public NavigationAction(CoroutineScope scope, Plugin plugin, PluginInfo info, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.plugin = plugin;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                // A new DetailFocusCoordinator is created on each invoke, so two quick calls start
                // two independent coroutines.
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, 0);
                // Every branch makes this same launch call, in the default context and start.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
            case 1: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, 1);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
            case 2: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, 2);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
            case 3: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, 3);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
            case 4: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, 4);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
            default: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                // Kinds 5, 6, -1 and every other unlisted value reach this arm and use index 5.
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, 5);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
