package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ViewInfo;

/**
 * Renders one of six detail components; variant picks which, and first and second must have the
 * types that branch casts to, or a ClassCastException is thrown. Any variant other than 0 to 4
 * takes the default branch.
 */
public final class DetailActionInvoker implements yd.e_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    /**
     * The changed argument is not stored; every branch passes a fixed value to J instead.
     */
    public DetailActionInvoker(int changed, int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    ReplyDetailComponents.RetryButton((String) first, (DetailScreenAccessor) second, composer, x0.q_2.J(1));
                    break;
                }
            case 1:
                {
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    ReplyDetailComponents.CommentsSection((DetailCommentsState) first, (yd.c_2) second, composer, x0.q_2.J(1));
                    break;
                }
            case 2:
                {
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    ReplyDetailComponents.SortTabRow((CommentSortMode) first, (yd.c_2) second, composer, x0.q_2.J(1));
                    break;
                }
            case 3:
                {
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    DetailScreenComponents.VideoPreviewCard((ViewInfo) first, (n1.p_2) second, composer, x0.q_2.J(1));
                    break;
                }
            case 4:
                {
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    DetailScreenComponents.RoundedTag((String) first, (n1.p_2) second, composer, x0.q_2.J(1));
                    break;
                }
            default:
                {
                    // Here first is the callback and goes last, while the fixed J(7) goes first,
                    // unlike the other branches.
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    DetailScreenComponents.TripleSuccessAnimation(x0.q_2.J(7), (n1.p_2) second, composer, (yd.a_2) first);
                    break;
                }
        }
        return kd.f0_2.a;
    }
}
