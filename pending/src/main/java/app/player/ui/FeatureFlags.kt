@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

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

@JvmField
@Volatile
var sharedScope: kd.o_2? = null

@JvmField
@Volatile
var sharedRegistry: he.h0_2? = null

@JvmField
var favoriteIcon: ImageVector? = null

@JvmField
var cachedIcon: ImageVector? = null

@JvmField
var outlinedStarIcon: ImageVector? = null

/**
 * 返回 refHolder 中缓存的数据库包装；数据库不同时重新创建并缓存
 */
fun getOrCreateCache(refHolder: ja.o_2, database: SQLiteDatabase): o8.c_2 {
    val cached = refHolder.q_3 as o8.c_2?
    if (cached != null && cached.p == database) {
        return cached
    }
    val newCache = o8.c_2(database)
    refHolder.q_3 = newCache
    return newCache
}

/**
 * 根据 header 名称检查有效性
 */
fun checkHeaderName(name: String) {
    require(name.isNotEmpty()) { "name is empty" }
    // Only 0x21..0x7e is allowed, so space, tab, control characters and non-ASCII all fail. For
    // example, "X Y" fails at index 1 with 0x20.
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
    // Unlike names, values may hold spaces and tabs. Other control characters and anything above
    // '~', such as 'é', fail, while an empty value passes.
    value.forEachIndexed { index, c ->
        // 允许水平制表符和可见 ASCII 字符
        require(c == '\t' || c in ' '..'~') {
            "Unexpected char 0x${c.code.toString(16).padStart(2, '0')} at $index in $name value" +
                    if (se.e_2.m(name)) "" else ": $value"
        }
    }
}

/**
 * 7、8 总是返回 true；26、27 需要 API 31，30 需要 API 33
 */
fun isMediaKeyCode(code: Int): Boolean {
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
    // 700, and passed to d8.z_2.m with bounds 1 and 1000.
    if (Build.VERSION.SDK_INT >= 31 &&
        configuration.fontWeightAdjustment != Int.MAX_VALUE &&
        configuration.fontWeightAdjustment != 0 &&
        typeface != null
    ) {
        val currentWeight = typeface.weight
        val newWeight = d8.z_2.m(configuration.fontWeightAdjustment + currentWeight, 1, 1000)
        return Typeface.create(typeface, newWeight, typeface.isItalic)
    }
    return null
}

fun pullEdgeEffect(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    return if (Build.VERSION.SDK_INT >= 31) {
        o4.c_2.c(effect, deltaDistance, displacement)
    } else {
        // Below API 31 the result is always deltaDistance as passed in.
        o4.b_2.a(effect, deltaDistance, displacement)
        deltaDistance
    }
}

/**
 * 从 Compose 的 sourceInformation 字符串中解析出跟踪标记、参数和位置信息
 */
fun parseComposeSignature(sigParams: String): h2.z_2 {
    val p = a6.d0_2(12, sigParams)

    val traceMarker: String?
    val isTrackedFunction: Boolean
    // A leading 'C' marks a tracked function, and a second 'C' is skipped as well. Only after that
    // may '(' follow, with the trace marker running to ')'. Without the leading 'C', traceMarker
    // is null and isTrackedFunction is false.
    if (p.l('C')) {
        p.q++
        if (p.l('C')) {
            p.q++
        }
        if (p.l('(')) {
            p.q++
            traceMarker = p.r(")")
            p.j()
            p.q++
        } else {
            traceMarker = null
        }
        isTrackedFunction = true
    } else {
        traceMarker = null
        isTrackedFunction = false
    }

    // 处理 X( ... ) 形式的分段
    while (p.q < sigParams.length - 1 && sigParams[p.q].isLetter() && sigParams[p.q + 1] == '(') {
        when (sigParams[p.q]) {
            'N' -> {
                p.q += 2
                // One record is added per entry, numbered 0, 1, 2 … by its position in the list.
                val paramRecords = ArrayList<m1.j_2>()
                while (!p.b() && !p.l(')')) {
                    p.r(":,)")
                    if (p.l(':')) {
                        p.q++
                        p.r(",)").replace("c#", "androidx.compose.")
                    }
                    paramRecords.add(m1.j_2(paramRecords.size))
                    if (p.l(',')) p.q++
                }
                p.j()
                p.q++
            }

            'P' -> {
                p.q += 2
                val paramRecords = ArrayList<m1.j_2>()
                // P entries are parameter indices. '!n' appends the n lowest indices not yet
                // listed. A bare '!' sets wildcard, so the next plain index first fills every
                // lower index still missing. Example: "P(!1,3)" gives 0, 3 and "P(!,3)" gives 0,
                // 1, 2, 3.
                var wildcard = false
                while (!p.b() && !p.l(')')) {
                    if (p.l('!')) {
                        p.q++
                        val prestart = p.r("!,)")
                        if (prestart.isEmpty()) {
                            wildcard = true
                        } else {
                            // 追加指定数量的尚未出现的下标
                            var remaining = prestart.toInt()
                            var index = 0
                            while (remaining > 0) {
                                if (paramRecords.any { it.a == index }) {
                                    index++
                                    continue
                                }
                                paramRecords.add(m1.j_2(index))
                                remaining--
                            }
                        }
                    } else {
                        val index = p.q("!:,)")
                        if (p.l(':')) {
                            p.q++
                            p.r("!,)").replace("c#", "androidx.compose.")
                        }
                        if (wildcard) {
                            // 补齐该下标之前缺失的下标
                            var next = 0
                            while (next < index) {
                                if (paramRecords.any { it.a == next }) {
                                    next++
                                    continue
                                }
                                paramRecords.add(m1.j_2(next))
                            }
                            wildcard = false
                        }
                        paramRecords.add(m1.j_2(index))
                    }
                    if (p.l(',')) p.q++
                }
                p.j()
                p.q++
            }

            else -> {
                p.q += 2
                // Any other letter's section is skipped. depth counts nested parentheses so an
                // inner ')' does not end it, and running out of text first is reported through
                // p.s.
                var depth = 0
                while (depth > 0 || !p.l(')')) {
                    if (p.b()) {
                        p.s("unexpected end")
                    }
                    if (p.l('(')) {
                        depth++
                    } else if (p.l(')')) {
                        depth--
                    }
                    p.q++
                }
                p.j()
                p.q++
            }
        }
    }

    val params: List<Any?>
    // Source locations run up to ':'. If the text already sits at ':', params is empty.
    if (!p.l(':')) {
        val locations = ArrayList<m1.h>()
        while (!p.b() && !p.l(':')) {
            if (p.l('*')) {
                p.q++
            }
            // A location starting with '@' has no line number and is stored as -1. Otherwise the
            // value read before '@' gets 1 added.
            val lineNumber: Int? = if (!p.l('@')) p.q("@") + 1 else null
            p.q++
            p.q("L,:")
            if (p.l('L')) {
                p.q++
                p.q(",:")
            }
            locations.add(m1.h(lineNumber ?: -1))
            if (p.l(',')) p.q++
        }
        p.q++
        params = locations
    } else {
        p.q++
        params = emptyList()
    }

    // An empty scheme becomes null. The text after '#' up to the end becomes returnType, and with
    // no '#' returnType stays null.
    var scheme: String? = p.r("#")
    if (scheme!!.length <= 0) {
        scheme = null
    }

    val returnType = if (p.l('#')) sigParams.substring(++p.q, sigParams.length) else null

    return h2.z_2().also {
        it.a = isTrackedFunction
        it.b = traceMarker
        it.c = scheme
        it.d = returnType
        it.e = params
    }
}

/**
 * 从 TS 包中读取指定 PID 的 PCR，读取失败时返回 TIME_UNSET
 */
fun findBox(packet: m5.s_2, startOfPacket: Int, searchPid: Int): Long {
    packet.M(startOfPacket)
    // Fewer than 5 bytes left, a set 0x800000 bit, or a PID other than searchPid all give
    // TIME_UNSET instead of throwing.
    if (packet.a() < 5) {
        return -9223372036854775807L
    }
    val header = packet.m()
    if ((header and 0x800000) != 0) {
        return -9223372036854775807L
    }
    // The PID is the 13 bits under mask 0x1FFF00. For example, header 0x010020 gives PID 0x100
    // (256).
    val pid = (header and 0x1FFF00) shr 8
    if (pid != searchPid) {
        return -9223372036854775807L
    }
    if ((header and 0x20) != 0 && packet.z() >= 7 && packet.a() >= 7 && (packet.z() and 0x10) == 0x10) {
        val pcr = ByteArray(6)
        packet.k(pcr, 0, 6)
        // This is the 33-bit PCR base: bytes 0–3 give bits 32–1 and the top bit of byte 4 gives
        // bit 0. For example, bytes 00 00 00 01 80 yield 3.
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
fun updateAccumulatedOffset(view: View, params: tc.g_2) {
    val overlay = params.p.b
    if (overlay != null && overlay.a) {
        // Starts from zero on each call and sums over every View ancestor, stopping at the first
        // parent that isn't a View.
        var accOffsetY = 0f
        var parent: ViewParent? = view.parent
        while (parent is View) {
            accOffsetY += k4.z_2.e(parent)
            parent = parent.parent
        }

        // 值发生变化时才更新并通知刷新
        val state = params.p
        if (state.l != accOffsetY) {
            state.l = accOffsetY
            params.p()
        }
    }
}

/** 判断 方向是否为西或东方向 */
fun isEastOrWest(s: String): Boolean {
    // This is a case-sensitive exact match, so "w" or "East" give false.
    return s == "W" || s == "E"   // 西经 或 东经
}

/**
 * 抛出一个带有指定错误码和信息的异常
 */
fun throwSqlError(code: Int, message: String?): Nothing {
    // The message is "Error code: N", with ", message: …" added only for a non-null message. For
    // example, code 5 with a null message gives "Error code: 5".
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
    // The high 32 bits hold x and the low 32 bits hold y as float bits. 0x4080000040800000 has x =
    // y = 4.0 and prints as circular.
    val x = Float.fromBits((packedValue shr 32).toInt())
    val y = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
    return if (x == y) {
        "CornerRadius.circular(${l4.g_2.U(x)})"
    } else {
        "CornerRadius.elliptical(${l4.g_2.U(x)}, ${l4.g_2.U(y)})"
    }
}

/**
 * 读取 Boolean 状态的值
 */
fun getBooleanState(state: androidx.compose.runtime.MutableState<*>): Boolean {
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
    colorData: u8.i_2,
    appData: u8.a0_2?,
    playerData: u8.d1_2?,
    content: h1.g_2,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer as Composer
    composerImpl.startRestartGroup(315979676)
    val resolvedShapes: u8.a0_2?
    val resolvedTypography: u8.d1_2?
    val dirty = changed or (if (composerImpl.changed(colorData)) 4 else 2) or 0x90 or
            (if (composerImpl.changedInstance(content)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
        resolvedShapes = appData
        resolvedTypography = playerData
    } else {
        composerImpl.X()
        if ((changed and 1) != 0 && !composerImpl.B()) {
            composerImpl.skipToGroupEnd()
            resolvedShapes = appData
            resolvedTypography = playerData
        } else {
            resolvedShapes = composerImpl.consume(u8.b0_2.a) as u8.a0_2
            resolvedTypography = composerImpl.consume(u8.e1_2.a) as u8.d1_2
        }
        composerImpl.q()
        composerImpl.c0(-747353554)
        var schemeSlot = composerImpl.rememberedValue()
        val empty = Composer.Empty
        // The copy is made once and kept. Later compositions do not replace it but write
        // colorData's values into it below, so the provided scheme stays the same instance.
        if (schemeSlot === empty) {
            // 复制一份内部使用的配色
            val copy = u8.i_2(
                colorData.g(),
                (colorData.b.value as u1.u_2).a,
                (colorData.c.value as u1.u_2).a,
                (colorData.d.value as u1.u_2).a,
                (colorData.e.value as u1.u_2).a,
                (colorData.f.value as u1.u_2).a,
                (colorData.g.value as u1.u_2).a,
                (colorData.h.value as u1.u_2).a,
                (colorData.i.value as u1.u_2).a,
                (colorData.j.value as u1.u_2).a,
                (colorData.k.value as u1.u_2).a,
                (colorData.l.value as u1.u_2).a,
                (colorData.m.value as u1.u_2).a,
                colorData.a(),
                colorData.e(),
                colorData.h(),
                colorData.f(),
                colorData.i(),
                (colorData.s.value as u1.u_2).a,
                (colorData.t.value as u1.u_2).a,
                colorData.d(),
                colorData.c(),
                colorData.b(),
                (colorData.x.value as u1.u_2).a,
                (colorData.y.value as u1.u_2).a,
                (colorData.z.value as u1.u_2).a,
                (colorData.A.value as u1.u_2).a,
                (colorData.B.value as u1.u_2).a,
                (colorData.C.value as u1.u_2).a,
            )
            composerImpl.updateRememberedValue(copy)
            schemeSlot = copy
        }
        val colorScheme = schemeSlot as u8.i_2
        composerImpl.endReplaceGroup()

        // 颜色变化时同步到内部配色
        s3.d_2.l(colorData.g(), colorScheme.a)
        s3.d_2.l((colorData.b.value as u1.u_2).a, colorScheme.b)
        s3.d_2.l((colorData.c.value as u1.u_2).a, colorScheme.c)
        s3.d_2.l((colorData.d.value as u1.u_2).a, colorScheme.d)
        s3.d_2.l((colorData.e.value as u1.u_2).a, colorScheme.e)
        s3.d_2.l((colorData.f.value as u1.u_2).a, colorScheme.f)
        s3.d_2.l((colorData.g.value as u1.u_2).a, colorScheme.g)
        s3.d_2.l((colorData.h.value as u1.u_2).a, colorScheme.h)
        s3.d_2.l((colorData.i.value as u1.u_2).a, colorScheme.i)
        s3.d_2.l((colorData.j.value as u1.u_2).a, colorScheme.j)
        s3.d_2.l((colorData.k.value as u1.u_2).a, colorScheme.k)
        s3.d_2.l((colorData.l.value as u1.u_2).a, colorScheme.l)
        val m = (colorData.m.value as u1.u_2).a
        colorScheme.m.value = u1.u_2(m)
        val n = colorData.a()
        colorScheme.n.value = u1.u_2(n)
        val o = colorData.e()
        colorScheme.o.value = u1.u_2(o)
        val p = colorData.h()
        colorScheme.p.value = u1.u_2(p)
        val q = colorData.f()
        colorScheme.q.value = u1.u_2(q)
        s3.d_2.l(colorData.i(), colorScheme.r)
        s3.d_2.l((colorData.s.value as u1.u_2).a, colorScheme.s)
        val t = (colorData.t.value as u1.u_2).a
        colorScheme.t.value = u1.u_2(t)
        val d = colorData.d()
        colorScheme.u.value = u1.u_2(d)
        val cValue = colorData.c()
        colorScheme.v.value = u1.u_2(cValue)
        s3.d_2.l(colorData.b(), colorScheme.w)
        s3.d_2.l((colorData.x.value as u1.u_2).a, colorScheme.x)
        s3.d_2.l((colorData.y.value as u1.u_2).a, colorScheme.y)
        s3.d_2.l((colorData.z.value as u1.u_2).a, colorScheme.z)
        s3.d_2.l((colorData.A.value as u1.u_2).a, colorScheme.A)
        s3.d_2.l((colorData.B.value as u1.u_2).a, colorScheme.B)
        val last = (colorData.C.value as u1.u_2).a
        colorScheme.C.value = u1.u_2(last)

        // 文本选择颜色
        composerImpl.c0(-83549050)
        val primary = colorScheme.g()
        composerImpl.c0(1001025886)
        val primaryChanged = composerImpl.changed(primary)
        var selectionSlot = composerImpl.rememberedValue()
        // Rebuilt only when the primary color changes.
        if (primaryChanged || selectionSlot === empty) {
            selectionSlot = t0.z0_2(primary, u1.u_2.c(0.4f, primary))
            composerImpl.updateRememberedValue(selectionSlot)
        }
        val selectionColors = selectionSlot as t0.z0_2
        composerImpl.endReplaceGroup()
        composerImpl.endReplaceGroup()
        val providedValues = arrayOf(
            u8.k_2.a.a(colorScheme),
            u8.b0_2.a.a(resolvedShapes),
            t0.a1_2.a.a(selectionColors),
            u8.e1_2.a.a(resolvedTypography),
        )
        x0.q_2.b(
            providedValues,
            h1.h.b(composerImpl, -223479076, l2.k0_2(resolvedTypography, 3, content)),
            composerImpl,
            48,
        )
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.d = r.e0_2(colorData, resolvedShapes, resolvedTypography, content, changed)
    }
}

/**
 * 以 "队列名 任务描述: 任务名" 的格式输出调试日志
 */
fun logFormatted(logger: Logger, task: ue.a_2, queue: ue.c_2, s: String) {
    // %-22s pads the description on the right to 22 characters so task names line up; longer text
    // is kept whole.
    logger.fine("${queue.b} ${String.format("%-22s", s)}: ${task.a}")
}

/**
 * 执行迁移后依次运行收集到的清理任务；所有任务都会执行，第一个异常在最后抛出
 */
suspend fun collectEachAsync(list: List<*>, api: t4.j_2) {
    val cleanUps = ArrayList<Any?>()
    api.a(androidx.lifecycle.f0_2(list, cleanUps, null))
    var firstException: Throwable? = null
    // Each cleanup runs even after an earlier one failed, and later failures are attached to the
    // first one as suppressed. If api.a itself throws, no cleanup runs.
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
suspend fun awaitStarted(lifecycle: androidx.lifecycle.m0_2) {
    if (lifecycle.g() >= androidx.lifecycle.p_2.STARTED) return
    var observer: LifecycleResumeObserver? = null
    // observer is set before suspending, so the finally block passes it to lifecycle.j on resume
    // and on cancellation alike. If suspension never got that far, it stays null and nothing is
    // passed.
    try {
        suspendCancellableCoroutine<Any?> { continuation ->
            val created = LifecycleResumeObserver(continuation)
            observer = created
            lifecycle.a(created)
        }
    } finally {
        val added = observer
        if (added != null) {
            lifecycle.j(added)
        }
    }
}

/**
 * 向上查找最近的可接收 bringIntoView 请求的祖先节点，并把请求交给它
 */
suspend fun visitAncestorNodes(
    start: n2.i_2,
    boundsProvider: () -> Any?,
) {
    val self = start as n1.o_2
    val attached = self.p_3.C
    // An unattached node returns without doing anything.
    if (attached) {
        if (!attached) {
            k2.a_2.b("visitAncestors called on an unattached node")
        }
        var current: n1.o_2? = self.p_3.t
        var layout: n2.g0? = n2.k_2.v(start)
        var found: n1.o_2? = null
        // Moves outward one layout at a time and looks only at nodes whose flags include 0x80000.
        // The first s2.a_2 reached ends the whole search.
        search@ while (layout != null) {
            if (((layout.U.g as n1.o_2).s and 0x80000) != 0) {
                while (current != null) {
                    if ((current.r_3 and 0x80000) != 0) {
                        var node: n1.o_2? = current
                        var stack: y0.b_2? = null
                        while (node != null) {
                            if (node is s2.a_2) {
                                found = node
                                break@search
                            }
                            if ((node.r_3 and 0x80000) != 0 && node is n2.j_2) {
                                // Among matching children, a single one is followed directly. With
                                // two or more, all go onto a stack created on first need with room
                                // for 16, and the next node comes from that stack.
                                var child: n1.o_2? = node.E
                                var count = 0
                                while (child != null) {
                                    if ((child.r_3 and 0x80000) != 0) {
                                        count++
                                        if (count == 1) {
                                            node = child
                                        } else {
                                            if (stack == null) {
                                                stack = y0.b_2(arrayOfNulls<n1.o_2>(16))
                                            }
                                            if (node != null) {
                                                stack.b(node)
                                                node = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.u_3
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            node = n2.k_2.e(stack)
                        }
                    }
                    current = current.t
                }
            }
            layout = layout.v()
            current = layout?.U?.f as n2.y1_2?
        }
        // When no such ancestor exists, the request is dropped without error.
        val parent = found as s2.a_2?
        if (parent != null) {
            val coordinates = n2.k_2.u(start)
            parent.r(coordinates, h2.d_2(boundsProvider, 8, coordinates))
        }
    }
}

/**
 * 关闭资源；已有异常时，关闭产生的异常作为 suppressed 附加到 [cause] 上
 */
fun Closeable?.closeSuppressing(cause: Throwable?) {
    // A null receiver does nothing. Without a cause, a failing close throws; with one, the failure
    // is added to cause and nothing is thrown.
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
fun re.u_2.add(name: String, value: String) {
    val namesAndValues = a
    namesAndValues.add(name)
    // Only the value is trimmed; the name is stored as given. Name and value are added as two
    // consecutive entries.
    namesAndValues.add(value.trim().toString())
}

/** 允许空值的比较 */
fun <T : Comparable<T>> T?.compareNullable(other: T?): Int {
    // null sorts before any value and two nulls are equal, so null against 3 gives -1.
    if (this === other) return 0
    if (this == null) return -1
    if (other == null) return 1
    return compareTo(other)
}

/** 1 对应切角，其余对应圆角 */
fun createCornerTreatment(cornerFamily: Int): l9.g_2 {
    // 0 and every unknown value give tc.i_2; only 1 gives tc.d_2.
    return when (cornerFamily) {
        0 -> tc.i_2()
        1 -> tc.d_2()
        else -> tc.i_2()
    }
}

fun packedEquals(first: Long, second: Long): Boolean {
    return first == second
}

/** 预编译并执行一条 SQL，执行后关闭语句 */
fun m8.a_2.executeSql(sql: String) {
    // use closes the statement even when execution throws.
    e0(sql).use { it.b0() }
}

/** 将纳秒格式化为对齐的 s / ms / µs 文本 */
fun formatDuration(nanos: Long): String {
    // Rounds half away from zero to the nearest unit and switches unit at 999.5 of the smaller
    // one. So 999_499 ns is "999 µs", 999_500 ns is "1 ms", and -1_500 ns is "-2 µs". Seconds get
    // a trailing space so every unit is two characters wide.
    val s = when {
        nanos <= -999_500_000 -> "${(nanos - 500_000_000) / 1_000_000_000} s "
        nanos <= -999_500 -> "${(nanos - 500_000) / 1_000_000} ms"
        nanos <= 0 -> "${(nanos - 500) / 1_000} µs"
        nanos < 999_500 -> "${(nanos + 500) / 1_000} µs"
        nanos < 999_500_000 -> "${(nanos + 500_000) / 1_000_000} ms"
        else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
    }
    // %6s right-aligns to six characters, so 1_500 ns becomes "  2 µs". Longer text is not cut.
    return String.format("%6s", s)
}

/** 从 SSL 会话中读取握手信息 */
@Throws(IOException::class)
fun parseHandshake(session: SSLSession): re.t_2 {
    // A missing cipher suite or protocol throws IllegalStateException, while the NULL suites and
    // "NONE" throw IOException.
    val cipherSuiteString = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
    if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" || cipherSuiteString == "SSL_NULL_WITH_NULL_NULL") {
        throw IOException("cipherSuite == $cipherSuiteString")
    }
    val cipherSuite = re.m_2.b.e(cipherSuiteString)

    val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")
    if ("NONE" == tlsVersionString) {
        throw IOException("tlsVersion == NONE")
    }
    val tlsVersion = re.b_2.f(tlsVersionString)

    // 对端未验证时使用空证书列表
    val peerCertificates: List<*> = try {
        se.g_2.k(session.peerCertificates)
    } catch (_: SSLPeerUnverifiedException) {
        emptyList<Any>()
    }

    return re.t_2(
        tlsVersion,
        cipherSuite,
        se.g_2.k(session.localCertificates),
        r0.r_2(2, peerCertificates),
    )
}

/** 读取 EdgeEffect 的拉伸距离，API 31 以下返回 0 */
fun getPullDistance(effect: EdgeEffect): Float {
    return if (Build.VERSION.SDK_INT >= 31) {
        o4.c_2.b(effect)
    } else {
        0f
    }
}

val Favorite: ImageVector
    get() {
        // Built on the first read and kept in favoriteIcon; later reads return that same instance.
        val current = favoriteIcon
        if (current != null) {
            return current
        }
        val builder = a2.f_2("Filled.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = u1.q0_2(u1.u_2.b)
        val path = a2.h(0)
        path.m(12.0f, 21.35f)
        path.l(-1.45f, -1.32f)
        path.g(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
        path.g(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
        path.h(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
        path.g(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
        path.g(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
        path.h(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
        path.k(12.0f, 21.35f)
        path.f()
        a2.f_2.a(builder, path.a, fill)
        val icon = builder.b()
        favoriteIcon = icon
        return icon
    }

/** 将拖放事件的坐标打包为 Offset 的 long 值 */
fun ja.o_2.getDragPosition(): Long {
    val dragEvent = q_3 as DragEvent
    val x = dragEvent.x
    val y = dragEvent.y
    // Uses the same layout as a packed Offset: x bits high, y bits low. Masking y keeps a negative
    // y's sign bits out of x. For example, x = 1f and y = 2f give 0x3F80000040000000.
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

val Star: ImageVector
    get() {
        // Built on the first read and kept in outlinedStarIcon; later reads return that same
        // instance.
        val current = outlinedStarIcon
        if (current != null) {
            return current
        }
        val builder = a2.f_2("Outlined.Star", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fill = u1.q0_2(u1.u_2.b)
        val path = a2.h(0)
        path.m(12.0f, 17.27f)
        path.k(18.18f, 21.0f)
        path.l(-1.64f, -7.03f)
        path.k(22.0f, 9.24f)
        path.l(-7.19f, -0.61f)
        path.k(12.0f, 2.0f)
        path.k(9.19f, 8.63f)
        path.k(2.0f, 9.24f)
        path.l(5.46f, 4.73f)
        path.k(5.82f, 21.0f)
        path.k(12.0f, 17.27f)
        path.f()
        a2.f_2.a(builder, path.a, fill)
        val icon = builder.b()
        outlinedStarIcon = icon
        return icon
    }

/** 偏移处于行内时取一种方向，否则取另一种方向 */
fun y2.k0_2.mapOffsetToTransformed(offset: Int): j3.j_2 {
    val layoutInput = a
    val multiParagraph = b
    if (layoutInput.a.q_3.length != 0) {
        val line = multiParagraph.d(offset)
        // a(offset) is chosen when a neighbouring offset is on the same line as offset. An offset
        // alone on its line, or empty text, goes to g(offset).
        if ((offset != 0 && line == multiParagraph.d(offset - 1)) ||
            (offset != layoutInput.a.q_3.length && line == multiParagraph.d(offset + 1))
        ) {
            return a(offset)
        }
    }
    return g(offset)
}
