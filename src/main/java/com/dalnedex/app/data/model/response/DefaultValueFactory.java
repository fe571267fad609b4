package com.dalnedex.app.data.model.response;

import yd.a_2;

/**
 * One class standing in for many factories; the stored index alone picks which serializer invoke()
 * returns.
 */
public final class DefaultValueFactory implements a_2 {
    // selects which factory invoke() delegates to
    public final int index;

    /**
     * The index is stored as given and never range-checked; unmatched values reach the default
     * branch.
     */
    public DefaultValueFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Case numbers are a contract with whoever creates these objects; renumbering silently
        // changes which serializer each creator receives.
        switch (this.index) {
            case 0:
                return SeasonsSeriesItems.seriesListSerializer();
            case 1:
                return SendMessageData.createSerializer();
            case 2:
                return SeriesArchivesData.longListSerializer();
            case 3:
                return SeriesArchivesData.archiveListSerializer();
            case 4:
                return SeriesItem.recentAidsSerializer();
            case 5:
                return SessionListData.sessionItemListSerializer();
            case 6:
                return SessionMessage.longListSerializer();
            case 7:
                return SongStreamData.cdnsSerializer();
            case 8:
                return SpaceAggregateArchive.createItemSerializer();
            case 9:
                return SpaceAggregateArchiveItem.badgesSerializer();
            case 10:
                return SpaceAggregateArticleSection.createItemSerializer();
            case 11:
                return SpaceAggregateAudioSection.createItemSerializer();
            case 12:
                return SpaceAggregateData.tabListSerializer();
            case 13:
                return SpaceAggregateFavoriteSection.createItemSerializer();
            case 14:
                return SpaceAggregateTab.itemsSerializer();
            case 15:
                return SpaceArticleData.listSerializer();
            case 16:
                return SpaceArticleItem.stringListSerializer();
            case 17:
                return SpaceAudioData.createSerializer();
            case 18:
                return SpaceDynamicArticle.coversSerializer();
            case 19:
                return SpaceDynamicData.createItemsSerializer();
            case 20:
                return SpaceDynamicDesc.createRichTextNodesSerializer();
            case 21:
                return SpaceDynamicDraw.createSerializer();
            case 22:
                return SpaceDynamicOpus.createPicsSerializer();
            case 23:
                return SpaceDynamicOpusSummary.richTextNodesSerializer();
            case 24:
                return SpaceVideoList.createSerializer();
            case 25:
                return SplashBrandData.brandItemListSerializer();
            case 26:
                return SplashBrandData.showItemListSerializer();
            case 27:
                return SplashData.createListSerializer();
            case 28:
                return SponsorBlockMarkerMode.createSerializer();
            // Every index outside 0 to 28, negatives included, yields the SponsorSegment
            // serializer; an unknown index raises no error.
            default:
                return SponsorSegment.createSerializer();
        }
    }
}
