/*
 * Holds a fixed, ordered list of thirteen categories, each a label paired with an optional number;
 * only the first has a null number. ChannelViewModel uses positions in this list as category
 * indexes, so reordering entries changes what each index selects and loads.
 */
package app.home.feed2;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ChannelCategories {

    public final static List CHANNELS = CollectionsKt.listOf(new PopularCategory[]{
            new PopularCategory("热门", (Integer) null),
            new PopularCategory("动画",  1),
            new PopularCategory( "音乐",  3),
            new PopularCategory("舞蹈",  129),
            new PopularCategory( "游戏",  4),
            new PopularCategory( "知识",  36),
            new PopularCategory( "科技",  188),
            new PopularCategory( "运动",  234),
            new PopularCategory( "汽车",  223),
            new PopularCategory( "生活",  160),
            new PopularCategory( "美食",  211),
            new PopularCategory( "动物圈",  217),
            new PopularCategory("影视",  181)
    });
}
