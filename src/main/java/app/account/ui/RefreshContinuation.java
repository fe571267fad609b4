package app.account.ui;

import com.dalnedex.app.data.model.response.FavFolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.text.SimpleDateFormat;

/**
 * Holds the state of ProfileViewModel.loadFavorites across suspension points: the flag, the
 * numbers, the current folder and the text.
 */
public final class RefreshContinuation extends ContinuationImpl {
    public boolean savedFlag;
    public long savedValue;
    public long savedTime;
    public FavFolder folder;
    public String savedText;
    public Object result;
    public int label;
    public final ProfileViewModel viewModel;

    public RefreshContinuation(ProfileViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a call that resumes the state machine.
        this.label |= Integer.MIN_VALUE;
        // Reading the static field makes sure the class is initialized.
        SimpleDateFormat dateFormat = ProfileViewModel.DATE_FORMAT;
        // Re-enters loadFavorites with this continuation. The placeholder arguments are passed
        // only to satisfy the signature, and the label marks where to continue.
        return this.viewModel.loadFavorites(false, 0L, null, this);
    }
}
