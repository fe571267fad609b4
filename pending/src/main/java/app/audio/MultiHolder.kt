/*
 * Stores one delegate object per instance: each constructor fixes a numeric kind and puts the
 * matching delegate in target, and methods cast target back to the type they need. The delegates
 * include an ExoPlayer, ContentInfo values and builders, a view controller chosen by SDK level, a
 * depth-sorted node set, a composition value store, a long list, an image loader for memory-cache
 * keys and lookups, a SQLite open helper and an OkHttp connection pool. Network callbacks complete
 * a CallState future, and bindTo binds an Entry's arguments. Methods that cast target work only
 * when it holds that type; on any other kind they throw ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.audio

import android.content.ClipData
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.autofill.AutofillManager
import androidx.media3.exoplayer.ExoPlayer
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as NodeInfoWrapper
import app.accessibility.ViewHolderFactory
import androidx.collection.internal.throwIndexOutOfBoundsException
import androidx.collection.MutableLongList as LongArrayList
import app.compat.ViewControllerLegacy
import okhttp3.internal.concurrent.TaskRunner as TaskScheduler
import app.content.ContentBuilder
import app.content.ContentInfoAccess
import app.content.ContentInfoWrapper
import app.content.ViewControllerApi30
import androidx.compose.ui.internal.throwIllegalStateException
import app.feed.ImageLoaderImpl
import coil.EventListener as LoadListener
import app.flow.Pair2
import app.future.CallFailure
import app.future.CallState
import app.future.FutureBase
import app.graphics.BitmapUtils
import app.imageload.ImageRequestDefaults
import coil.size.Size as ImageSize
import coil.size.Dimension.Pixels as PixelDimension
import coil.size.Scale as ScaleMode
import app.intercept.InterceptorChain
import app.key.CacheKeyer
import app.logging.ComposeLog
import app.menu.MenuModel
import app.menu.PresenterCallback
import app.menu.SubMenuModel
import okhttp3.Call as NetCall
import okhttp3.Callback as NetCallback
import okhttp3.Response as NetResponse
import app.platform.ContentInfoBuilderHelper
import app.player.PlayerBase
import okhttp3.internal.connection.RealConnectionPool as IdleConnectionPool
import coil.decode.DataSource as ImageDataSource
import app.runtime.HolderPolicies
import app.runtime.MutableHolder
import app.state.CompositionValueStore
import app.state.StoreHost
import coil.transform.Transformation as ImageTransformation
import app.util.FlowUtils
import app.util.media.AppUtils
import app.values.InitialState
import app.views.DepthSortedNodes
import app.views.NodeDepthComparator
import app.views.UiNode
import app.widget.ChipHolder
import app.widget.PopupCallback
import cache.BitmapPool
import cache.CacheKey
import cache.CacheValue
import cache.StrongCache
import image.request.DetailSection
import image.request.ImageResult
import coil.request.Options as RetryPolicy
import sqlite.compat.Entry
import sqlite.compat.SqlStatementImpl
import sqlite.driver.SqlDriver
import sqlite.driver.SqlStatement
import sqlite.support.ArgumentBinder
import sqlite.support.ConnectionStream
import sqlite.support.SqlQuery
import java.io.IOException
import java.util.concurrent.TimeUnit

// Shared holder whose behaviour depends on [_kind]; [target] holds the delegate for that kind.
open class MultiHolder : PresenterCallback, PopupCallback, ContentBuilder, ContentInfoAccess, StrongCache,
    StoreHost, NetCallback, SqlDriver, SqlQuery {

    /**
     * Sets only the kind and leaves target null, so any method that casts target fails until
     * target is assigned.
     */
    constructor(type: Int, flag: Boolean) {
        _kind = type
        target = null
    }

    /**
     * Stores the caller's delegate as is, with no check that it fits type. No constructor here
     * builds a CallState, Entry, ChipHolder, AutofillManager or BitmapPool, so those reach target
     * through this constructor or by assigning target.
     */
    constructor(type: Int, value: Any?) {
        _kind = type
        target = value
    }

    /**
     * Mutable and untyped; each cast below assumes the kind's delegate type, for example seekTo
     * needs the ExoPlayer of kind 0.
     */
    var target: Any? = null
    /**
     * Fixed at construction; toString reads it to pick the kind 5 or kind 14 form.
     */
    val _kind: Int

    /**
     * Builds the delegate from the kind: 14 gives an empty DepthSortedNodes ordered by
     * NodeDepthComparator, 16 gives a CompositionValueStore that is entered at once, and any other
     * value gives a ViewHolderFactory that receives this holder.
     */
    constructor(type: Int) {
        _kind = type
        when (type) {
            14 -> target = DepthSortedNodes(NodeDepthComparator.INSTANCE)
            16 -> {
                val store = CompositionValueStore()
                target = store
                // A released store is left unentered. Otherwise a second entry is reported as an
                // error but still goes ahead, and entered is set afterwards so a later entry can
                // be detected.
                if (!store.released) {
                    if (store.entered) {
                        ComposeLog.reportError("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.enter()
                    store.entered = true
                }
            }
            else -> target = ViewHolderFactory(this)
        }
    }

    /**
     * Kind 9: copies values into a new MutableLongList, or creates an empty list for null. The
     * input array is copied first, so later changes to it do not reach the list.
     */
    constructor(values: LongArray?) {
        this._kind = 9
        val list: LongArrayList
        if (values != null) {
            val copied = values.copyOf()
            list = LongArrayList(copied.size)
            // The insertion point is the list's current size, so the values are appended; on this
            // freshly made list it is 0.
            val index: Int = list.size
            if (index < 0) {
                throwIndexOutOfBoundsException("")
                throw NullPointerException()
            }
            if (copied.size != 0) {
                val required: Int = copied.size + index
                val content = list.content
                // Grows storage to the larger of the required length and 1.5 times the capacity.
                // With 4 values the list starts at capacity 4 and needs 4, so no growth happens.
                if (content.size < required) {
                    list.content = content.copyOf(Math.max(required, content.size * 3 / 2))
                }
                val grown = list.content
                val currentSize = list.size
                // Shifts elements at or after index to make room; this is skipped when index
                // equals the size, as it does here.
                if (index != currentSize) {
                    grown.copyInto(grown, copied.size + index, index, currentSize)
                }
                copied.copyInto(grown, index, 0, copied.size)
                // The size is raised by the number of values only after they are copied in.
                list._size = list.size + copied.size
            }
        } else {
            list = LongArrayList()
        }
        this.target = list
    }

    constructor(info: ContentInfo) {
        this._kind = 5
        target = info
    }

    /**
     * Kind 4 holds a ContentInfo.Builder; setFlags, setLinkUri, setExtras and build cast target to
     * that builder.
     */
    constructor(clip: ClipData, source: Int) {
        this._kind = 4
        this.target = ContentInfoBuilderHelper.newBuilder(clip, source)
    }

    constructor(player: ExoPlayer) {
        this._kind = 0
        this.target = player
    }

    /**
     * Kind 24 wraps the initial state in a MutableHolder with the default policy.
     */
    constructor(initial: InitialState) {
        this._kind = 24
        this.target = MutableHolder(HolderPolicies.DEFAULT, initial)
    }

    /**
     * Kind 8 keeps the image loader that buildCacheKey and getCachedImage read; utils is not
     * stored.
     */
    constructor(imageLoader: ImageLoaderImpl, utils: FlowUtils) {
        this._kind = 8
        this.target = imageLoader
    }

    /**
     * Kind 21 holds the open helper that prepare uses.
     */
    constructor(openHelper: ConnectionStream) {
        this._kind = 21
        this.target = openHelper
    }

    constructor(view: View) {
        this._kind = 6
        // API 30 and above get a ViewControllerApi30 whose view is assigned again after
        // construction; lower levels get ViewControllerLegacy.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewControllerApi30(view)
            controller.view = view
            target = controller
        } else {
            target = ViewControllerLegacy(view)
        }
    }

    /**
     * Kind 29 wraps an OkHttp RealConnectionPool run by the shared TaskRunner. It keeps at most
     * maxIdleConnections idle, each for up to keepAliveDuration in timeUnit.
     */
    constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {
        this._kind = 29
        this.target = IdleConnectionPool(TaskScheduler.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit)
    }

    /**
     * True for every kind.
     */
    override val isEnabled: Boolean
        get() = true

    override fun trimMemory(level: Int) {

    }

    /**
     * Needs an AutofillManager in target; below API 27 the call is skipped and nothing is
     * reported.
     */
    fun setVisibility(view: View, index: Int, visible: Boolean) {
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(view, index, visible)
        }
    }

    override fun clear(k: Int) {

    }

    /**
     * Always 0, whatever target holds.
     */
    override fun getCount(): Int {
        return 0
    }

    fun addNode(node: UiNode) {
        // An unattached node is reported through throwIllegalStateException before it is added to the depth-sorted
        // set.
        if (!node.isAttached()) {
            throwIllegalStateException("DepthSortedSet.add called on an unattached node")
        }
        (target as DepthSortedNodes).add(node)
    }

    /**
     * Same attachment check as addNode; returns whether the node was in the set and was removed.
     */
    fun removeNode(node: UiNode): Boolean {
        if (!node.isAttached()) {
            throwIllegalStateException("DepthSortedSet.remove called on an unattached node")
        }
        return (target as DepthSortedNodes).remove(node)
    }

    /**
     * Never finds anything. getCachedImage looks in the image loader's own caches instead.
     */
    override fun lookup(key: CacheKey): CacheValue? = null

    override fun release() {}

    /**
     * These accessibility hooks return false or null and add nothing, for every kind.
     */
    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    fun addExtraData(virtualViewId: Int, info: NodeInfoWrapper, extraDataKey: String, arguments: Bundle?) {}

    fun getNextRaw(virtualViewId: Int): NodeInfoWrapper? = null

    fun getPreviousRaw(virtualViewId: Int): NodeInfoWrapper? = null

    override fun setStatus(status: Int) {

    }

    /**
     * For a submenu the whole tree is closed from its root first. The change is then forwarded to
     * the ChipHolder callback if one is set.
     */
    override fun onChanged(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as ChipHolder).callback
        callback?.onChanged(menu, allMenusAreClosing)
    }

    /**
     * Returns false without forwarding when the dismissed menu is the holder's own menu. Any other
     * menu must be a SubMenuModel; it is forwarded, and the result is false when no callback is
     * set.
     */
    override fun onDismiss(menu: MenuModel): Boolean {
        val holder: ChipHolder = target as ChipHolder
        if (menu === holder.menu) {
            return false
        }
        (menu as SubMenuModel).item
        return holder.callback?.onDismiss(menu) ?: false
    }

    /**
     * Kind 5 accessors read straight from the wrapped ContentInfo.
     */
    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoBuilderHelper.setExtras(target as ContentInfo.Builder, extras)
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Passes command code 5 and the position to seekWithCommand; target must be an ExoPlayer that
     * is also a PlayerBase.
     */
    fun seekTo(positionMs: Long) {
        ((target as ExoPlayer) as PlayerBase).seekWithCommand(5, positionMs)
    }

    override fun setFlags(flags: Int) {
        ContentInfoBuilderHelper.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoBuilderHelper.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * Checks the requested name against the helper's configured database before opening. A null
     * configured name means in-memory, so only ":memory:" is accepted. Otherwise the names match
     * when equal or when their parts after the last '/' are equal, e.g. "/data/db/app.db" accepts
     * "app.db". A mismatch throws IllegalArgumentException.
     */
    override fun prepare(fileName: String): SqlStatement {
        val helper: ConnectionStream = this.target as ConnectionStream
        val databaseName: String? = helper.getDatabaseName()
        if (databaseName == null) {
            if (fileName != ":memory:") {
                throw IllegalArgumentException("This driver is configured to open an in-memory database but a file-based named '$fileName' was requested.")
            }
        } else if (databaseName != fileName &&
            databaseName.substringAfterLast('/', databaseName) != fileName.substringAfterLast('/', fileName)
        ) {
            throw IllegalArgumentException("This driver is configured to open a database named '" + helper.getDatabaseName() + "' but '" + fileName + "' was requested.")
        }
        // Each call opens the database through the helper and wraps it in a new statement object.
        return SqlStatementImpl(helper.openDatabase())
    }

    /**
     * Builds the ContentInfo and wraps it in a new kind 5 holder, so the builder holder and the
     * built value stay separate objects.
     */
    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(MultiHolder((target as ContentInfo.Builder).build()))
    }

    /**
     * Derives the memory-cache key for an image request and returns null when no keyer yields one.
     * Each transformation adds its cache key under an indexed entry, and the requested size is
     * added too. So the same source with other transforms or another size gets a different key.
     */
    fun buildCacheKey(request: DetailSection, data: Any, result: RetryPolicy, listener: LoadListener): CacheKey? {
        val transformations = request.transformations
        val keyers = (target as ImageLoaderImpl).components.keyers
        var memoryKey: String? = null
        for (i in keyers.indices) {
            val pair: Pair2 = keyers[i] as Pair2
            val keyer = pair.first as CacheKeyer
            // isAssignableFrom lets a keyer registered for a supertype handle subclasses. The
            // first non-null key wins, and a keyer that returns null lets later keyers try.
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                memoryKey = keyer.key(data, result)
                if (memoryKey != null) {
                    break
                }
            }
        }
        if (memoryKey == null) {
            return null
        }
        val parameters = request.parameters.map
        val extras: Map<String, String> = if (parameters.isEmpty()) emptyMap() else {
            val collected = LinkedHashMap<String, String>()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                // A present parameter entry cannot be converted and is rejected.
                iterator.next().value!!
                throw ClassCastException()
            }
            collected
        }
        // With no transformations and no parameters, the key carries an empty extras map.
        if (transformations.isEmpty() && extras.isEmpty()) {
            return CacheKey(memoryKey, emptyMap())
        }
        val map = extras.toMutableMap()
        if (transformations.isNotEmpty()) {
            var i = 0
            while (i < transformations.size) {
                val transformation = transformations[i] as ImageTransformation
                // Two transformations write coil#transformation_0 and coil#transformation_1 in
                // list order, so reordering them changes the key.
                map["coil#transformation_$i"] = transformation.cacheKey
                i++
            }
            // The stored size lets getCachedImage demand an exact size match for transformed
            // entries.
            map["coil#transformation_size"] = result.size.toString()
        }
        return CacheKey(memoryKey, map)
    }

    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Returns a cached value only if it can serve this request at the given size and scale;
     * otherwise returns null so the image is loaded again.
     */
    fun getCachedImage(request: DetailSection, key: CacheKey, size: ImageSize, scale: ScaleMode): CacheValue? {
        val policy = request.memoryCachePolicy
        val enabled = policy.readEnabled
        if (!enabled) {
            return null
        }
        val caches = (target as ImageLoaderImpl).memoryCache()
        val value: CacheValue? = if (caches != null) {
            // The strong cache is checked before the weak one.
            caches.strong.lookup(key) ?: caches.weak.lookup(key)
        } else {
            null
        }
        if (value == null) {
            return null
        }
        val bitmap = value.bitmap
        // A bitmap with a null config is checked as ARGB_8888.
        val config = bitmap.config ?: Bitmap.Config.ARGB_8888
        if (!FlowUtils.isBitmapConfigValid(request, config)) {
            return null
        }
        val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
        // For ORIGINAL size, a value flagged as sampled is rejected and an unsampled one is
        // returned.
        if (size == ImageSize.ORIGINAL) {
            if (!isSampled) {
                return value
            } else {
                return null
            }
        }
        // Keys from buildCacheKey with transformations carry a size string. Then only an identical
        // size string matches, and no scaling check follows.
        val cachedSize = key.extras["coil#transformation_size"] as String?
        if (cachedSize != null) {
            return if (cachedSize == size.toString()) value else null
        }
        val width = bitmap.width
        val height = bitmap.height
        val widthDimension = size.width
        // A non-pixel dimension becomes Int.MAX_VALUE, which matchesDimension accepts for any
        // actual size.
        val dstWidth: Int = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
        val heightDimension = size.height
        val dstHeight: Int = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
        val multiplier = AppUtils.scaleMultiplier(width, height, dstWidth, dstHeight, scale)
        val allowInexact = ImageRequestDefaults.allowInexactSize(request)
        if (allowInexact) {
            // With inexact sizes allowed, the multiplier is capped at 1 and a match within one
            // pixel on either side is enough. E.g. cached 100x50, target 200x200, multiplier 2:
            // clamped 1.0 gives differences 100 and 150, so the check falls through.
            val clamped: Double = if (multiplier > 1.0) 1.0 else multiplier
            if (Math.abs(dstWidth - clamped * width) <= 1.0 || Math.abs(dstHeight - clamped * height) <= 1.0) {
                return value
            }
        } else {
            // Exact mode needs both sides within one pixel, unless a side is Int.MIN_VALUE or
            // Int.MAX_VALUE.
            fun matchesDimension(target: Int, actual: Int): Boolean {
                return target == Int.MIN_VALUE || target == Int.MAX_VALUE || Math.abs(target - actual) <= 1
            }
            if (matchesDimension(dstWidth, width) && matchesDimension(dstHeight, height)) {
                return value
            }
        }
        // Exact mode accepts only a multiplier of exactly 1. Inexact mode accepts the value unless
        // it would need upscaling and is sampled. In the 100x50 example, a sampled value gives
        // null and an unsampled one is returned.
        if (multiplier == 1.0 || allowInexact) {
            return if (multiplier > 1.0 && isSampled) null else value
        } else {
            return null
        }
    }

    /**
     * Puts the bitmap into the BitmapPool held as target, with its allocation size from
     * BitmapUtils.
     */
    override fun putBitmap(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any?>) {
        (target as BitmapPool).put(key, bitmap, extras, BitmapUtils.allocationSize(bitmap))
    }

    /**
     * The SQL text of the Entry held as target.
     */
    override val key: String
        get() {
            return (target as Entry).sql
        }

    /**
     * Stores the response only if no outcome is there yet. The compare-and-set from null makes the
     * first of onResponse and onFailure win, and the later result is dropped.
     */
    override fun onResponse(call: NetCall, response: NetResponse) {
        val state = target as CallState
        if (FutureBase.ATOMIC_HELPER.casValue(state, null, response)) {
            FutureBase.complete(state)
        }
    }

    /**
     * The IOException is wrapped in CallFailure so the stored outcome can be told apart from a
     * response, under the same first-wins rule.
     */
    override fun onFailure(call: NetCall, e: IOException) {
        val state = target as CallState
        val failure = CallFailure(e)
        if (FutureBase.ATOMIC_HELPER.casValue(state, null, failure)) {
            FutureBase.complete(state)
        }
    }

    /**
     * Binds each argument by its code in argTypes: 1 long, 2 double, 3 string, 4 blob, 5 null;
     * other codes bind nothing. Indices run from 1 to count minus 1, and the same index picks the
     * value slot and the bind position. A null string or blob under codes 3 or 4 throws
     * NullPointerException.
     */
    override fun bindTo(binder: ArgumentBinder) {
        val entry: Entry = target as Entry
        val count = entry.argTypes.size
        for (i in 1 until count) {
            val type = entry.argTypes[i]
            if (type == 1) {
                binder.bindLong(i, entry.longArgs[i])
            } else if (type == 2) {
                binder.bindDouble(entry.doubleArgs[i], i)
            } else if (type == 3) {
                val s = entry.stringArgs[i]
                binder.bindString(i, s!!)
            } else if (type == 4) {
                val bs = entry.blobArgs[i]
                binder.bindBlob(i, bs!!)
            } else if (type == 5) {
                binder.bindNull(i)
            }
        }
    }

    /**
     * Kind 5 shows the ContentInfo inside ContentInfoCompat{...}, kind 14 uses the node set's
     * text, and other kinds use the default Object form.
     */
    override fun toString(): String {
        if (this._kind == 5) {
            return "ContentInfoCompat{" + (target as ContentInfo) + "}"
        } else if (this._kind != 14) {
            return super.toString()
        }
        return (target as DepthSortedNodes).toString()
    }

    companion object {
        @JvmStatic
        fun createImageResult(chain: InterceptorChain?, request: DetailSection, key: CacheKey, value: CacheValue): ImageResult {
            val resources: Resources = request.context.resources
            val drawable = BitmapDrawable(resources, value.bitmap)
            val source = ImageDataSource.MEMORY_CACHE
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return ImageResult(drawable, request, source, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
}
