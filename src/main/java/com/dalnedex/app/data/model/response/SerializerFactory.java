package com.dalnedex.app.data.model.response;

/**
 * One class serves many lazy serializer slots, told apart only by the index given at construction.
 */
public final class SerializerFactory implements yd.a_2 {
    /**
     * Fixed once built; the value decides which branch invoke takes on every call.
     */
    public final int index;

    public SerializerFactory(int i) {
        this.index = i;
    }

    // Each index selects the lazily created serializer of one response type.
    @Override
    public final Object invoke() {
        // Indices are positional: EmoteData appears at 9 and 10 and InteractEdgeInfoData at 24 and
        // 25, each for a different member. Renumbering any branch changes what existing callers
        // receive.
        int i = this.index;
        if (i == 0) {
            return Dash.audioListSerializer();
        }
        if (i == 1) {
            return DashAudio.childSerializer();
        }
        if (i == 2) {
            return DashVideo.childSerializer();
        }
        if (i == 3) {
            return Dolby.childSerializer();
        }
        if (i == 4) {
            return DrawMajor.itemsSerializer();
        }
        if (i == 5) {
            return Durl.backupUrlSerializer();
        }
        if (i == 6) {
            return DynamicDesc.childSerializer();
        }
        if (i == 7) {
            return DynamicPortalUpList.itemsSerializer();
        }
        if (i == 8) {
            return DynamicRegionData.archivesSerializer();
        }
        if (i == 9) {
            return EmoteData.extraChildSerializer();
        }
        if (i == 10) {
            return EmoteData.childSerializer();
        }
        if (i == 11) {
            return EmotePackage.childSerializer();
        }
        if (i == 12) {
            return EmoticonPkg.createEmoticonsSerializer();
        }
        if (i == 13) {
            return FavFolder.sourceSerializer();
        }
        if (i == 14) {
            return FavFolderList.listSerializer();
        }
        if (i == 15) {
            // Goes through FavFolderSource's own cached delegate rather than a child serializer of
            // another class.
            return FavFolderSource.serializer();
        }
        if (i == 16) {
            return FavoriteResourceData.createMediaListSerializer();
        }
        if (i == 17) {
            return FollowBangumiItem.childSerializer();
        }
        if (i == 18) {
            return FollowedLiveData.childSerializer();
        }
        if (i == 19) {
            return FollowingsData.followingUserListSerializer();
        }
        if (i == 20) {
            return FormatInfo.createCodecSerializer();
        }
        if (i == 21) {
            return FormatItem.createCodecsSerializer();
        }
        if (i == 22) {
            return HistoryData.childSerializer();
        }
        if (i == 23) {
            return HistoryListData.createListSerializer();
        }
        if (i == 24) {
            return InteractEdgeInfoData.childSerializer();
        }
        if (i == 25) {
            return InteractEdgeInfoData.extraChildSerializer();
        }
        if (i == 26) {
            return InteractEdgeNode.createQuestionsSerializer();
        }
        if (i == 27) {
            return InteractPreloadInfo.videoListSerializer();
        }
        if (i == 28) {
            return InteractQuestion.childSerializer();
        }
        // Every index not matched above ends here, including 29, negative values and any
        // out-of-range number, so an unknown index never throws.
        return LiveAreaListResponse.createListSerializer();
    }
}
