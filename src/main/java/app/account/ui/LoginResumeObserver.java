package app.account.ui;

import androidx.compose.runtime.State;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.dalnedex.app.data.model.response.NavData;

import java.text.SimpleDateFormat;

/**
 * On every resume, refreshes only the history tab that is showing, and only for a logged-in user.
 */
public final class LoginResumeObserver implements LifecycleEventObserver {
    public final NavData $navData;
    public final ProfileViewModel $viewModel;
    public final State $tabState;

    public LoginResumeObserver(NavData navData, ProfileViewModel viewModel, State tabState) {
        this.$navData = navData;
        this.$viewModel = viewModel;
        this.$tabState = tabState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            NavData navData = this.$navData;
            // A null NavData counts as logged out, so nothing reloads.
            if (navData != null && navData.isLogin()) {
                // Ordinal 0 reloads the list. Ordinal 3 reloads the grid. Both load again even when
                // loaded for this account. Every other tab leaves the data as it is.
                int ordinal = ((ProfileMenu) this.$tabState.getValue()).ordinal();
                ProfileViewModel viewModel = this.$viewModel;
                if (ordinal != 0) {
                    if (ordinal == 3) {
                        viewModel.loadWatchLaterTab(true);
                        return;
                    }
                    return;
                }
                // Reading the static field makes sure the class is initialized.
                SimpleDateFormat dateFormat = ProfileViewModel.DATE_FORMAT;
                viewModel.loadHistoryTab(true);
            }
        }
    }
}
