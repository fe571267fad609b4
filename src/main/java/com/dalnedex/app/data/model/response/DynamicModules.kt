/*
 * Groups author, content and stat modules; each is null when absent from decoded input.
 */
package com.dalnedex.app.data.model.response

@kotlinx.serialization.Serializable
data class DynamicModules(val module_author: DynamicAuthorModule? = null, val module_dynamic: DynamicContentModule? = null, val module_stat: DynamicStatModule? = null)
