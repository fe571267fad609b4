/*
 * Writes one boolean into a MutablePreferences map; variant picks the key and flag is the value. A
 * template instance carries only variant and flag. create copies these into a fresh instance bound
 * to the preferences object, and invoke then runs that copy's body once with Unit. The body never
 * suspends, so invoke returns Unit only after the write has happened.
 */
package com.dalnedex.app.core.store;

import app.animation2.AnimationController;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * One class covers eleven boolean preference writes. variant chooses the key, and flag is the
 * value written. Which of variants 0-8 writes which AppPreferenceStore switch is assigned here in
 * the settings screen's order (no file names it); each setter passes its own.
 */
public final class StoreActionSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The preferences being edited. It is null on the template and set only by create, so
     * invokeSuspend must run on the instance that create returns, as invoke does.
     */
    public Object receiver;
    /**
     * Values 0 to 9 each pick one key; create turns every other value into 10.
     */
    public final int variant;
    /**
     * The value written under the chosen key. It is copied unchanged into every instance that
     * create builds.
     */
    public final boolean flag;

    public StoreActionSuspendLambda(boolean flag, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StoreActionSuspendLambda lambda;
        // Each branch keeps variant and flag and binds obj as the receiver. A variant outside 0 to
        // 9, such as 12, comes back as 10 and writes the secondary switch key.
        int i = this.variant;
        boolean flagValue = this.flag;
        switch (i) {
            case 0:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 0);
                lambda.receiver = obj;
                return lambda;
            case 1:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 1);
                lambda.receiver = obj;
                return lambda;
            case 2:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 2);
                lambda.receiver = obj;
                return lambda;
            case 3:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 3);
                lambda.receiver = obj;
                return lambda;
            case 4:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 4);
                lambda.receiver = obj;
                return lambda;
            case 5:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 5);
                lambda.receiver = obj;
                return lambda;
            case 6:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 6);
                lambda.receiver = obj;
                return lambda;
            case 7:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 7);
                lambda.receiver = obj;
                return lambda;
            case 8:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 8);
                lambda.receiver = obj;
                return lambda;
            case 9:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 9);
                lambda.receiver = obj;
                return lambda;
            default:
                lambda = new StoreActionSuspendLambda(flagValue, continuation, 10);
                lambda.receiver = obj;
                return lambda;
        }
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((StoreActionSuspendLambda) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Each case sets exactly one key to flag and returns Unit; obj is ignored. For example,
        // variant 5 with flag true stores true under KEY_AUTO_HIGHEST_QUALITY.
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean flagValue = this.flag;
        switch (i) {
            case 0:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_SHOW_ONLINE_COUNT(), flagValue);
                return unit;
            case 1:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_VIDEO_DETAIL_COMMENTS(), flagValue);
                return unit;
            case 2:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_UPDATE_CONTENT_ON_TAB_FOCUS(), flagValue);
                return unit;
            case 3:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_WATCH_LATER_IN_TOP_TABS(), flagValue);
                return unit;
            case 4:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_SINGLE_BACK_TO_HOME(), flagValue);
                return unit;
            case 5:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_AUTO_HIGHEST_QUALITY(), flagValue);
                return unit;
            case 6:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_IPV4_ONLY(), flagValue);
                return unit;
            case 7:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_PRIVACY_MODE(), flagValue);
                return unit;
            case 8:
                ((MutablePreferences) this.receiver).set(AppPreferenceStore.INSTANCE.getKEY_AUTO_RESUME(), flagValue);
                return unit;
            // Variant 9 and the default case take their keys from AnimationController, not
            // AppPreferenceStore.
            case 9:
                ((MutablePreferences) this.receiver).set(AnimationController.INSTANCE.getPrimarySwitchKey(), flagValue);
                return unit;
            // Reached for variant 10, and for any other value if invokeSuspend is called on an
            // instance that create did not build.
            default:
                ((MutablePreferences) this.receiver).set(AnimationController.INSTANCE.getSecondarySwitchKey(), flagValue);
                return unit;
        }
    }
}
