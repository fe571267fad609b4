package app.tabs;

import app.publisher.PublisherScreenKt;
import java.util.List;
import sslsocket.ResultUtils;

/**
 * Holds the arguments for one of two composables and replays them on invoke. The constructor sets
 * the tag, and the tag decides what $content and $target hold.
 */
public final class VideoActionLambda implements yd.Function2 {
    public final int $$delegatedProperties;
    public final Object $content;
    public final boolean $enabled;
    public final Object $target;
    public final yd.Function0 $onAction;
    public final yd.Function0 $onCancel;
    public final int $$changed;

    public VideoActionLambda(List actions, yd.Function0 onAction, n1.Modifier modifier, boolean enabled, yd.Function0 onCancel, int changed) {
        this.$$delegatedProperties = 0;
        this.$content = actions;
        this.$onAction = onAction;
        this.$target = modifier;
        this.$enabled = enabled;
        this.$onCancel = onCancel;
        this.$$changed = changed;
    }

    /**
     * Tag 1: $content is the tab title and $target is the focus requester. invoke casts them by
     * the tag, so the two shapes must not be mixed.
     */
    public VideoActionLambda(String title, boolean enabled, s1.y_2 focusRequester, yd.Function0 onAction, yd.Function0 onCancel, int changed) {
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
                List actions = (List) this.$content;
                n1.Modifier modifier = (n1.Modifier) this.$target;
                x0.Composer composer = (x0.Composer) o1;
                // Bit 1 of the stored change flags is always set before the flags are passed on.
                int changed = x0.q_2.J(this.$$changed | 1);
                // These header strings match the ones FeedbackOptionsContent draws in its own
                // header.
                ResultUtils.ActionDialog(actions, this.$onAction, modifier, "视频操作", "选择对这条视频的处理方式", this.$enabled, this.$onCancel, composer, changed);
                break;
            }
            default: {
                String title = (String) this.$content;
                s1.y_2 focusRequester = (s1.y_2) this.$target;
                x0.Composer composer = (x0.Composer) o1;
                int changed = x0.q_2.J(this.$$changed | 1);
                PublisherScreenKt.FilterTab(title, this.$enabled, focusRequester, this.$onAction, this.$onCancel, composer, changed);
                break;
            }
        }
        return kd.Unit.INSTANCE;
    }
}
