package com.dalnedex.app.data.model.response

import kotlinx.serialization.Serializable

/**
 * No caller reads a field of this model, so none is declared; unknown keys are ignored on decode.
 */
@Serializable
class KeyHitInfo
