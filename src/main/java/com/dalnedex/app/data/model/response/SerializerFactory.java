/*
 * Acts as a no-argument Kotlin function whose result is a kotlinx serializer picked by an integer
 * fixed at construction. Most indices yield a ListSerializer around a model's companion
 * serializer, the built-in String serializer or JsonElement's serializer. Indices 13 and 15
 * instead return FavFolderSource's serializer unwrapped. Several indices map to the same
 * serializer shape, for example 1, 2, 5, 21 and 22 all give a list of strings. Nothing is stored
 * between calls; each invoke asks the libraries for the serializer again.
 */
package com.dalnedex.app.data.model.response;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.JsonElement;

/**
 * Implementing Function0 lets one class stand in for many separate no-argument lambdas,
 * distinguished only by the index.
 */
public final class SerializerFactory implements Function0 {
    /**
     * Chooses the branch in invoke; values 0 to 28 have explicit cases and every other value,
     * negative or above 28, takes the final fallback.
     */
    public final int index;

    /**
     * The index is not range-checked here, so an out-of-range value only shows up as the fallback
     * serializer when invoke runs.
     */
    public SerializerFactory(int i) {
        this.index = i;
    }

    // Each index selects the lazily created serializer of one response type.
    @Override
    public final Object invoke() {
        // Checks run top to bottom as a linear chain; for example index 13 fails the tests for 0
        // through 12 and then returns at its own case.
        int i = this.index;
        if (i == 0) {
            return BuiltinSerializersKt.ListSerializer(DashAudio.Companion.serializer());
        }
        if (i == 1) {
            // Wraps the built-in String serializer, obtained through StringCompanionObject, so a
            // JSON array of strings decodes to a List of String.
            return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
        }
        if (i == 2) {
            return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
        }
        if (i == 3) {
            return BuiltinSerializersKt.ListSerializer(DashAudio.Companion.serializer());
        }
        if (i == 4) {
            return BuiltinSerializersKt.ListSerializer(DrawItem.Companion.serializer());
        }
        if (i == 5) {
            return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
        }
        if (i == 6) {
            return BuiltinSerializersKt.ListSerializer(RichTextNode.Companion.serializer());
        }
        if (i == 7) {
            return BuiltinSerializersKt.ListSerializer(DynamicPortalUpItem.Companion.serializer());
        }
        if (i == 8) {
            return BuiltinSerializersKt.ListSerializer(DynamicRegionItem.Companion.serializer());
        }
        if (i == 9) {
            return BuiltinSerializersKt.ListSerializer(EmotePackage.Companion.serializer());
        }
        if (i == 10) {
            return BuiltinSerializersKt.ListSerializer(EmotePackage.Companion.serializer());
        }
        if (i == 11) {
            return BuiltinSerializersKt.ListSerializer(EmoteInfo.Companion.serializer());
        }
        if (i == 12) {
            return BuiltinSerializersKt.ListSerializer(EmoteInfo.Companion.serializer());
        }
        if (i == 13) {
            // Returns the serializer itself, not a list of it, so the decoded value is a single
            // FavFolderSource rather than a collection.
            return FavFolderSource.Companion.serializer();
        }
        if (i == 14) {
            return BuiltinSerializersKt.ListSerializer(FavFolder.Companion.serializer());
        }
        if (i == 15) {
            return FavFolderSource.Companion.serializer();
        }
        if (i == 16) {
            return BuiltinSerializersKt.ListSerializer(FavoriteData.Companion.serializer());
        }
        if (i == 17) {
            return BuiltinSerializersKt.ListSerializer(AreaInfo.Companion.serializer());
        }
        if (i == 18) {
            return BuiltinSerializersKt.ListSerializer(FollowedLiveRoom.Companion.serializer());
        }
        if (i == 19) {
            return BuiltinSerializersKt.ListSerializer(FollowingUser.Companion.serializer());
        }
        if (i == 20) {
            return BuiltinSerializersKt.ListSerializer(CodecInfo.Companion.serializer());
        }
        if (i == 21) {
            return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
        }
        if (i == 22) {
            return BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
        }
        if (i == 23) {
            return BuiltinSerializersKt.ListSerializer(HistoryData.Companion.serializer());
        }
        if (i == 24) {
            // Lists of raw JsonElement keep each array entry as an undecoded JSON tree for later
            // inspection.
            return BuiltinSerializersKt.ListSerializer(JsonElement.Companion.serializer());
        }
        if (i == 25) {
            return BuiltinSerializersKt.ListSerializer(JsonElement.Companion.serializer());
        }
        if (i == 26) {
            return BuiltinSerializersKt.ListSerializer(InteractQuestion.Companion.serializer());
        }
        if (i == 27) {
            return BuiltinSerializersKt.ListSerializer(JsonElement.Companion.serializer());
        }
        if (i == 28) {
            return BuiltinSerializersKt.ListSerializer(InteractChoice.Companion.serializer());
        }
        // Reached for index 29 and for any value without an explicit case; a new index needs its
        // own check above this line, or it silently gets a list of LiveAreaParent.
        return BuiltinSerializersKt.ListSerializer(LiveAreaParent.Companion.serializer());
    }
}
