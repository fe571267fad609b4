/*
 * Puts two composable bodies behind one Function2 over a Composer and changed flags. Mode 0 draws
 * an icon: when the size is specified, it wraps the icon in a box node whose size comes from the
 * packed long; otherwise it draws the icon directly with the given modifier. Mode 1 renders an
 * account label from a string and a long. Only mode 0 reads changedArg to decide whether to skip.
 */
package app.editor.ui;

import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

import app.ui.layout.BoxLayout;
import app.ui.layout.SizeModifiers;

public final class TextCommandLambda implements Function2 {
    public final int mode;
    public final long size;
    public final Object payload;

    public TextCommandLambda(long size, Modifier modifier) {
        this.mode = 0;
        this.size = size;
        this.payload = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                Modifier modifier = (Modifier) this.payload;
                Composer composer = (Composer) composerArg;
                int flags = (Integer) changedArg;
                // changed is false only when the low two bits are exactly 2. For example, flags 6
                // give false, while flags 3 give true with force bit 1. shouldExecute decides from
                // both values.
                boolean changed = (flags & 3) != 2;
                int forceBit = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forceBit, changed)) {
                    long packedSize = this.size;
                    // 9205357640488583168L marks an unspecified size
                    if (packedSize != 9205357640488583168L) {
                        composerImpl.startReplaceableGroup(-1244013944);
                        // Unpacks two floats from the packed long, the high 32 bits and the low 32
                        // bits, into the first two size arguments of sizeIn.
                        Modifier sizedModifier = SizeModifiers.sizeIn(modifier, Float.intBitsToFloat((int) (packedSize >> 32)), Float.intBitsToFloat((int) (packedSize & 4294967295L)), 0.0F, 0.0F, 12);
                        layout.Measurable boxMeasurePolicy = BoxLayout.measurePolicy(modifiers.Alignment.TOP_START, false);
                        int compositeKeyHash = Long.hashCode(composerImpl.compositeKeyHash);
                        runtime.CompositionContextRef locals = composerImpl.getCompositionContext();
                        Modifier measuredModifier = modifiers.ModifierCompose.materialize(sizedModifier, composer);
                        node.SetCompositeKeyHash factory = node.ComposeNodeFactories.CONSTRUCTOR;
                        // createNode is called only while inserting. On recomposition the existing
                        // node is reused, and the setters below then apply the measure policy,
                        // locals, key hash and modifier to it.
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(factory);
                        } else {
                            composerImpl.useNode();
                        }

                        runtime.ComposableUtils.set(boxMeasurePolicy, composer, node.ComposeNodeFactories.SET_MEASURE_POLICY);
                        runtime.ComposableUtils.set(locals, composer, node.ComposeNodeFactories.SET_LOCALS);
                        runtime.ComposableUtils.set(compositeKeyHash, composer, node.ComposeNodeFactories.SET_KEY_HASH);
                        runtime.ComposableUtils.update(composer, node.ComposeNodeFactories.APPLY_KEY_HASH);
                        runtime.ComposableUtils.set(measuredModifier, composer, node.ComposeNodeFactories.SET_MODIFIER);
                        Processor.handleIcon(0, 1, null, composer);
                        // endGroup(true) closes the node and endGroup(false) closes the
                        // replaceable group, in the reverse of the order they were opened.
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(false);
                    } else {
                        // A different group key for the no-size branch keeps the two branches'
                        // slots apart when the size switches between specified and unspecified.
                        composerImpl.startReplaceableGroup(-1243644858);
                        Processor.handleIcon(0, 0, modifier, composer);
                        composerImpl.endGroup(false);
                    }
                } else {
                    // When nothing changed and skipping is allowed, the whole body is skipped.
                    composerImpl.skipToGroupEnd();
                }

                return Unit.INSTANCE;
            }
            default: {
                String text = (String) this.payload;
                Composer composer = (Composer) composerArg;
                // Mode 1 ignores changedArg and passes the fixed flags from
                // updateChangedFlags(49).
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                app.account.ui.AccountWidgets.label(text, this.size, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The flags parameter is not stored.
     */
    public TextCommandLambda(String text, long action, int flags) {
        this.mode = 1;
        this.payload = text;
        this.size = action;
    }
}
