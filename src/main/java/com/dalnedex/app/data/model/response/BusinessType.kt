package com.dalnedex.app.data.model.response

/**
 * 历史记录的业务类型；value 是接口 business 字段的取值
 */
enum class BusinessType(val value: String) {
    ARCHIVE("archive"),
    PGC("pgc"),
    LIVE("live"),
    ARTICLE("article"),
    ARTICLE_LIST("article-list");

    companion object {
        /** The type of an API business value; an unknown or missing value reads as ARCHIVE. */
        fun fromValue(value: String?): BusinessType = entries.firstOrNull { it.value == value } ?: ARCHIVE
    }
}
