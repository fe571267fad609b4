/*
 * Holds keyword tables and pure scoring functions that turn a video's text, age and heat into
 * additive score terms and a category label for the two TodayWatchMode values.
 */
package app.home.feed2

import com.dalnedex.app.ui.home.TodayWatchMode

internal object TodayWatchRules {
    val lifestyleKeywords = listOf("音乐", "vlog", "日常", "搞笑", "轻松", "治愈", "asmr", "旅行", "美食", "游戏")
    val educationKeywords = listOf(
        "教程", "科普", "知识", "学习", "原理", "实战", "复盘",
        "编程", "数学", "英语", "课程", "技术", "分析", "入门", "进阶"
    )

    val categoryRules =
        listOf(
            "music" to listOf("音乐", "唱", "歌", "演奏", "翻唱", "live"),
            "learn" to listOf("教程", "科普", "知识", "学习", "原理", "实战", "复盘", "编程", "数学", "英语", "课程", "技术", "分析", "入门", "进阶", "kotlin", "android"),
            "game" to listOf("游戏", "实况", "通关", "原神", "崩坏", "minecraft"),
            "food" to listOf("美食", "做饭", "料理", "探店"),
            "travel" to listOf("旅行", "旅游", "城市", "徒步", "露营", "vlog"),
            "relax" to listOf("日常", "搞笑", "轻松", "治愈", "asmr")
        )

    fun recencyWeight(publishedAtSeconds: Long, nowSeconds: Long): Double {
        if (publishedAtSeconds <= 0L) return 0.0
        // Ages are clamped at 0, so a future timestamp scores 0.80; a non-positive publish time
        // scores 0. Example: 2 days old gives 0.55, and 45 days gives -0.05.
        val ageDays = (nowSeconds - publishedAtSeconds).coerceAtLeast(0L) / 86_400.0
        return when {
            ageDays <= 1.0 -> 0.80
            ageDays <= 3.0 -> 0.55
            ageDays <= 7.0 -> 0.30
            ageDays <= 30.0 -> 0.10
            else -> -0.05
        }
    }

    fun keywordScore(
        text: String,
        keywords: List<String>,
        negatives: List<String>
    ): Double {
        // Each distinct keyword found adds 0.55 and each negative subtracts 0.35, clamped to
        // -1.2..1.8; four hits give 2.2, cut to 1.8.
        val positive = keywords.count { text.contains(it) } * 0.55
        val negative = negatives.count { text.contains(it) } * 0.35
        return (positive - negative).coerceIn(-1.2, 1.8)
    }

    fun modeAdjustment(
        text: String,
        ageDays: Double,
        heat: Double,
        mode: TodayWatchMode
    ): Double {
        // Matching here is case-sensitive, while categoryOf lowercases the text first.
        val isLifestyle = lifestyleKeywords.any { text.contains(it) }
        val isEducation = educationKeywords.any { text.contains(it) }
        return when (mode) {
            TodayWatchMode.RELAX -> {
                var score = 0.0
                // RELAX example: a 10-day-old lifestyle item with heat 0.005 scores 0.55 + 0.70 =
                // 1.25; an education match subtracts 1.55.
                if (ageDays <= 15.0 && heat < 0.008) score += 0.55
                if (isLifestyle) score += 0.70
                if (isEducation) score -= 1.55
                if (ageDays > 35.0) score -= 0.70
                score
            }

            TodayWatchMode.LEARN -> {
                var score = 0.0
                // LEARN example: a 20-day-old education item scores 0.65 + 1.05 = 1.70; a
                // lifestyle item under 12 days loses 1.10.
                if (ageDays in 10.0..45.0) score += 0.65
                if (isEducation) score += 1.05
                if (isLifestyle && ageDays < 12.0) score -= 1.10
                score
            }
        }
    }

    fun categoryOf(text: String): String? {
        val lowerText = text.lowercase()
        // Rules are tried in list order and the first match wins; a text matching none gives null.
        return categoryRules.firstOrNull { (_, keywords) ->
            keywords.any { keyword -> lowerText.contains(keyword) }
        }?.first
    }
}
