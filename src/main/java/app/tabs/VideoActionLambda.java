/*
 * Captures the arguments for one of two composables and replays them with the Composer passed to
 * invoke. The first constructor tags the object 0 and leads to VideoActionSheetKt.ActionDialog
 * with fixed title and subtitle strings, the same two shown in the FeedbackOptionsContent header.
 * The second tags it 1 and leads to PublisherScreenKt.FilterTab. Both branches pass the stored
 * changed mask with its lowest bit set.
 */
package app.tabs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.publisher.PublisherScreenKt;
import java.util.List;
import app.home.feed2.VideoActionSheetKt;

public final class VideoActionLambda implements Function2 {
    public final int $$delegatedProperties;
    /**
     * Holds the action list for tag 0 and the title string for tag 1; invoke casts it back by tag.
     */
    public final Object $content;
    public final boolean $enabled;
    /**
     * Holds the Modifier for tag 0 and the FocusRequester for tag 1.
     */
    public final Object $target;
    public final Function0 $onAction;
    public final Function0 $onCancel;
    public final int $$changed;

    public VideoActionLambda(List actions, Function0 onAction, Modifier modifier, boolean enabled, Function0 onCancel, int changed) {
        this.$$delegatedProperties = 0;
        this.$content = actions;
        this.$onAction = onAction;
        this.$target = modifier;
        this.$enabled = enabled;
        this.$onCancel = onCancel;
        this.$$changed = changed;
    }

    public VideoActionLambda(String title, boolean enabled, FocusRequester focusRequester, Function0 onAction, Function0 onCancel, int changed) {
        this.$$delegatedProperties = 1;
        this.$content = title;
        this.$enabled = enabled;
        this.$target = focusRequester;
        this.$onAction = onAction;
        this.$onCancel = onCancel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (this.$$delegatedProperties) {
            case 0: {
                // These casts hold because one constructor always sets the tag and the field types
                // together.
                List actions = (List) this.$content;
                Modifier modifier = (Modifier) this.$target;
                Composer composer = (Composer) o1;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                VideoActionSheetKt.ActionDialog(actions, this.$onAction, modifier, "视频操作", "选择对这条视频的处理方式", this.$enabled, this.$onCancel, composer, changed);
                break;
            }
            // Reached for tag 1 and for any other tag value.
            default: {
                String title = (String) this.$content;
                FocusRequester focusRequester = (FocusRequester) this.$target;
                Composer composer = (Composer) o1;
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PublisherScreenKt.FilterTab(title, this.$enabled, focusRequester, this.$onAction, this.$onCancel, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
