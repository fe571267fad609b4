package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyItem;

/**
 * Draws one part of a reply: variant 0 is the avatar header, 1 the footer, any other the full row.
 */
public final class DetailReplyActionInvoker implements yd.e_2 {
    public final int variant;
    public final ReplyItem replyItem;

    /**
     * The changed argument is not stored; every branch passes J(1).
     */
    public DetailReplyActionInvoker(ReplyItem replyItem, int changed, int variant) {
        this.variant = variant;
        this.replyItem = replyItem;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        x0.k_2 composer = (x0.k_2) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                {
                    int flags = x0.q_2.J(1);
                    DetailScreenComponents.ReplyAvatarHeader(replyItem, composer, flags);
                    break;
                }
            case 1:
                {
                    int flags = x0.q_2.J(1);
                    DetailScreenComponents.ReplyFooter(replyItem, composer, flags);
                    break;
                }
            default:
                {
                    int flags = x0.q_2.J(1);
                    DetailScreenComponents.ReplyItemRow(replyItem, composer, flags);
                    break;
                }
        }
        return kd.f0_2.a;
    }
}
