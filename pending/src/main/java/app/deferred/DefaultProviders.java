/*
 * Serves as a parameterless factory whose result is fixed by the selector given at construction.
 * Depending on the selector, it returns fresh Compose mutable states, boolean or Unit constants,
 * serializers from several types, a new saveable state holder, an OkHttp client with 15 second
 * timeouts, or a shared retained-values store. Many cases only read a CompositionLocal or an
 * entries field and then return null or a constant. Selector 18 always throws instead of returning
 * a value.
 */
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

import kotlin.Unit;

import kotlinx.serialization.json.JsonElementSerializer;

import okhttp3.OkHttpClient;

import androidx.compose.ui.graphics.ColorKt;
import app.compose.ComposeCalls;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;
import androidx.compose.runtime.retain.ForgetfulRetainedValuesStore;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class DefaultProviders implements Function0 {
    /**
     * Values 0 to 28 each pick a case; any other value, including a negative one, takes the
     * default branch.
     */
    public final int selector;

    public DefaultProviders(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // Each call creates a new state object, so two invocations never share state.
                // Under structural equality, writing an equal value does not count as a change.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                // Cases 1 and 2 are identical: each returns a new state holding null.
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return Boolean.FALSE;
            case 4: {
                // reading the field initialises its holder class
                ProvidableCompositionLocal local = LocalViewModelStoreOwner.LocalViewModelStoreOwner;
                return null;
            }
            // Cases 5, 6, 8, 17 and 28, and the default branch, follow the same pattern as case 4:
            // they read a local and return null.
            case 5: {
                StaticProvidableCompositionLocal local = FetchContinuation.local;
                return null;
            }
            case 6: {
                StaticProvidableCompositionLocal local = TvFocusHelper.local;
                return null;
            }
            case 7:
                // The constant is passed to Color as a packed int; the result comes from
                // ComposeCalls.solidColor.
                return ComposeCalls.solidColor(ColorKt.Color(1308617531));
            case 8: {
                ProvidableCompositionLocal local = BasicText_androidKt.getLocalBackgroundTextMeasurementExecutor();
                return null;
            }
            case 9: {
                ProvidableCompositionLocal local = LocalRetainedValuesStoreKt.getLocalRetainedValuesStore();
                // Returns the singleton store, so every call with selector 9 gives the same
                // object.
                return ForgetfulRetainedValuesStore.INSTANCE;
            }
            case 10: {
                // Cases 10, 11, 13, 14 and 15 read a field and then return a fixed value. Cases 13
                // and 14 read the same field but return FALSE and Unit respectively.
                Set entries = VideoGridKt.entries;
                return Boolean.TRUE;
            }
            case 11: {
                StaticProvidableCompositionLocal local = RecyclerFocusController.local;
                return Boolean.TRUE;
            }
            case 12:
                // Cases 12, 19, 20 and 27 hand back serializers from the named types' factory
                // methods.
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
                ProvidableCompositionLocal local = WarmupResult.local;
                return Boolean.FALSE;
            }
            case 16:
                // Builds a new holder over an empty map on every call.
                return new androidx.compose.runtime.saveable.SaveableStateHolderImpl(new LinkedHashMap());
            case 17: {
                ProvidableCompositionLocal local = SaveableStateRegistryKt.getLocalSaveableStateRegistry();
                return null;
            }
            case 18:
                // Invoking selector 18 always throws IllegalStateException with this message.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 19:
                return PluginCapability.createSerializer();
            case 20:
                return PluginCapabilityManifest.capabilitiesSerializer();
            case 21:
                // Cases 21 to 25 map, in order, to JsonElementSerializer's factories d, b, c, f
                // and e.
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
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Connect and read timeouts are both 15 seconds, while other timeouts keep the
                // builder's defaults. A new client is built on every invoke.
                builder.connectTimeout(15L, timeUnit);
                builder.readTimeout(15L, timeUnit);
                return new OkHttpClient(builder);
            case 27:
                return JsonRulePlugin.createRulesSerializer();
            case 28: {
                CompositionLocal local = CompositionErrorContextKt.getLocalCompositionErrorContext();
                return null;
            }
            default: {
                ProvidableCompositionLocal local = InspectionTablesKt.getLocalInspectionTables();
                return null;
            }
        }
    }
}
