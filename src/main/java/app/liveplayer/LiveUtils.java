/*
 * Shared player defaults and lenient parsing helpers. The core option list holds one
 * Media3CoreOption, and its first element is the default core option. Standard resize and Center
 * overlay are the other defaults.
 */
package app.liveplayer;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public abstract class LiveUtils {
    public static final List coreOptions = CollectionsKt.listOf(new Media3CoreOption());
    public static final ResizeMode defaultResizeMode = ResizeMode.Standard;
    public static final OverlayPosition defaultOverlayPosition = OverlayPosition.Center;
    /**
     * Must stay below coreOptions, because static fields initialise in declaration order and this
     * one reads that list.
     */
    public static final Media3CoreOption defaultCoreOption = (Media3CoreOption) CollectionsKt.firstOrNull(LiveUtils.coreOptions);

    /**
     * Numbers are truncated through longValue, so 3.9 gives 3, and the string "42" gives 42. A
     * null array, an absent slot, a JSON null, text that is not a number, or any other type gives
     * null.
     */
    public static final Long optLong(JSONArray jSONArray, int index) {
        Object opt;
        if (jSONArray == null || (opt = jSONArray.opt(index)) == null) {
            return null;
        }
        if (opt instanceof Number) {
            return Long.valueOf(((Number) opt).longValue());
        }
        if (opt instanceof String) {
            return StringsKt.toLongOrNull((String) opt);
        }
        return null;
    }

    /**
     * Trims first, then maps blank text, "null" in any case, and "--" to null; for example "  NULL
     * " gives null and " abc " gives "abc".
     */
    public static final String normalizeText(String str) {
        if (str == null) {
            return null;
        }
        String trimmed = StringsKt.trim((CharSequence) str).toString();
        if (StringsKt.isBlank(trimmed) || trimmed.equalsIgnoreCase("null") || trimmed.equals("--")) {
            return null;
        }
        return trimmed;
    }
}
