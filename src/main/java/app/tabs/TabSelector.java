/*
 * Chooses a FeedTab for an index into FeedTab.ALL, limited to the tabs in supportedTabs.
 */
package app.tabs;

import kotlin.collections.CollectionsKt;
import java.util.Iterator;
import java.util.List;

public final class TabSelector {
    public static FeedTab selectTab(int index, List supportedTabs) {
        FeedTab firstSupportedObj = null;

        FeedTab recommendTabObj;
        if ((recommendTabObj = supportedTabs.contains(FeedTab.RECOMMEND) ? FeedTab.RECOMMEND : null) == null)
        {
            // 如果推荐标签不在支持列表中，取第一个支持的标签
            Iterator iterator = supportedTabs.iterator();
            if (iterator.hasNext()) {
                firstSupportedObj = (FeedTab) iterator.next();
            }

            if (firstSupportedObj != null) {
                recommendTabObj = firstSupportedObj;
            } else {
                recommendTabObj = FeedTab.RECOMMEND;
            }
        }

        // getOrNull gives null for an index outside FeedTab.ALL, such as -1, which falls through
        // to the fallback. With an empty supportedTabs nothing matches and the fallback is
        // RECOMMEND, even though it is not in the list.
        FeedTab targetTabObj = (FeedTab) CollectionsKt.getOrNull(FeedTab.ALL, index);

        if (targetTabObj != null && supportedTabs.contains(targetTabObj) && (firstSupportedObj = targetTabObj) != null) {
            return firstSupportedObj;
        }

        return recommendTabObj;
    }
}
