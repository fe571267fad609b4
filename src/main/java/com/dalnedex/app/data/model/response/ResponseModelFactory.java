/*
 * Supplies, on demand, a kotlinx ListSerializer whose element serializer is picked by kind. The
 * element serializer comes either from a model's companion or from the builtin String, Double and
 * Int serializers. Every invoke builds a new list serializer, so the caller decides whether to
 * keep it. Some kinds give equal element types: 2, 3 and 11 all list LiveRoom, 7 and 28 list
 * LiveQuality, and 10 and 24 list String.
 */
package com.dalnedex.app.data.model.response;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * A Function0 that, on each invoke, builds the child serializer of one response model field. Which
 * one it builds depends only on kind.
 */
public final class ResponseModelFactory implements Function0 {
    /**
     * Read on every invoke; 0 to 28 each have a branch, and any other value, negative included,
     * takes the default.
     */
    public final int kind;

    /**
     * No range check is made, so for example new ResponseModelFactory(99).invoke() returns a list
     * serializer of StreamInfo.
     */
    public ResponseModelFactory(int kind) {
        this.kind = kind;
    }

    // kind selects the model class whose lazily created value is returned
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BuiltinSerializersKt.ListSerializer(LiveAreaChild.Companion.serializer());
            case 1:
                // Nested model types such as LiveDanmuInfoData.Host use the serializer of their
                // own companion, not the outer class's.
                return BuiltinSerializersKt.ListSerializer(LiveDanmuInfoData.Host.Companion.serializer());
            case 2:
                return BuiltinSerializersKt.ListSerializer(LiveRoom.Companion.serializer());
            case 3:
                // Same element type as kind 2; the two calls still return distinct serializer
                // objects.
                return BuiltinSerializersKt.ListSerializer(LiveRoom.Companion.serializer());
            case 4:
                return BuiltinSerializersKt.ListSerializer(LiveEmoticonData.Emoticon.Companion.serializer());
            case 5:
                return BuiltinSerializersKt.ListSerializer(LiveEmoticonResponse.Data.Companion.serializer());
            case 6:
                return BuiltinSerializersKt.ListSerializer(LiveEmoticonData.Companion.serializer());
            case 7:
                return BuiltinSerializersKt.ListSerializer(LiveQuality.Companion.serializer());
            case 8:
                return BuiltinSerializersKt.ListSerializer(LiveDurl.Companion.serializer());
            case 9:
                return BuiltinSerializersKt.ListSerializer(LiveRoomSearchItem.Companion.serializer());
            case 10:
                // Builtin serializer taken from StringCompanionObject, which is the non-nullable
                // String serializer.
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 11:
                // Third kind that lists LiveRoom, alongside kinds 2 and 3.
                return BuiltinSerializersKt.ListSerializer(LiveRoom.Companion.serializer());
            case 12:
                return BuiltinSerializersKt.ListSerializer(MessageFeedAtItem.Companion.serializer());
            case 13:
                return BuiltinSerializersKt.ListSerializer(MessageFeedLikeItem.Companion.serializer());
            case 14:
                return BuiltinSerializersKt.ListSerializer(MessageFeedUser.Companion.serializer());
            case 15:
                return BuiltinSerializersKt.ListSerializer(MessageFeedReplyItem.Companion.serializer());
            case 16:
                return BuiltinSerializersKt.ListSerializer(SessionMessage.Companion.serializer());
            case 17:
                return BuiltinSerializersKt.ListSerializer(EmoteInfo.Companion.serializer());
            case 18:
                return BuiltinSerializersKt.ListSerializer(MobileFeedItem.Companion.serializer());
            case 19:
                // Kind 19 stands for an init lambda rather than a child-serializer helper, unlike
                // the other cases.
                return BuiltinSerializersKt.ListSerializer(FollowBangumiItem.Companion.serializer());
            case 20:
                return BuiltinSerializersKt.ListSerializer(SpaceArticleCover.Companion.serializer());
            case 21:
                return BuiltinSerializersKt.ListSerializer(RichTextNode.Companion.serializer());
            case 22:
                // Element type is Double, taken from the builtin serializer for
                // DoubleCompanionObject.
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(DoubleCompanionObject.INSTANCE));
            case 23:
                // Same pattern for Int elements through IntCompanionObject.
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
            case 24:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 25:
                return BuiltinSerializersKt.ListSerializer(Durl.Companion.serializer());
            case 26:
                return BuiltinSerializersKt.ListSerializer(FormatItem.Companion.serializer());
            case 27:
                return BuiltinSerializersKt.ListSerializer(ViewPoint.Companion.serializer());
            case 28:
                // Gives the same element type as kind 7, LiveQuality.
                return BuiltinSerializersKt.ListSerializer(LiveQuality.Companion.serializer());
            default:
                // Reached by kind 29 and by every value outside 0 to 28.
                return BuiltinSerializersKt.ListSerializer(StreamInfo.Companion.serializer());
        }
    }
}
