package app.deferred;

import com.dalnedex.app.core.plugin.PluginCapability;
import com.dalnedex.app.core.plugin.PluginCapabilityManifest;
import com.dalnedex.app.core.plugin.json.JsonRulePlugin;
import com.dalnedex.app.ui.home.TodayWatchMode;

import app.editor.ui.WarmupResult;
import app.home.feed2.FocusVisibility;
import app.home.feed2.RecyclerFocusController;
import app.home.feed2.VideoGridKt;
import app.tvfocus.FetchContinuation;
import app.tvfocus.TvFocusHelper;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kd.Unit;

import kotlinx.serialization.json.JsonElementSerializer;

import re.d0_2;
import re.e0_2;

import u1.q0_2;
import u1.z_2;

import x0.l2_2;
import x0.q_2;
import x0.u_2;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one default value per selector, so a single class can back many lazy defaults.
 */
public final class DefaultProviders implements Function0 {
    public final int selector;

    public DefaultProviders(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Any selector outside 0 to 28, negatives included, falls through to the default branch.
        switch (this.selector) {
            case 0:
                return q_2.z(Boolean.FALSE);
            case 1:
                return q_2.z(null);
            case 2:
                return q_2.z(null);
            case 3:
                return Boolean.FALSE;
            case 4: {
                // reading the field initialises its holder class
                u_2 local = h5.a_2.a;
                return null;
            }
            case 5: {
                // As in case 4, the read exists only for its side effect of initialising the
                // holder class; the returned default is null.
                l2_2 local = FetchContinuation.local;
                return null;
            }
            case 6: {
                l2_2 local = TvFocusHelper.local;
                return null;
            }
            case 7:
                return new q0_2(z_2.c(1308617531));
            case 8: {
                l2_2 local = i0.m_2.a;
                return null;
            }
            case 9: {
                l2_2 local = i1.b_2.a;
                return i1.a_2.p;
            }
            case 10: {
                // Touching entries forces the enum-like holder to initialise before the constant
                // result is returned.
                Set entries = VideoGridKt.entries;
                return Boolean.TRUE;
            }
            case 11: {
                l2_2 local = RecyclerFocusController.local;
                return Boolean.TRUE;
            }
            case 12:
                return TodayWatchMode.createSerializer();
            case 13: {
                Set entries = FocusVisibility.entries;
                return Boolean.FALSE;
            }
            case 14: {
                Set entries = FocusVisibility.entries;
                return Unit.INSTANCE;
            }
            case 15: {
                u_2 local = WarmupResult.local;
                return Boolean.FALSE;
            }
            case 16:
                return new k1.d_2(new LinkedHashMap());
            case 17: {
                l2_2 local = k1.h.a;
                return null;
            }
            case 18:
                // This default is never usable: asking for it without a provided value always
                // throws.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 19:
                return PluginCapability.createSerializer();
            case 20:
                return PluginCapabilityManifest.capabilitiesSerializer();
            case 21:
                return JsonElementSerializer.d();
            case 22:
                return JsonElementSerializer.b();
            case 23:
                return JsonElementSerializer.c();
            case 24:
                return JsonElementSerializer.f();
            case 25:
                return JsonElementSerializer.e();
            case 26:
                // Both builder calls receive 15; the resulting client is built fresh on every
                // invocation.
                d0_2 builder = new d0_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.a(15L);
                builder.c(15L);
                return new e0_2(builder);
            case 27:
                return JsonRulePlugin.createRulesSerializer();
            case 28: {
                l2_2 local = m1.e_2.a;
                return null;
            }
            default: {
                // Reached for selector 29 and every other unmatched value.
                l2_2 local = m1.g_2.a;
                return null;
            }
        }
    }
}
