/*
 * Gathers unrelated top-level helpers for the player app: checks for HTTP header names and values,
 * a TLS handshake reader, SQLite wrapper caching and statement execution, a parser for Compose
 * source-information strings, a transport-stream clock reader, API-level branches for edge
 * effects, font weight and key codes, and a theme composable that provides colors, shapes,
 * typography and selection colors. The only top-level state that shown code reads and writes is
 * the pair of icon fields that the Favorite and Star getters fill on first access and return
 * afterwards. The suspend helpers wait on a lifecycle, run migration cleanups, or pass a
 * bring-into-view request to the nearest ancestor node that handles it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.tooling.ComposeToolingApi::class)

package app.player.ui

import android.content.res.Configuration
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.os.Build
import android.view.DragEvent
import android.view.View
import android.view.ViewParent
import android.widget.EdgeEffect
import com.dalnedex.app.core.plugin.json.Condition
import com.dalnedex.app.core.plugin.json.Rule
import java.io.Closeable
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import app.imageload.LifecycleResumeObserver
import app.diagnostics.LogEntry
import com.dalnedex.app.core.plugin.json.AndCondition
import rules.ConditionCache
import com.dalnedex.app.core.plugin.json.ConditionLeaf
import com.dalnedex.app.core.plugin.json.OrCondition
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.tooling.LocationSourceInformation
import androidx.compose.runtime.tooling.ParameterSourceInformation
import androidx.compose.runtime.tooling.SourceInfoParserState
import androidx.compose.runtime.tooling.SourceInformation
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.geometry.toStringAsFixed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.relocation.BringIntoViewModifierNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.datastore.core.InitializerApi
import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.ParsableByteArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.tv.material3.ColorScheme
import androidx.tv.material3.LocalColorScheme
import androidx.tv.material3.LocalShapes
import androidx.tv.material3.LocalTypography
import androidx.tv.material3.Shapes
import androidx.tv.material3.Typography
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import java.security.cert.Certificate
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.TlsVersion
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.immutableListOf
import okhttp3.internal.isSensitiveHeader

@JvmField
@Volatile
var sharedScope: Result<Any?>? = null

@JvmField
@Volatile
var sharedRegistry: he.h0_2? = null

/**
 * Holds the icon built by the Favorite getter; it stays null until that getter is first read.
 */
@JvmField
var favoriteIcon: ImageVector? = null

@JvmField
var cachedIcon: ImageVector? = null

/**
 * Holds the icon built by the Star getter; it stays null until that getter is first read.
 */
@JvmField
var outlinedStarIcon: ImageVector? = null

/**
 * 返回 refHolder 中缓存的数据库包装；数据库不同时重新创建并缓存
 */
fun getOrCreateCache(refHolder: FrameworkSQLiteOpenHelper.DBRefHolder, database: SQLiteDatabase): FrameworkSQLiteDatabase {
    // The holder keeps one wrapper at a time, and it is reused only while it wraps this exact
    // database object, so a different database gets a fresh wrapper that replaces the old one in
    // the holder.
    val cached = refHolder.db as FrameworkSQLiteDatabase?
    if (cached != null && cached.isDelegate(database)) {
        return cached
    }
    val newCache = FrameworkSQLiteDatabase(database)
    refHolder.db = newCache
    return newCache
}

/**
 * 根据 header 名称检查有效性
 */
fun checkHeaderName(name: String) {
    require(name.isNotEmpty()) { "name is empty" }
    // Each character must be in 0x21..0x7e, printable ASCII without space, so "X Token" fails at
    // index 1 with "Unexpected char 0x20"; the code is padded to two hex digits, giving 0x09 for a
    // tab.
    name.forEachIndexed { index, c ->
        require(c.code in 0x21..0x7e) {
            "Unexpected char 0x${c.code.toString(16).padStart(2, '0')} at $index in header name: $name"
        }
    }
}

/**
 * 根据 header 值检查有效性 [name] 用于错误消息，敏感 header 不输出值
 */
fun checkHeaderValue(value: String, name: String) {
    // Unlike names, values may be empty and may contain spaces and tabs; when isSensitiveHeader
    // reports true for the name, the message stops after "value" so the rejected value is not
    // echoed.
    value.forEachIndexed { index, c ->
        // 允许水平制表符和可见 ASCII 字符
        require(c == '\t' || c in ' '..'~') {
            "Unexpected char 0x${c.code.toString(16).padStart(2, '0')} at $index in $name value" +
                    if (isSensitiveHeader(name)) "" else ": $value"
        }
    }
}

/**
 * 7、8 总是返回 true；26、27 需要 API 31，30 需要 API 33
 */
fun isMediaKeyCode(code: Int): Boolean {
    // Branches are checked in order: 7 and 8 pass on any API level and the others only from the
    // level shown, so 26 on API 30 gives false.
    return when {
        code == 8 || code == 7 -> true
        Build.VERSION.SDK_INT >= 31 && (code == 26 || code == 27) -> true
        Build.VERSION.SDK_INT >= 33 && code == 30 -> true
        else -> false
    }
}

/**
 * 根据配置计算调整后的字重
 */
fun adjustTypefaceWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
    // Int.MAX_VALUE is the undefined adjustment. Undefined, zero, a null typeface or an API below
    // 31 all give null. Otherwise the adjustment is added to the current weight, e.g. 400 + 300 =
    // 700, and coerced into 1..1000.
    if (Build.VERSION.SDK_INT >= 31 &&
        configuration.fontWeightAdjustment != Int.MAX_VALUE &&
        configuration.fontWeightAdjustment != 0 &&
        typeface != null
    ) {
        val currentWeight = typeface.weight
        val newWeight = (configuration.fontWeightAdjustment + currentWeight).coerceIn(1, 1000)
        // The italic flag of the source typeface is carried over, so only the weight differs in
        // the returned typeface.
        return Typeface.create(typeface, newWeight, typeface.isItalic)
    }
    return null
}

fun pullEdgeEffect(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    // From API 31 onPullDistance reports how much of deltaDistance the effect consumed; the older
    // onPull gives no such result, so the whole delta is returned as if consumed.
    return if (Build.VERSION.SDK_INT >= 31) {
        effect.onPullDistance(deltaDistance, displacement)
    } else {
        effect.onPull(deltaDistance, displacement)
        deltaDistance
    }
}

/**
 * 从 Compose 的 sourceInformation 字符串中解析出跟踪标记、参数和位置信息
 */
fun parseComposeSignature(sigParams: String): SourceInformation {
    // The parser keeps a cursor p.i into sigParams; each branch below moves it past what it read,
    // and matches tests the character under the cursor.
    val p = SourceInfoParserState(sigParams)

    val traceMarker: String?
    val isTrackedFunction: Boolean
    var isInline = false
    // A leading C marks a tracked function and CC an inline one; an optional parenthesised marker
    // after it becomes traceMarker, so "CC(remember)" gives inline true and marker "remember".
    if (p.matches('C')) {
        p.i++
        if (p.matches('C')) {
            p.i++
            isInline = true
        }
        if (p.matches('(')) {
            p.i++
            traceMarker = p.takeUntil(")")
            p.expect(')')
            p.i++
        } else {
            traceMarker = null
        }
        isTrackedFunction = true
    } else {
        traceMarker = null
        isTrackedFunction = false
    }

    // 处理 X( ... ) 形式的分段
    var parameters: List<ParameterSourceInformation> = emptyList()
    // Sections have the form letter followed by "("; the loop stops at the first position that is
    // not such a pair or has fewer than two characters left.
    while (p.i < sigParams.length - 1 && sigParams[p.i].isLetter() && sigParams[p.i + 1] == '(') {
        when (sigParams[p.i]) {
            'N' -> {
                // N( lists names, each with an optional ":type" whose "c#" prefix is widened, so
                // "N(a,b:c#ui.Modifier)" gives a at 0 and b at 1 with type
                // androidx.compose.ui.Modifier; the index is the position in this list.
                p.i += 2
                val paramRecords = ArrayList<ParameterSourceInformation>()
                while (!p.atEnd() && !p.matches(')')) {
                    val name = p.takeUntil(":,)")
                    var inlineClass: String? = null
                    if (p.matches(':')) {
                        p.i++
                        inlineClass = p.takeUntil(",)").replace("c#", "androidx.compose.")
                    }
                    paramRecords.add(ParameterSourceInformation(paramRecords.size, name, inlineClass))
                    if (p.matches(',')) p.i++
                }
                p.expect(')')
                p.i++
                parameters = paramRecords
            }

            'P' -> {
                // P( lists sorted indices. "!n" appends the n smallest indices not yet recorded,
                // and a bare "!" makes the next explicit index first fill every missing lower
                // index: "P(!2,4)" gives 0, 1, 4 and "P(!,3)" gives 0, 1, 2, 3.
                p.i += 2
                val paramRecords = ArrayList<ParameterSourceInformation>()
                var wildcard = false
                while (!p.atEnd() && !p.matches(')')) {
                    if (p.matches('!')) {
                        p.i++
                        val prestart = p.takeUntil("!,)")
                        if (prestart.isEmpty()) {
                            wildcard = true
                        } else {
                            // 追加指定数量的尚未出现的下标
                            var remaining = prestart.toInt()
                            var index = 0
                            // index advances only past indices already recorded, so each pass
                            // either records a free index or steps over a used one.
                            while (remaining > 0) {
                                if (paramRecords.any { it.sortedIndex == index }) {
                                    index++
                                    continue
                                }
                                paramRecords.add(ParameterSourceInformation(index))
                                remaining--
                            }
                        }
                    } else {
                        val index = p.takeIntUntil("!:,)")
                        var inlineClass: String? = null
                        if (p.matches(':')) {
                            p.i++
                            inlineClass = p.takeUntil("!,)").replace("c#", "androidx.compose.")
                        }
                        if (wildcard) {
                            // 补齐该下标之前缺失的下标
                            var next = 0
                            // As above, next advances only past recorded indices; one just added
                            // is stepped over on the following pass.
                            while (next < index) {
                                if (paramRecords.any { it.sortedIndex == next }) {
                                    next++
                                    continue
                                }
                                paramRecords.add(ParameterSourceInformation(next))
                            }
                            wildcard = false
                        }
                        paramRecords.add(ParameterSourceInformation(index, null, inlineClass))
                    }
                    if (p.matches(',')) p.i++
                }
                p.expect(')')
                p.i++
                parameters = paramRecords
            }


            else -> {
                // Any other lettered section is skipped unread; depth counts nested parentheses so
                // only the ")" that closes this section ends the loop, and running out of text
                // first raises a parse error.
                p.i += 2
                var depth = 0
                while (depth > 0 || !p.matches(')')) {
                    if (p.atEnd()) {
                        p.throwParseError("unexpected end")
                    }
                    if (p.matches('(')) {
                        depth++
                    } else if (p.matches(')')) {
                        depth--
                    }
                    p.i++
                }
                p.expect(')')
                p.i++
            }
        }
    }

    val params: List<LocationSourceInformation>
    if (!p.matches(':')) {
        val locations = ArrayList<LocationSourceInformation>()
        while (!p.atEnd() && !p.matches(':')) {
            val isRepeatable = p.matches('*')
            if (isRepeatable) {
                p.i++
            }
            val lineNumber: Int? = if (!p.matches('@')) p.takeIntUntil("@") + 1 else null
            p.i++
            val offset = p.takeIntUntil("L,:")
            var length = -1
            if (p.matches('L')) {
                p.i++
                length = p.takeIntUntil(",:")
            }
            locations.add(LocationSourceInformation(lineNumber ?: -1, offset, length, isRepeatable))
            if (p.matches(',')) p.i++
        }
        // Steps over the ":" that ended the list, or past the end when the text ran out first.
        p.i++
        params = locations
    } else {
        p.i++
        params = emptyList()
    }

    // Text after ":" up to "#" is kept as scheme, and an empty piece becomes null.
    var scheme: String? = p.takeUntil("#")
    if (scheme!!.length <= 0) {
        scheme = null
    }

    // Everything after "#" becomes returnType; the pre-increment skips the "#" itself, and with no
    // "#" returnType is null.
    val returnType = if (p.matches('#')) sigParams.substring(++p.i, sigParams.length) else null

    return SourceInformation(
        isTrackedFunction,
        isInline,
        traceMarker,
        scheme,
        parameters,
        returnType,
        params,
        sigParams,
    )

}

/**
 * 从 TS 包中读取指定 PID 的 PCR，读取失败时返回 TIME_UNSET
 */
fun findBox(packet: ParsableByteArray, startOfPacket: Int, searchPid: Int): Long {
    // Reads one MPEG transport stream packet and returns the unset time for a packet under 5
    // bytes, one with the transport error flag, one for another PID, or one with no adaptation
    // field carrying a PCR.
    packet.setPosition(startOfPacket)
    if (packet.bytesLeft() < 5) {
        return -9223372036854775807L
    }
    val header = packet.readInt()
    if ((header and 0x800000) != 0) {
        return -9223372036854775807L
    }
    // The PID is the 13 bits after the first header byte, so header 0x47010010 gives PID 0x100.
    val pid = (header and 0x1FFF00) shr 8
    if (pid != searchPid) {
        return -9223372036854775807L
    }
    // The tests run left to right and each read moves the position: adaptation field flag, its
    // length byte, enough bytes left, then the flags byte whose PCR flag must be set before the
    // six PCR bytes are taken.
    if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 && (packet.readUnsignedByte() and 0x10) == 0x10) {
        val pcr = ByteArray(6)
        packet.readBytes(pcr, 0, 6)
        // Only the 33-bit PCR base is built: bytes 0..3 give 32 bits shifted up by one and the top
        // bit of byte 4 fills bit 0, so bytes 00 00 00 01 80 give 3; the remaining bits are
        // ignored.
        return ((pcr[0].toLong() and 0xFF) shl 25) or
                ((pcr[1].toLong() and 0xFF) shl 17) or
                ((pcr[2].toLong() and 0xFF) shl 9) or
                ((pcr[3].toLong() and 0xFF) shl 1) or
                ((pcr[4].toLong() and 0xFF) shr 7)
    }
    return -9223372036854775807L
}

/**
 * 累加所有父 View 的 elevation，作为 drawable 的父级高度
 */
fun updateAccumulatedOffset(view: View, params: MaterialShapeDrawable) {
    if (params.isElevationOverlayEnabled) {
        // The walk stops at the first parent that is not a View, so only View ancestors add to the
        // sum.
        var accOffsetY = 0f
        var parent: ViewParent? = view.parent
        while (parent is View) {
            accOffsetY += ViewCompat.getElevation(parent)
            parent = parent.parent
        }

        // 值发生变化时才更新并通知刷新（setParentAbsoluteElevation 自身刷新）
        if (params.parentAbsoluteElevation != accOffsetY) {
            params.parentAbsoluteElevation = accOffsetY
        }
    }
}

/** 判断 方向是否为西或东方向 */
fun isEastOrWest(s: String): Boolean {
    // Exact, case-sensitive match, so "w" or "West" give false.
    return s == "W" || s == "E"   // 西经 或 东经
}

/**
 * 抛出一个带有指定错误码和信息的异常
 */
fun throwSqlError(code: Int, message: String?): Nothing {
    // Code 5 with no message gives "Error code: 5", and with "busy" gives "Error code: 5, message:
    // busy"; the Nothing return type lets callers use it where a value is expected.
    val builder = StringBuilder().apply {
        append("Error code: $code")
        if (message != null) {
            append(", message: $message")
        }
    }
    throw SQLException(builder.toString())
}

/**
 * Returns a pretty debug presentation of a CornerRadius
 */
fun formatCornerRadius(packedValue: Long): String {
    // The upper 32 bits hold x and the lower 32 bits y as raw float bits; equal radii print as
    // circular, so 4f and 4f give "CornerRadius.circular(4.0)".
    val x = Float.fromBits((packedValue shr 32).toInt())
    val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
    return if (x == y) {
        "CornerRadius.circular(${x.toStringAsFixed(1)})"
    } else {
        "CornerRadius.elliptical(${x.toStringAsFixed(1)}, ${y.toStringAsFixed(1)})"
    }
}

/**
 * 读取 Boolean 状态的值
 */
fun getBooleanState(state: androidx.compose.runtime.MutableState<*>): Boolean {
    // The cast throws if the state holds null or any value that is not a Boolean.
    return state.value as Boolean
}

/**
 * 修改 Boolean 状态的值
 */
fun setBooleanState(state: androidx.compose.runtime.MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

/**
 * 提供配色、形状、排版和文本选择颜色后渲染 [content]
 */
fun ProvideStyledTheme(
    colorData: ColorScheme,
    appData: Shapes?,
    playerData: Typography?,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(315979676)
    val resolvedShapes: Shapes?
    val resolvedTypography: Typography?
    val dirty = changed or (if (composerImpl.changed(colorData)) 4 else 2) or 0x90 or
            (if (composerImpl.changedInstance(content)) 2048 else 1024)
    // When the mask test matches and the composer is skipping, the body is skipped and the given
    // shapes and typography are kept for the restart scope; otherwise the theme is rebuilt.
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        resolvedShapes = appData
        resolvedTypography = playerData
    } else {
        composerImpl.startDefaults()
        // Unless the caller flags defaults as already resolved and they are still valid, shapes
        // and typography are read from LocalShapes and LocalTypography, so appData and playerData
        // are used only on that resolved path.
        if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
            composerImpl.skipToGroupEnd()
            resolvedShapes = appData
            resolvedTypography = playerData
        } else {
            resolvedShapes = composerImpl.consume(LocalShapes) as Shapes
            resolvedTypography = composerImpl.consume(LocalTypography) as Typography
        }
        composerImpl.endDefaults()
        composerImpl.startReplaceableGroup(-747353554)
        // The ColorScheme instance is created once for this slot and reused; its fields are
        // overwritten from colorData below on every pass, so LocalColorScheme keeps the same
        // object while its colors follow the argument.
        var schemeSlot = composerImpl.rememberedValue()
        val empty = Composer.Empty
        if (schemeSlot === empty) {
            // 复制一份内部使用的配色
            val copy = ColorScheme(
                colorData.primary,
                colorData.onPrimary,
                colorData.primaryContainer,
                colorData.onPrimaryContainer,
                colorData.inversePrimary,
                colorData.secondary,
                colorData.onSecondary,
                colorData.secondaryContainer,
                colorData.onSecondaryContainer,
                colorData.tertiary,
                colorData.onTertiary,
                colorData.tertiaryContainer,
                colorData.onTertiaryContainer,
                colorData.background,
                colorData.onBackground,
                colorData.surface,
                colorData.onSurface,
                colorData.surfaceVariant,
                colorData.onSurfaceVariant,
                colorData.surfaceTint,
                colorData.inverseSurface,
                colorData.inverseOnSurface,
                colorData.error,
                colorData.onError,
                colorData.errorContainer,
                colorData.onErrorContainer,
                colorData.border,
                colorData.borderVariant,
                colorData.scrim,
            )
            composerImpl.updateRememberedValue(copy)
            schemeSlot = copy
        }
        val colorScheme = schemeSlot as ColorScheme
        composerImpl.endReplaceGroup()

        // 颜色变化时同步到内部配色
        colorScheme.primary = colorData.primary
        colorScheme.onPrimary = colorData.onPrimary
        colorScheme.primaryContainer = colorData.primaryContainer
        colorScheme.onPrimaryContainer = colorData.onPrimaryContainer
        colorScheme.inversePrimary = colorData.inversePrimary
        colorScheme.secondary = colorData.secondary
        colorScheme.onSecondary = colorData.onSecondary
        colorScheme.secondaryContainer = colorData.secondaryContainer
        colorScheme.onSecondaryContainer = colorData.onSecondaryContainer
        colorScheme.tertiary = colorData.tertiary
        colorScheme.onTertiary = colorData.onTertiary
        colorScheme.tertiaryContainer = colorData.tertiaryContainer
        val m = colorData.onTertiaryContainer
        colorScheme.onTertiaryContainer = m
        val n = colorData.background
        colorScheme.background = n
        val o = colorData.onBackground
        colorScheme.onBackground = o
        val p = colorData.surface
        colorScheme.surface = p
        val q = colorData.onSurface
        colorScheme.onSurface = q
        colorScheme.surfaceVariant = colorData.surfaceVariant
        colorScheme.onSurfaceVariant = colorData.onSurfaceVariant
        val t = colorData.surfaceTint
        colorScheme.surfaceTint = t
        val d = colorData.inverseSurface
        colorScheme.inverseSurface = d
        val cValue = colorData.inverseOnSurface
        colorScheme.inverseOnSurface = cValue
        colorScheme.error = colorData.error
        colorScheme.onError = colorData.onError
        colorScheme.errorContainer = colorData.errorContainer
        colorScheme.onErrorContainer = colorData.onErrorContainer
        colorScheme.border = colorData.border
        colorScheme.borderVariant = colorData.borderVariant
        val last = colorData.scrim
        colorScheme.scrim = last

        // 文本选择颜色
        composerImpl.startReplaceableGroup(-83549050)
        val primary = colorScheme.primary
        composerImpl.startReplaceableGroup(1001025886)
        // Selection colors are remembered and rebuilt only when primary changes or the slot is
        // empty; the selection background is primary at 40% alpha.
        val primaryChanged = composerImpl.changed(primary)
        var selectionSlot = composerImpl.rememberedValue()
        if (primaryChanged || selectionSlot === empty) {
            selectionSlot = TextSelectionColors(primary, primary.copy(alpha = 0.4f))
            composerImpl.updateRememberedValue(selectionSlot)
        }
        val selectionColors = selectionSlot as TextSelectionColors
        composerImpl.endReplaceGroup()
        composerImpl.endReplaceGroup()
        // All four values are provided together, so content sees this color scheme, the resolved
        // shapes and typography, and selection colors that match the primary color.
        val providedValues = arrayOf(
            LocalColorScheme.provides(colorScheme),
            LocalShapes.provides(resolvedShapes),
            LocalTextSelectionColors.provides(selectionColors),
            LocalTypography.provides(resolvedTypography),
        )
        CompositionLocalProvider(
            providedValues,
            composableLambda(composerImpl, -223479076, true, l2.k0_2(resolvedTypography, 3, content)),
            composerImpl,
            48,
        )
    }
    // A scope is returned only when the group can be restarted, and it is then handed an update
    // block built from the same arguments.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope(r.e0_2(colorData, resolvedShapes, resolvedTypography, content, changed))
    }
}

/**
 * 以 "队列名 任务描述: 任务名" 的格式输出调试日志
 */
fun logFormatted(logger: Logger, task: Task, queue: TaskQueue, s: String) {
    // The description is left-aligned in 22 columns, so queue "Q1", s "scheduled" and task "ping"
    // give "Q1 scheduled             : ping".
    logger.fine("${queue.name} ${String.format("%-22s", s)}: ${task.name}")
}

/**
 * 执行迁移后依次运行收集到的清理任务；所有任务都会执行，第一个异常在最后抛出
 */
suspend fun collectEachAsync(list: List<*>, api: InitializerApi<Any?>) {
    // cleanUps is passed into updateData and read only after that call returns, so everything it
    // holds then is run afterwards in list order.
    val cleanUps = ArrayList<Any?>()
    api.updateData(androidx.lifecycle.f0_2(list, cleanUps, null))
    var firstException: Throwable? = null
    // Each cleanup runs even after an earlier one failed, and later failures are attached to the
    // first one as suppressed. If api.updateData itself throws, no cleanup runs.
    for (item in cleanUps) {
        val cleanUp = item as suspend () -> Any?
        try {
            cleanUp()
        } catch (ex: Throwable) {
            if (firstException == null) {
                firstException = ex
            } else {
                firstException.addSuppressed(ex)
            }
        }
    }
    if (firstException != null) {
        throw firstException
    }
}

/**
 * 暂停执行，直到生命周期至少达到 STARTED 状态
 */
suspend fun awaitStarted(lifecycle: Lifecycle) {
    // Returns at once when the state is already STARTED or RESUMED, without adding an observer.
    if (lifecycle.currentState >= Lifecycle.State.STARTED) return
    var observer: LifecycleResumeObserver? = null
    try {
        // The observer is handed the continuation, and the coroutine stays suspended until that
        // continuation is resumed or cancelled.
        suspendCancellableCoroutine<Any?> { continuation ->
            val created = LifecycleResumeObserver(continuation)
            observer = created
            lifecycle.addObserver(created)
        }
    } finally {
        // finally removes the observer after a normal resume, cancellation or failure; observer is
        // still null only if the block threw before it was assigned.
        val added = observer
        if (added != null) {
            lifecycle.removeObserver(added)
        }
    }
}

/**
 * 向上查找最近的可接收 bringIntoView 请求的祖先节点，并把请求交给它
 */
suspend fun visitAncestorNodes(
    start: DelegatableNode,
    boundsProvider: () -> Any?,
) {
    val self = start as Modifier.Node
    val attached = self.node.isAttached
    // A detached node does nothing at all: no search and no request.
    if (attached) {
        if (!attached) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        // The search starts at the parent of this node inside its own layout node, then continues
        // from the tail of each ancestor layout node, following parent links toward the head.
        var current: Modifier.Node? = self.node.parent
        var layout: LayoutNode? = start.requireLayoutNode()
        var found: Modifier.Node? = null
        // Moves outward one layout at a time and looks only at nodes whose flags include 0x80000.
        // The first BringIntoViewModifierNode reached ends the whole search.
        search@ while (layout != null) {
            if ((layout.nodes.head.aggregateChildKindSet and 0x80000) != 0) {
                while (current != null) {
                    if ((current.kindSet and 0x80000) != 0) {
                        var node: Modifier.Node? = current
                        var stack: MutableVector<Modifier.Node>? = null
                        while (node != null) {
                            if (node is BringIntoViewModifierNode) {
                                found = node
                                break@search
                            }
                            // A DelegatingNode is expanded: with one matching delegate the walk
                            // moves straight into it, and with several all of them go on a stack
                            // that is popped last in, first out.
                            if ((node.kindSet and 0x80000) != 0 && node is DelegatingNode) {
                                var child: Modifier.Node? = node.delegate
                                var count = 0
                                while (child != null) {
                                    if ((child.kindSet and 0x80000) != 0) {
                                        count++
                                        if (count == 1) {
                                            node = child
                                        } else {
                                            if (stack == null) {
                                                stack = MutableVector<Modifier.Node>(16)
                                            }
                                            if (node != null) {
                                                stack.add(node)
                                                node = null
                                            }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            node = if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
                        }
                    }
                    current = current.parent
                }
            }
            layout = layout.parent
            current = layout?.nodes?.tail
        }
        // When no ancestor handler is found the request is dropped; otherwise the handler receives
        // this node's layout coordinates and a value built from the bounds provider and those
        // coordinates.
        val parent = found as BringIntoViewModifierNode?
        if (parent != null) {
            val coordinates = start.requireLayoutCoordinates()
            parent.bringIntoView(coordinates, h2.d_2(boundsProvider, 8, coordinates))
        }
    }
}

/**
 * 关闭资源；已有异常时，关闭产生的异常作为 suppressed 附加到 [cause] 上
 */
fun Closeable?.closeSuppressing(cause: Throwable?) {
    // A null receiver does nothing. With no cause a failure from close propagates; with a cause it
    // is attached to cause and swallowed, so the original exception stays the one thrown.
    when {
        this == null -> Unit
        cause == null -> close()
        else -> {
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }
}

/** 将'name'和'value'追加到HTTP标头中。 */
fun Headers.Builder.add(name: String, value: String) {
    // Appends straight to the alternating name and value list without checking either; the value
    // is trimmed of surrounding whitespace but the name is kept as given, so " 1 " is stored as
    // "1".
    val namesAndValues = this.namesAndValues
    namesAndValues.add(name)
    namesAndValues.add(value.trim().toString())
}

/** 允许空值的比较 */
fun <T : Comparable<T>> T?.compareNullable(other: T?): Int {
    // Identity handles two nulls and the same instance; otherwise null sorts first, so null
    // against 3 gives -1 and 3 against null gives 1.
    if (this === other) return 0
    if (this == null) return -1
    if (other == null) return 1
    return compareTo(other)
}

/** 1 对应切角，其余对应圆角 */
fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
    // 0 and every unknown value give RoundedCornerTreatment; only 1 gives CutCornerTreatment.
    return when (cornerFamily) {
        0 -> RoundedCornerTreatment()
        1 -> CutCornerTreatment()
        else -> RoundedCornerTreatment()
    }
}

/**
 * Compares the whole 64-bit value, so both packed halves must match bit for bit.
 */
fun packedEquals(first: Long, second: Long): Boolean {
    return first == second
}

/** 预编译并执行一条 SQL，执行后关闭语句 */
fun SQLiteConnection.executeSql(sql: String) {
    // use closes the statement even when step throws; step runs once and its result is discarded.
    prepare(sql).use { it.step() }
}

/** 将纳秒格式化为对齐的 s / ms / µs 文本 */
fun formatDuration(nanos: Long): String {
    // Each unit rounds half away from zero by adding or subtracting half a unit before integer
    // division; thresholds sit where rounding would reach 1000, so 999_500 ns gives "1 ms", not
    // "1000 µs". Seconds end in a space to match two-letter units, and %6s right-aligns, so
    // 1_234_567 ns gives "  1 ms".
    val s = when {
        nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
        nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
        nanos <= 0 -> "${(nanos - 500) / 1_000} µs"
        nanos < 999_500 -> "${(nanos + 500) / 1_000} µs"
        nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
        else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
    }
    return String.format("%6s", s)
}

/** 从 SSL 会话中读取握手信息 */
@Throws(IOException::class)
fun parseHandshake(session: SSLSession): Handshake {
    // A missing cipher suite or protocol throws IllegalStateException, while the two null-cipher
    // suite names and the protocol "NONE" throw IOException before any lookup.
    val cipherSuiteString = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
    if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
        throw IOException("cipherSuite == $cipherSuiteString")
    }
    val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)

    val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")
    if ("NONE" == tlsVersionString) {
        throw IOException("tlsVersion == NONE")
    }
    val tlsVersion = TlsVersion.forJavaName(tlsVersionString)

    // 对端未验证时使用空证书列表
    val peerCertificates: List<Certificate> = try {
        immutableListOf<Certificate>(*session.peerCertificates)
    } catch (_: SSLPeerUnverifiedException) {
        emptyList<Any>()
    }

    // Peer certificates are read once above and the lambda returns that same list on every call;
    // null local certificates become an empty list.
    return Handshake(
        tlsVersion,
        cipherSuite,
        session.localCertificates?.let { immutableListOf<Certificate>(*it) } ?: emptyList(),
        { peerCertificates },
    )
}

/** 读取 EdgeEffect 的拉伸距离，API 31 以下返回 0 */
fun getPullDistance(effect: EdgeEffect): Float {
    return if (Build.VERSION.SDK_INT >= 31) {
        effect.distance
    } else {
        0f
    }
}

/**
 * Built on first read from one filled path on a 24 by 24 viewport and stored in favoriteIcon, so
 * later reads return the same ImageVector.
 */
val Favorite: ImageVector
    get() {
        val current = favoriteIcon
        if (current != null) {
            return current
        }
        val builder = ImageVector.Builder("Filled.Favorite", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(12.0f, 21.35f)
        path.lineToRelative(-1.45f, -1.32f)
        path.curveTo(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
        path.curveTo(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
        path.curveToRelative(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
        path.curveTo(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
        path.curveTo(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
        path.curveToRelative(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
        path.lineTo(12.0f, 21.35f)
        path.close()
        builder.addPath(path.nodes, fill = fill)
        val icon = builder.build()
        favoriteIcon = icon
        return icon
    }

/** 将拖放事件的坐标打包为 Offset 的 long 值 */
fun DragAndDropEvent.getDragPosition(): Long {
    val dragEvent = toAndroidDragEvent()
    val x = dragEvent.x
    val y = dragEvent.y
    // x fills the upper 32 bits and y the lower; masking y stops its sign-extended bits from
    // overwriting x when y is negative.
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Built on first read from one filled path on a 24 by 24 viewport and stored in outlinedStarIcon,
 * so later reads return the same ImageVector.
 */
val Star: ImageVector
    get() {
        val current = outlinedStarIcon
        if (current != null) {
            return current
        }
        val builder = ImageVector.Builder("Outlined.Star", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        path.moveTo(12.0f, 17.27f)
        path.lineTo(18.18f, 21.0f)
        path.lineToRelative(-1.64f, -7.03f)
        path.lineTo(22.0f, 9.24f)
        path.lineToRelative(-7.19f, -0.61f)
        path.lineTo(12.0f, 2.0f)
        path.lineTo(9.19f, 8.63f)
        path.lineTo(2.0f, 9.24f)
        path.lineToRelative(5.46f, 4.73f)
        path.lineTo(5.82f, 21.0f)
        path.lineTo(12.0f, 17.27f)
        path.close()
        builder.addPath(path.nodes, fill = fill)
        val icon = builder.build()
        outlinedStarIcon = icon
        return icon
    }

/** 偏移处于行内时取一种方向，否则取另一种方向 */
fun TextLayoutResult.mapOffsetToTransformed(offset: Int): ResolvedTextDirection {
    val layoutInput = this.layoutInput
    val multiParagraph = this.multiParagraph
    if (layoutInput.text.text.length != 0) {
        val line = multiParagraph.getLineForOffset(offset)
        // getBidiRunDirection is chosen when a neighbouring offset is on the same line as offset.
        // An offset alone on its line, or empty text, goes to getParagraphDirection.
        if ((offset != 0 && line == multiParagraph.getLineForOffset(offset - 1)) ||
            (offset != layoutInput.text.text.length && line == multiParagraph.getLineForOffset(offset + 1))
        ) {
            return getBidiRunDirection(offset)
        }
    }
    return getParagraphDirection(offset)

}
