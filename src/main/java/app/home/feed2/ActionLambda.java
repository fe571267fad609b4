/*
 * Bundles four unrelated event handlers behind one Function0, each casting the four captured
 * values back from Object according to variant. Variant 0 runs a callback, resets a tab's counters
 * and moves focus to the top bar. Variant 1 clears a player action, closes a flag, or falls back
 * to a callback. Variant 2 launches a coroutine task, and any other variant launches a file picker
 * or falls back to a callback.
 */
package app.home.feed2;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.liveplayer.PlayerAction;
import app.network2.PluginCoroutineTask;
import app.tabs.FeedTab;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.List;

public final class ActionLambda implements Function0 {
    public final int variant;
        /**
         * Generic slots whose meaning depends on variant; the casts in invoke throw
         * ClassCastException if a caller stores the wrong types for the variant it picks.
         */
        public final Object first;
    public final Object second;
        public final Object third;
    public final Object fourth;



    public ActionLambda(Object object, Object object2, Object object3, Object object4, int n) {
            this.variant = n;
            this.first = object;
            this.second = object2;
            this.third = object3;
            this.fourth = object4;

        }
    /**
     * Fixes variant 1 and stores the player action in second and the callback in first, matching
     * the casts in case 1.
     */
    public ActionLambda(PlayerAction logLevel, Function0 function0, MutableState mutableState, MutableState mutableState2) {
        this.variant = 1;
        this.second = logLevel;
        this.first = function0;
        this.third = mutableState;
        this.fourth = mutableState2;
    }


    public final Object invoke() {
        int n = this.variant;
            switch (n) {
                case 0:
                   {
                       Function0 function0 =(Function0) this.first;
                       TabStateStore stateStore =(TabStateStore) this.second;
                       FeedTab feedTab =(FeedTab) this.third;
                       FocusNavigator focusNavigator =(FocusNavigator) this.fourth;

                       Scene destination = Scene.BackToTopBar;

                       // The callback runs before the counters reset and before the scene change,
                       // so it sees the tab's counters as they were.
                       function0.invoke();
                       ResettableCounters tabState = stateStore.stateFor(feedTab);
                       tabState.reset();
                      focusNavigator.setScene(destination);



                   }
                   break;


                case 1:

                        Function0 function0 =(Function0) this.first;
                        MutableState mutableState =(MutableState) this.third;
                        MutableState mutableState2 =(MutableState) this.fourth;


                        PlayerAction logLevel =(PlayerAction) this.second;
                       // Checks run in priority order. A non-null captured action sets the third
                       // state to null and nothing else happens. Otherwise a true flag in the
                       // fourth state is set false, and only when both checks fail does the
                       // callback run. Example: a null action and a true flag give a false flag
                       // and no callback.
                       if (logLevel != null) {
                            mutableState.setValue(null);
                       } else if ((Boolean) mutableState2.getValue()) {
                           mutableState2.setValue(Boolean.FALSE);
                           return Unit.INSTANCE;
                       } else {
                            function0.invoke();
                       }
                       return Unit.INSTANCE;
                case 2:
                    CoroutineScope coroutineScope =(CoroutineScope) this.first;

                    Context context = (Context) this.second;
                    MutableState mutableState3 = (MutableState) this.third;
                    MutableIntState compositionCache =(MutableIntState) this.fourth;

                    // EmptyCoroutineContext adds nothing, so the task runs in the given scope's
                    // own context, and DEFAULT start schedules it at once; the trailing null and
                    // 13 go straight to PluginCoroutineTask.
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PluginCoroutineTask(context, mutableState3, compositionCache, null, 13));
                    break;
                default:

                        Function0 function02 =(Function0) this.first;
                       State showExportDialog  =(MutableState) this.second;
                       List fileLaunchers  =(List) this.third;
                       State preselectedType  =(MutableState) this.fourth;
                       // With the dialog flag false, no launcher is touched and the fallback
                       // callback runs instead.
                       if (((Boolean) showExportDialog.getValue()).booleanValue()) {
                            try {
                                // The selected SettingsMode ordinal indexes fileLaunchers, so the
                                // list needs one entry per mode in ordinal order. An out-of-range
                                // index throws inside the try and is dropped like a failed save.
                                // (No file holds the SettingsMode enum and only its ordinal is read,
                                // so the value is taken as an Enum.)
                                ((ActivityResultLauncher) fileLaunchers.get(((Enum) preselectedType.getValue()).ordinal())).launch(null);
                            } catch (Throwable th) {
                                ResultKt.createFailure(th);
                            }
                        } else {
                            function02.invoke();
                        }
                        return Unit.INSTANCE;


            }
        return Unit.INSTANCE;
        }

    }
