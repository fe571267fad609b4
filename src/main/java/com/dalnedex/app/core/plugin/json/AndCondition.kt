package com.dalnedex.app.core.plugin.json

/** Holds when every one of [conditions] holds. */
data class AndCondition(val conditions: List<Condition>) : Condition()
