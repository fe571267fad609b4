/*
 * Acts as a one-argument callback that receives a Long duration and, when it is positive, launches
 * a coroutine in the view model's viewModelScope. kind picks which job runs: DurationTask for 0
 * and DelayedJob for any other value. Each call returns Unit.
 */
package app.account.ui;

import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import jobs.DelayedJob;
import tasks.Launcher;

public final class DurationCallback implements Function1 {
    public final int kind;
    public final ProfileViewModel viewModel;

    public DurationCallback(ProfileViewModel historyRepository, int kind) {
        this.kind = kind;
        this.viewModel = historyRepository;
    }

    @Override
    public final Object invoke(Object valueObj) {
        int kind = this.kind;
        long value = ((Long) valueObj).longValue();
        switch (kind) {
            case 0:
                // Zero or negative input launches nothing. For example 0 returns at once, while
                // 1500 with kind 0 starts a DurationTask that carries 1500.
                if (value > 0) {
                    ProfileViewModel historyRepository = this.viewModel;
                    Launcher.launch(ViewModelKt.getViewModelScope(historyRepository), null, new DurationTask(historyRepository, value, null, 1), 3);
                }
                return Unit.INSTANCE;
            default:
                if (value > 0) {
                    ProfileViewModel historyRepository2 = this.viewModel;
                    Launcher.launch(ViewModelKt.getViewModelScope(historyRepository2), null, new DelayedJob(historyRepository2, value, null, 2), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
