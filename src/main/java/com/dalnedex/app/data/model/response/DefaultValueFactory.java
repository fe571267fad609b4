/*
 * Builds kotlinx.serialization serializers on demand, each instance fixed to one choice by the
 * index given at construction. Calling invoke() switches on that index and returns a list
 * serializer for one element type, except index 28, which returns the SponsorBlockMarkerMode
 * serializer itself rather than a list of it. Several indices give the same kind of serializer: 2,
 * 4 and 6 all give a list of Long, and 7, 16 and 18 a list of String. So an element type does not
 * map back to a single index. Implementing Function0 lets an instance go to any code that takes a
 * no-argument Kotlin function.
 */
package com.dalnedex.app.data.model.response;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * The result is typed as Object, so callers must cast it to the serializer they expect for the
 * index they chose.
 */
public final class DefaultValueFactory implements Function0 {
    // selects which factory invoke() delegates to
    public final int index;

    /**
     * Any int is accepted and nothing is checked here; an index outside 0 to 28 is only noticed
     * when invoke() falls through to its default case.
     */
    public DefaultValueFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BuiltinSerializersKt.ListSerializer(SeriesItem.Companion.serializer());
            case 1:
                return BuiltinSerializersKt.ListSerializer(EmoteInfo.Companion.serializer());
            case 2:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
            case 3:
                return BuiltinSerializersKt.ListSerializer(SeasonArchiveItem.Companion.serializer());
            case 4:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
            case 5:
                return BuiltinSerializersKt.ListSerializer(PrivateMessageItem.Companion.serializer());
            case 6:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
            case 7:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 8:
                return BuiltinSerializersKt.ListSerializer(SpaceAggregateArchiveItem.Companion.serializer());
            case 9:
                return BuiltinSerializersKt.ListSerializer(SpaceAggregateBadge.Companion.serializer());
            case 10:
                return BuiltinSerializersKt.ListSerializer(SpaceArticleItem.Companion.serializer());
            case 11:
                return BuiltinSerializersKt.ListSerializer(SpaceAudioItem.Companion.serializer());
            case 12:
                return BuiltinSerializersKt.ListSerializer(SpaceAggregateTab.Companion.serializer());
            case 13:
                return BuiltinSerializersKt.ListSerializer(FavFolder.Companion.serializer());
            case 14:
                return BuiltinSerializersKt.ListSerializer(SpaceAggregateTab.Companion.serializer());
            case 15:
                return BuiltinSerializersKt.ListSerializer(SpaceArticleItem.Companion.serializer());
            case 16:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 17:
                return BuiltinSerializersKt.ListSerializer(SpaceAudioItem.Companion.serializer());
            case 18:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
            case 19:
                return BuiltinSerializersKt.ListSerializer(SpaceDynamicItem.Companion.serializer());
            case 20:
                return BuiltinSerializersKt.ListSerializer(SpaceDynamicRichText.Companion.serializer());
            case 21:
                return BuiltinSerializersKt.ListSerializer(SpaceDynamicDrawItem.Companion.serializer());
            case 22:
                return BuiltinSerializersKt.ListSerializer(SpaceArticleCover.Companion.serializer());
            case 23:
                return BuiltinSerializersKt.ListSerializer(SpaceDynamicRichText.Companion.serializer());
            case 24:
                return BuiltinSerializersKt.ListSerializer(SpaceVideoItem.Companion.serializer());
            case 25:
                return BuiltinSerializersKt.ListSerializer(SplashBrandItem.Companion.serializer());
            case 26:
                return BuiltinSerializersKt.ListSerializer(SplashBrandItem.Companion.serializer());
            case 27:
                return BuiltinSerializersKt.ListSerializer(SplashBrandItem.Companion.serializer());
            // Only case that is not wrapped in ListSerializer, so callers using index 28 get a
            // serializer for a single value.
            case 28:
                return SponsorBlockMarkerMode.Companion.serializer();
            // Catches every index not listed above, including negatives and anything from 29 up,
            // and returns a list-of-Double serializer instead of failing.
            default:
                return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(DoubleCompanionObject.INSTANCE));
        }
    }
}
