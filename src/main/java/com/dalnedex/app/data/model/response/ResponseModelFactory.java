package com.dalnedex.app.data.model.response;

import yd.Function0;

/**
 * A Function0 that, on each invoke, calls one static helper on a response model. Which helper it
 * calls depends only on kind.
 */
public final class ResponseModelFactory implements Function0 {
    public final int kind;

    /**
     * kind is fixed at construction. Values 0 to 28 pick a named case. Any other value, negatives
     * included, falls to the default.
     */
    public ResponseModelFactory(int kind) {
        this.kind = kind;
    }

    // kind selects the model class whose lazily created value is returned
    @Override
    public final Object invoke() {
        // Numbering is positional. Changing a case number changes which helper an existing kind
        // value reaches.
        switch (kind) {
            case 0:
                return LiveAreaParent._childSerializers$_anonymous_();
            case 1:
                return LiveDanmuInfoData._childSerializers$_anonymous_();
            case 2:
                // Models with several helpers take one kind per helper. For example, LiveData uses
                // 2 and 3, and PlayUrlData uses 23 to 26.
                return LiveData._childSerializers$_anonymous_$0();
            case 3:
                return LiveData._childSerializers$_anonymous_();
            case 4:
                return LiveEmoticonData._childSerializers$_anonymous_();
            case 5:
                return LiveEmoticonResponse._childSerializers$_anonymous_();
            case 6:
                return LiveEmoticonResponse.Data._childSerializers$_anonymous_();
            case 7:
                return LivePlayUrlData._childSerializers$_anonymous_();
            case 8:
                return LivePlayUrlData._childSerializers$_anonymous_$0();
            case 9:
                return LiveRoomSearchData._childSerializers$_anonymous_();
            case 10:
                return LiveRoomSearchItem._childSerializers$_anonymous_();
            case 11:
                return LiveSecondAreaData._childSerializers$_anonymous_();
            case 12:
                return MessageFeedAtData._childSerializers$_anonymous_();
            case 13:
                return MessageFeedLikeBucket._childSerializers$_anonymous_();
            case 14:
                return MessageFeedLikeItem._childSerializers$_anonymous_();
            case 15:
                return MessageFeedReplyData._childSerializers$_anonymous_();
            case 16:
                return MessageHistoryData._childSerializers$_anonymous_();
            case 17:
                return MessageHistoryData._childSerializers$_anonymous_$0();
            case 18:
                return MobileFeedData._childSerializers$_anonymous_();
            case 19:
                // Kind 19 calls an init lambda rather than a child-serializer helper, unlike the
                // other cases.
                return MyFollowBangumiData._init_$lambda$0();
            case 20:
                return OpusMajor._childSerializers$_anonymous_();
            case 21:
                return OpusSummary._childSerializers$_anonymous_();
            case 22:
                return PbpHeatmapEvents._childSerializers$_anonymous_();
            case 23:
                return PlayUrlData._childSerializers$_anonymous_$0();
            case 24:
                return PlayUrlData._childSerializers$_anonymous_();
            case 25:
                return PlayUrlData._childSerializers$_anonymous_$1();
            case 26:
                return PlayUrlData._childSerializers$_anonymous_$2();
            case 27:
                return PlayerInfoData._childSerializers$_anonymous_();
            case 28:
                return Playurl._childSerializers$_anonymous_();
            default:
                // The default branch also catches out-of-range kinds, so they return Playurl's
                // second helper instead of failing.
                return Playurl._childSerializers$_anonymous_$0();
        }
    }
}
