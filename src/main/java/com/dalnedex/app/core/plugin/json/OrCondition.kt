package com.dalnedex.app.core.plugin.json

/** Holds when any one of [conditions] holds. */
data class OrCondition(val conditions: List<Condition>) : Condition()
