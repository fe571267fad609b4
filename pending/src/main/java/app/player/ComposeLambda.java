/*
 * Wraps a single deferred call into Compose code as a Function2 that takes a Composer and a
 * changed-flags value. Constructors store up to two Object arguments, an int and a kind, and
 * invoke casts arg1 and arg2 back according to kind before forwarding them. Most branches
 * recompute the flags from the stored int and ignore the second argument. Kind 3 instead reads the
 * flags from that argument and may skip its group.
 */
package app.player;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.lazy.LazyListItemProvider;
import androidx.compose.foundation.lazy.grid.LazyGridItemProvider;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;

/**
 * Picks one of eleven calls by kind. Any kind outside 0 to 9, including negative values, takes the
 * default branch. That branch expects arg2 to be an Modifier and arg1 to be a Function0.
 */
public final class ComposeLambda implements Function2 {
    /**
     * The generic constructor and the provider and modifier constructors that take a kind accept
     * any value, while two constructors fix kind to 3 and to 6.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    /**
     * Meaning varies by branch: kinds 1 to 3 pass it as the first argument of Item, which is the
     * item index in the lazy provider API, kind 6 passes it first to its call, and the other kinds
     * run it through updateChangedFlags.
     */
    public final int changed;

    public ComposeLambda(int changed, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changed = changed;
    }

    /**
     * Kind 3 form: the int becomes the index given to Item, and key is handed to Item as it is.
     */
    public ComposeLambda(int changed, LazyLayoutItemProvider itemProvider, Object key) {
        this.kind = 3;
        this.arg1 = itemProvider;
        this.changed = changed;
        this.arg2 = key;
    }

    /**
     * Kind 6 form: text ends up in arg2 and entries in arg1, the reverse of the parameter order,
     * and invoke reads them back the same way.
     */
    public ComposeLambda(int changed, String text, int unused, List entries) {
        this.kind = 6;
        this.arg2 = text;
        this.arg1 = entries;
        this.changed = changed;
    }

    /**
     * Lets the caller choose the kind, so this one layout serves kinds 1, 2 and 3, each of which
     * casts arg1 to a different provider type.
     */
    public ComposeLambda(LazyLayoutItemProvider itemProvider, int changed, Object key, int unused, int kind) {
        this.kind = kind;
        this.arg1 = itemProvider;
        this.changed = changed;
        this.arg2 = key;
    }

    /**
     * Modifier goes to arg2 and the function to arg1, the layout that kind 7 and the default
     * branch read back.
     */
    public ComposeLambda(Modifier modifier, Function function, int changed, int kind) {
        this.kind = kind;
        this.arg2 = modifier;
        this.arg1 = function;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (this.kind) {
            case 0: {
                List tags = (List) this.arg1;
                Modifier modifier = (Modifier) this.arg2;
                Composer composer = (Composer) o1;
                PlayerOverlayKt.TagRow(tags, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 1: {
                LazyListItemProvider lazyProvider = (LazyListItemProvider) this.arg1;
                Composer composer = (Composer) o1;
                // List and grid providers get flags derived from 1 alone, while the stored int
                // travels as the index.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                lazyProvider.Item(this.changed, this.arg2, composer, flags);
                break;
            }
            case 2: {
                LazyGridItemProvider feedProvider = (LazyGridItemProvider) this.arg1;
                Composer composer = (Composer) o1;
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                feedProvider.Item(this.changed, this.arg2, composer, flags);
                break;
            }
            case 3: {
                LazyLayoutItemProvider itemProvider = (LazyLayoutItemProvider) this.arg1;
                Composer composer = (Composer) o1;
                // Only this branch reads its flags from the second invoke argument, so o2 must be
                // a boxed Integer for kind 3.
                int changedFlags = (Integer) o2;
                // False only when the low two bits equal 2: flags 2 give false, while 0, 1 and 3
                // give true.
                boolean shouldExecute = (changedFlags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(shouldExecute, changedFlags & 1)) {
                    itemProvider.Item(this.changed, this.arg2, composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ComposableLambda composable = (ComposableLambda) this.arg1;
                Composer composer = (Composer) o1;
                // Here 1 is OR-ed in after updateChangedFlags rather than before, so the raw
                // changed bits are transformed first.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
                composable.invoke(this.arg2, composer, flags);
                break;
            }
            case 5: {
                Transition content = (Transition) this.arg1;
                Composer composer = (Composer) o1;
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // arg2 is the target state handed to animateTo, and its type is whatever the
                // Transition expects.
                content.animateTo$animation_core(this.arg2, composer, flags);
                break;
            }
            case 6: {
                String text = (String) this.arg2;
                List entries = (List) this.arg1;
                Composer composer = (Composer) o1;
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                // The stored int goes first and the recomputed flags second, ahead of text,
                // entries and the composer.
                l9.g_2.c(this.changed, flags, text, entries, composer);
                break;
            }
            case 7: {
                Modifier modifier = (Modifier) this.arg2;
                Function1 onDraw = (Function1) this.arg1;
                Composer composer = (Composer) o1;
                CanvasKt.Canvas(modifier, onDraw, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 8: {
                ProvidedValue provided = (ProvidedValue) this.arg1;
                ComposableLambda content = (ComposableLambda) this.arg2;
                Composer composer = (Composer) o1;
                // Kind 8 takes a single provided value and needs a ComposableLambda as content.
                CompositionLocalKt.CompositionLocalProvider(provided, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            case 9: {
                ProvidedValue[] provided = (ProvidedValue[]) this.arg1;
                Function2 content = (Function2) this.arg2;
                Composer composer = (Composer) o1;
                // Kind 9 takes an array of provided values and accepts any Function2 as content.
                CompositionLocalKt.CompositionLocalProvider(provided, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            default: {
                Modifier modifier = (Modifier) this.arg2;
                Function0 action = (Function0) this.arg1;
                Composer composer = (Composer) o1;
                // The flags are the first argument of this call, ahead of the modifier, composer
                // and action.
                b1.a_2.a(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), modifier, composer, action);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
