/*
 * Clears app cache directories, normalizes cover image URLs, writes DASH Representation XML
 * fragments, and persists diagnostic logs and crash snapshots. The log and crash functions share
 * state held in DiagnosticLog: the application context, the in-memory entry list guarded by its
 * lock, and the crash fields. initLogDirectory must run before writeCrashSnapshot, which does
 * nothing while DiagnosticLog.appContext is null. Crash output goes to files under filesDir/logs,
 * and clearLogs later removes that directory along with the in-memory state.
 */
package app.diagnostics

import android.content.Context
import android.os.Build
import android.util.Log
import app.player.ui.buildCrashReport
import com.dalnedex.app.data.model.response.DashAudio
import com.dalnedex.app.data.model.response.DashVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DiagnosticsUtils {
    /**
     * Runs the clear on the IO dispatcher. clearDirectory already catches and logs errors raised
     * during the walk, so this Result is a failure only if something outside that try throws, such
     * as the exists check.
     */
    suspend fun resolveEnvironment(context: Context): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { clearDirectory(context.cacheDir) }
    }

    suspend fun resolveFiltered(context: Context, set: Set<String>): Result<Unit> = withContext(Dispatchers.IO) {
        // Kept entries are compared with each file's absolutePath by exact string equality, so the
        // set must hold absolute file paths. Directories are never deleted by this path, so
        // listing one has no effect.
        runCatching { clearDirectorySelectively(context.cacheDir, set.toList()) }
    }

    companion object {
        fun buildCoverUrl(width: Int, height: Int, url: String?): String {
            val normalized = when {
                url.isNullOrEmpty() -> ""
                url.startsWith("//") -> "https:$url"
                url.startsWith("http://") -> url.replace("http://", "https://")
                else -> url
            }.substringBefore("@")

            // Any earlier "@..." size suffix has already been cut off above, so a suffix is never
            // appended twice.
            if (normalized.isEmpty() || width <= 0 || height <= 0) return normalized
            val suffix = "@${width}w_${height}h.webp"
            return "$normalized$suffix"
        }

        fun escapeXml(s: String): String {
            // Ampersand must be replaced first, or the "&" in every entity added by the later
            // replacements would be escaped again ("<" would become "&amp;lt;").
            return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;")
        }

        /**
         * Video fields win over audio fields whenever both are passed. Missing values fall back to
         * id 0, empty codecs and bandwidth 0. Width, height and frameRate are written only when
         * video is non-null, with missing dimensions written as 0.
         */
        fun appendRepresentation(builder: StringBuilder, video: DashVideo? = null, audio: DashAudio? = null) {
            val id = video?.id ?: audio?.id ?: 0
            val codecs = video?.codecs ?: audio?.codecs ?: ""
            val bandwidth = video?.bandwidth ?: audio?.bandwidth ?: 0
            val width = video?.width
            val height = video?.height
            val frameRate = video?.frameRate ?: ""
            val baseUrls = buildList {
                video?.baseUrl?.takeIf { it.isNotBlank() }?.let { add(it) }
                audio?.baseUrl?.takeIf { it.isNotBlank() }?.let { add(it) }
                video?.backupUrl?.filterNot { u -> u.isBlank() }?.forEach { add(it) }
                audio?.backupUrl?.filterNot { u -> u.isBlank() }?.forEach { add(it) }
            }.map { base ->
                val idx = base.indexOf("?trid=")
                if (idx != -1) base.substring(0, idx) else base
            }.distinct()
            // Taken from video first, matching the other fields.
            val segmentBase = video?.segmentBase ?: audio?.segmentBase
            // Only string-valued attributes go through escapeXml. id and bandwidth are numbers and
            // are written raw.
            builder.append("      <Representation id=\"$id\" codecs=\"${escapeXml(codecs)}\" bandwidth=\"$bandwidth\"")
            video?.let {
                builder.append(" width=\"${width ?: 0}\" height=\"${height ?: 0}\"")
                if (frameRate.isNotBlank()) builder.append(" frameRate=\"${escapeXml(frameRate)}\"")
            }
            builder.appendLine(">")
            baseUrls.forEach { base -> builder.appendLine("        <BaseURL>${escapeXml(base)}</BaseURL>") }
            // The SegmentBase element is emitted only when indexRange is non-blank. Initialization
            // inside it is optional and is skipped when blank.
            val indexRange = segmentBase?.indexRange?.takeIf { it.isNotBlank() }
            if (indexRange != null) {
                builder.appendLine("        <SegmentBase indexRange=\"${escapeXml(indexRange)}\">")
                segmentBase?.initialization?.takeIf { it.isNotBlank() }?.let { builder.appendLine("          <Initialization range=\"${escapeXml(it)}\"/>") }
                builder.appendLine("        </SegmentBase>")
            }
            builder.appendLine("      </Representation>")
        }

        /**
         * Deletes only regular files below the root that are not in the keep list, and leaves
         * every directory in place. File.delete failures return false and are ignored. Only
         * exceptions from the walk are logged, to Logcat and also to DiagnosticLog when level W is
         * enabled.
         */
        fun clearDirectorySelectively(file: File, set: List<String>) {
            if (!file.exists()) return
            try {
                file.walkTopDown().filter { e ->
                    e != file && e.isFile && !set.contains(e.absolutePath)
                }.sortedByDescending { fi -> fi.absolutePath.count { it == File.separatorChar } }.forEach(File::delete)
            } catch (e: Exception) {
                val message = "Error clearing directory selectively: ${file.path}"
                Log.w("CacheUtils", message)
                if (DiagnosticLog.isEnabled("W")) {
                    DiagnosticLog.log("W", "CacheUtils", message)
                }
            }
        }

        /**
         * Empties the directory but keeps the root itself. A missing directory returns
         * immediately.
         */
        fun clearDirectory(file: File) {
            if (!file.exists()) return
            try {
                // Sorting by separator count deletes deeper paths first. For example,
                // cache/a/b.txt goes before cache/a, because File.delete fails on a non-empty
                // directory. sortedByDescending also collects the whole walk before any deletion
                // starts.
                file.walkTopDown().filter { e -> e != file }.sortedByDescending { fi -> fi.absolutePath.count { it == File.separatorChar } }.forEach(File::delete)
            } catch (e: Exception) {
                val message = "Error clearing directory: ${file.path}"
                Log.w("CacheUtils", message)
                if (DiagnosticLog.isEnabled("W")) {
                    DiagnosticLog.log("W", "CacheUtils", message)
                }
            }
        }

        /**
         * Stores the application context in DiagnosticLog only when it differs by reference from
         * the stored one, so repeated calls with the same app skip the mkdirs. mkdirs returns
         * false if the directory already exists; only thrown exceptions are logged.
         */
        fun initLogDirectory(context: Context) {
            val applicationContext = context.applicationContext
            if (DiagnosticLog.appContext !== applicationContext.applicationContext) {
                DiagnosticLog.appContext = applicationContext.applicationContext
                val directoryInitResult = runCatching { File(applicationContext.filesDir, "logs").mkdirs() }
                directoryInitResult.exceptionOrNull()?.let { error ->
                    Log.e("LogCollector", "初始化持久化日志目录失败", error)
                }
            }
        }

        fun clearLogs(context: Context) {
            initLogDirectory(context)
            // The entry list and crash fields are reset together under the shared lock, so a
            // concurrent logger never sees them half-cleared.
            synchronized(DiagnosticLog.lock) {
                DiagnosticLog.entries.clear()
                DiagnosticLog.crashSnapshot = null
                DiagnosticLog.crashTime = 0L
            }
            val markerClearResult = runCatching {
                // When no appContext is stored, the block returns false and skips deleting the
                // marker.
                File(DiagnosticLog.appContext?.filesDir ?: return@runCatching false, "logs/pending_crash.marker").delete()
            }
            markerClearResult.exceptionOrNull()?.let { error ->
                Log.e("LogCollector", "清理崩溃快照标记失败", error)
            }
            // Both the files and cache log directories are removed recursively, including
            // last_crash_log.txt. distinctBy skips a second pass when both paths resolve to the
            // same absolute path.
            listOf(
                File(context.filesDir, "logs"),
                File(context.cacheDir, "logs")
            )
                .distinctBy { it.absolutePath }
                .forEach { dir ->
                    if (!dir.exists()) return@forEach
                    dir.deleteRecursively()
                }
        }

        /**
         * Returns without writing anything until initLogDirectory has stored a context. The
         * entries are copied under the lock so the slow redaction below runs without holding it.
         */
        fun writeCrashSnapshot(throwable: Throwable) {
            val context = DiagnosticLog.appContext ?: return
            val recentLogs = synchronized(DiagnosticLog.lock) {
                DiagnosticLog.entries.toList()
            }
            // Redact credentials, identifiers and personal data before the logs are persisted
            val sanitizedRecentLogs = recentLogs.map { entry ->
                LogEntry(
                    timestamp = entry.timestamp,
                    level = entry.level,
                    tag = entry.tag,
                    message = entry.message
                        .replace(Regex("""SESSDATA=[^;\s]+"""), "SESSDATA=***")
                        .replace(Regex("""bili_jct=[^;\s]+"""), "bili_jct=***")
                        .replace(Regex("""DedeUserID=[^;\s]+"""), "DedeUserID=***")
                        .replace(Regex("""DedeUserID__ckMd5=[^;\s]+"""), "DedeUserID__ckMd5=***")
                        .replace(Regex("""sid=[^;\s]+"""), "sid=***")
                        .replace(Regex("""buvid3=[^;\s]+"""), "buvid3=***")
                        .replace(Regex("""buvid4=[^;\s]+"""), "buvid4=***")
                        .replace(Regex("""b_nut=[^;\s]+"""), "b_nut=***")
                        .replace(Regex("""_uuid=[^;\s]+"""), "_uuid=***")
                        .replace(Regex("""access_token=[^&\s]+"""), "access_token=***")
                        .replace(Regex("""refresh_token=[^&\s]+"""), "refresh_token=***")
                        .replace(Regex("""access_key=[^&\s]+"""), "access_key=***")
                        .replace(Regex("""appkey=[^&\s]+"""), "appkey=***")
                        .replace(Regex("""sign=[^&\s]+"""), "sign=***")
                        .replace(Regex("""csrf=[^&\s]+"""), "csrf=***")
                        .replace(Regex(""""token":"[^"]+""""), """"token":"***"""")
                        .replace(Regex(""""csrf":"[^"]+""""), """"csrf":"***"""")
                        .replace(Regex("""Authorization:\s*[^\s]+"""), "Authorization: ***")
                        .replace(Regex("""Bearer\s+[^\s]+"""), "Bearer ***")
                        .replace(Regex("""mid[=:]\s*\d{4,}"""), "mid=***")
                        .replace(Regex(""""mid":\s*\d+"""), """"mid":***""")
                        .replace(Regex("""uid[=:]\s*\d{4,}"""), "uid=***")
                        .replace(Regex(""""uid":\s*\d+"""), """"uid":***""")
                        .replace(Regex("""vmid[=:]\s*\d+"""), "vmid=***")
                        .replace(Regex("""\b1[3-9]\d{9}\b"""), "1**********")
                        .replace(Regex("""[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\.[a-zA-Z]{2,}""")) { "***@***" }
                        .replace(Regex("""\b\d{1,3}\.\d{1,3}\.\d{1,3}\.\d{1,3}\b""")) { "***" }
                        .replace(Regex("""\b[0-9a-fA-F:]{15,}\b"""), "***:***:***")
                        .replace(Regex("""([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}"""), "**:**:**:**:**:**")
                        .replace(Regex("""/data/user/\d+/[^/]+/"""), "/data/user/0/***/")
                        .replace(Regex("""/storage/emulated/\d+/"""), "/storage/emulated/0/")
                        .replace(Regex("""/home/[^/]+/"""), "/home/***/")
                        .replace(Regex("""/Users/[^/]+/"""), "/Users/***/")
                        .replace(Regex("""device_id=[^&\s]+"""), "device_id=***")
                        .replace(Regex(""""device_id":"[^"]+""""), """"device_id":"***"""")
                        .replace(Regex("""android_id=[^&\s]+"""), "android_id=***")
                        .replace(Regex("""imei=[^&\s]+"""), "imei=***")
                        .replace(Regex(""""face":"[^"]+""""), """"face":"***"""")
                        .replace(Regex(""""tel":"[^"]+""""), """"tel":"***"""")
                        .replace(Regex(""""name":"[^"]{2,}"""")) { """"name":"***"""" }
                        .replace(Regex("""BV[0-9A-Za-z]{10}"""), "BV***")
                        .replace(Regex("""\bav\d{4,}\b""", RegexOption.IGNORE_CASE), "av***")
                        .replace(Regex(""""aid":\s*\d+"""), """"aid":***""")
                        .replace(Regex("""\bcid[=:]\s*\d+"""), "cid=***")
                        .replace(Regex(""""cid":\s*\d+"""), """"cid":***""")
                        .replace(Regex("""room_id[=:]\s*\d+"""), "room_id=***")
                        .replace(Regex("""roomId[=:]\s*\d+"""), "roomId=***")
                        .replace(Regex("""season_id[=:]\s*\d+"""), "season_id=***")
                        .replace(Regex("""ep_id[=:]\s*\d+"""), "ep_id=***")
                        .replace(Regex("""keyword=[^&\s]+"""), "keyword=***")
                        .replace(Regex(""""keyword":"[^"]+""""), """"keyword":"***"""")
                        .replace(Regex("""Search:\s*[^\n]+"""), "Search: ***")
                        .replace(Regex("""video_title=[^&\s]{3,}""")) { "video_title=***" }
                        .replace(Regex(""""title":"[^"]{3,}"""")) { """"title":"***"""" },
                )
            }
            // Steps run in order and stop at the first exception. The marker is written only after
            // the snapshot file succeeds, and saveCrashSnapshot runs only after both writes
            // succeed.
            val snapshotWriteResult = runCatching {
                val snapshot = buildCrashReport(
                    ex = throwable,
                    logs = ArrayList(sanitizedRecentLogs),
                    time = System.currentTimeMillis(),
                    sdkInt = Build.VERSION.SDK_INT,
                )
                val snapshotFile = File(context.filesDir, "logs/last_crash_log.txt")
                val markerFile = File(context.filesDir, "logs/pending_crash.marker")
                // The logs directory may have been removed by clearLogs, so it is recreated before
                // writing.
                snapshotFile.parentFile?.mkdirs()
                snapshotFile.writeText(snapshot)
                // The marker holds a fresh currentTimeMillis as decimal text, read separately from
                // the time passed to the report, so the two can differ slightly.
                markerFile.writeText(System.currentTimeMillis().toString())
                DiagnosticLog.saveCrashSnapshot(context, snapshot)
            }
            // A failed write is only logged and is not rethrown, so the caller keeps running.
            snapshotWriteResult.exceptionOrNull()?.let { error ->
                Log.e("LogCollector", "写入崩溃快照失败", error)
            }
        }

        /**
         * Always writes to Logcat, and copies the message into DiagnosticLog only when level W is
         * enabled.
         */
        fun logPlayUrlWarning(message: String) {
            Log.w("PlayUrlResolver", message)
            if (DiagnosticLog.isEnabled("W")) {
                DiagnosticLog.log(
                    level = "W",
                    tag = "PlayUrlResolver",
                    message = message
                )
            }
        }
        /**
         * DiagnosticsUtils has no fields, so DEFAULT and ALTERNATE are separate instances with
         * identical behaviour.
         */
        val DEFAULT = DiagnosticsUtils()
        val ALTERNATE = DiagnosticsUtils()
    }
}
