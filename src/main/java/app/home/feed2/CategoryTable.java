/*
 * Holds a fixed list of eleven LiveCategory entries in array order. The first is keyed "recommend"
 * with 0 as its third argument and 12 as its last. Each of the other ten is keyed "parent:N", with
 * the same N as its third argument and 8 as its last.
 */
package app.home.feed2;

import java.util.List;

public abstract class CategoryTable {
    public static final List<LiveCategory> categories = kotlin.collections.ArraysKt.asList(new LiveCategory[]{new LiveCategory("recommend", "\u63a8\u8350\u76f4\u64ad", 0, 12), new LiveCategory("parent:2", "\u7f51\u6e38", 2, 8), new LiveCategory("parent:3", "\u624b\u6e38", 3, 8), new LiveCategory("parent:6", "\u5355\u673a", 6, 8), new LiveCategory("parent:9", "\u865a\u62df\u4e3b\u64ad", 9, 8), new LiveCategory("parent:1", "\u5a31\u4e50", 1, 8), new LiveCategory("parent:5", "\u7535\u53f0", 5, 8), new LiveCategory("parent:13", "\u8d5b\u4e8b", 13, 8), new LiveCategory("parent:14", "\u804a\u5929\u5ba4", 14, 8), new LiveCategory("parent:10", "\u751f\u6d3b", 10, 8), new LiveCategory("parent:11", "\u77e5\u8bc6", 11, 8)});
}
