package app.collection

import android.util.SparseArray

/** A [app.cache.CachePool]'s commands by danmaku type code. */
class IndexedCollection : SparseArray<Any>()
