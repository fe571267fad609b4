package app.account.ui;

import plugin.Plugin;
import plugin.PluginInfo;

/**
 * Launches a DetailFocusCoordinator block on scope, with a number derived from kind as the block's
 * last argument.
 */
public final class NavigationAction implements yd.a_2 {
    public final int kind;
    public final he.a0_2 scope;
    public final Plugin plugin;
    public final PluginInfo info;

    public NavigationAction(he.a0_2 scope, Plugin plugin, PluginInfo info, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.plugin = plugin;
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // The cases differ only in that last argument. Kinds 0 to 4 pass their own value. Every
        // other kind, negatives included, passes 5.
        switch (this.kind) {
            case 0: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, null, 0);
                // Every branch makes this same he.d0_2.u call, with null and 3 as fixed arguments.
                he.d0_2.u(this.scope, null, block, 3);
                break;
            }
            case 1: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, null, 1);
                he.d0_2.u(this.scope, null, block, 3);
                break;
            }
            case 2: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, null, 2);
                he.d0_2.u(this.scope, null, block, 3);
                break;
            }
            case 3: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, null, 3);
                he.d0_2.u(this.scope, null, block, 3);
                break;
            }
            case 4: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, null, 4);
                he.d0_2.u(this.scope, null, block, 3);
                break;
            }
            default: {
                PluginInfo pluginInfo = this.info;
                Plugin target = this.plugin;
                DetailFocusCoordinator block = new DetailFocusCoordinator(target, pluginInfo, null, 5);
                he.d0_2.u(this.scope, null, block, 3);
                break;
            }
        }
        return kd.f0_2.a;
    }
}
