package com.dalnedex.app.data.repository

import com.dalnedex.app.data.model.response.HistoryData
import com.dalnedex.app.data.model.response.HistoryListData

/**
 * One page of watch history; a null cursor means the server sent no way to continue.
 */
data class HistoryPage(
    val list: List<HistoryData>,
    val cursor: HistoryListData.Cursor?
)
