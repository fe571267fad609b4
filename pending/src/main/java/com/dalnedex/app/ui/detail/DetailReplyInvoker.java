package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyItem;

/**
 * Constructor argument order picks the variant: (String, long, long, ReplyItem, a_2) gives 0,
 * (long, long, a_2, f_2, ra.p_2) gives 1. The header and payload types must match it.
 */
public final class DetailReplyInvoker implements yd.e_2 {
    public final int variant;
    public final long primaryId;
    public final long secondaryId;
    public final yd.a_2 onBack;
    public final Object header;
    public final Object payload;

    /**
     * The changed argument is not stored; both branches pass J(1).
     */
    public DetailReplyInvoker(long primaryId, long secondaryId, yd.a_2 onBack, yd.f_2 header, ra.p_2 payload, int changed) {
        variant = 1;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.onBack = onBack;
        this.header = header;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    String title = (String) this.header;
                    ReplyItem replyItem = (ReplyItem) this.payload;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = x0.q_2.J(1);
                    DetailScreenComponents.ReplyDetailScreen(title, primaryId, secondaryId, replyItem, onBack, composer, flags);
                    break;
                }
            default:
                {
                    // In this variant header holds composable content rather than a title string.
                    yd.f_2 content = (yd.f_2) this.header;
                    ra.p_2 model = (ra.p_2) this.payload;
                    x0.k_2 composer = (x0.k_2) composerObject;
                    ((Integer) changedObject).intValue();
                    int flags = x0.q_2.J(1);
                    ra.q_2.a(primaryId, secondaryId, onBack, content, model, composer, flags);
                    break;
                }
        }
        return kd.f0_2.a;
    }

    public DetailReplyInvoker(String header, long primaryId, long secondaryId, ReplyItem payload, yd.a_2 onBack, int changed) {
        variant = 0;
        this.header = header;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.payload = payload;
        this.onBack = onBack;
    }
}
