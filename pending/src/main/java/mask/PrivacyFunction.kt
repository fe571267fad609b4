/*
 * Packs many unrelated one-argument functions into one Function1 whose kind, fixed at
 * construction, picks the branch; the argument is cast to what that branch expects, so a
 * mismatched argument throws ClassCastException. Branches look up text-processing activities,
 * release a player, set Json builder options, broadcast to the registry's observers under its
 * lock, mask matched emails, IPv4 addresses, names and titles, check files, update a seekable
 * transition's duration and convert numbers to float vectors. Kinds 1, 11, 22, 23 and 24 return
 * Unit without using the argument, and kind 4 returns it unchanged. The file-level suppression
 * lets the code reach members Kotlin would otherwise report as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package mask

import collection.ReadOnlyMapWrapper
import androidx.compose.ui.unit.Dp as DetailEvent
import kotlinx.serialization.builtins.InstantComponentSerializer
import kotlinx.serialization.json.JsonObject
import androidx.compose.animation.core.SeekableTransitionState as DetailFocusCoordinator
import androidx.compose.animation.core.AnimationVector1D as FloatVector
import player.PlayerImpl
import registry.FlowRegistry
import kotlin.math.roundToLong

/** 按 [kind] 分派的单参函数集合。 */
class PrivacyFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val context = (p1) as android.content.Context
                // Returns the activities that handle ACTION_PROCESS_TEXT for plain text, keeping
                // those in this app's own package and exported ones that need no permission or one
                // already granted to this app.
                return context.packageManager
                    .queryIntentActivities(
                        android.content.Intent()
                            .setAction(android.content.Intent.ACTION_PROCESS_TEXT)
                            .setType("text/plain"),
                        0,
                    )
                    .filter { resolveInfo ->
                        context.packageName == resolveInfo.activityInfo.packageName ||
                            (resolveInfo.activityInfo.exported &&
                                (resolveInfo.activityInfo.permission == null ||
                                    context.checkSelfPermission(
                                        resolveInfo.activityInfo.permission
                                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED))
                    }
            }
            1 -> Unit
            2 -> {
                // The argument must be both an ExoPlayer and a PlayerImpl; it is released and Unit
                // is returned.
                val player = (p1 as androidx.media3.exoplayer.ExoPlayer)
                (player as PlayerImpl).release()
                Unit
            }
            3 -> ReadOnlyMapWrapper((p1) as Map<*, *>)
            4 -> p1
            5 -> {
                val builder = (p1) as kotlinx.serialization.json.JsonBuilder
                // The builder skips unknown keys and also writes properties that hold their
                // default values; kind 12 sets only the first of these.
                builder.ignoreUnknownKeys = true
                builder.encodeDefaults = true
                Unit
            }
            6 -> kotlinx.serialization.descriptors.SerialDescriptorsKt.b((p1) as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)
            7 -> kotlinx.serialization.descriptors.SerialDescriptorsKt.a((p1) as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)
            8 -> kotlinx.serialization.json.JsonElementSerializer.a((p1) as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)
            9 -> JsonObject.b((p1) as Map.Entry<*, *>)
            10 -> {
                // Observers run in index order while FlowRegistry.lock is held, so other threads
                // synchronizing on the lock wait until every observer has run.
                synchronized(FlowRegistry.lock) {
                    val observers = FlowRegistry.observers
                    for (index in 0 until observers.size) {
                        observers[index].invoke(p1)
                    }
                }
                Unit
            }
            11 -> Unit
            12 -> {
                val builder = (p1) as kotlinx.serialization.json.JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            // Kinds 13, 14 and 20 all report whether the path exists and is a regular file.
            13 -> (p1 as java.io.File).isFile
            14 -> (p1 as java.io.File).isFile
            15 -> {
                val emailValue = (p1 as MatchResult).value
                // The first two characters are kept only when the at sign is at index 3 or later;
                // for example, five characters before the at sign keep two, followed by ***, while
                // two characters before it are both replaced by ***.
                val atIndex = emailValue.indexOf('@')
                val start: String =
                    if (atIndex > 2) {
                        "${emailValue.substring(0, 2)}***${emailValue.substring(atIndex)}"
                    } else {
                        "***${emailValue.substring(atIndex)}"
                    }
                start
            }
            16 -> {
                // 仅当四段都是 0..255 的整数时才按 IP 地址打码，否则原样返回。
                val junk = (p1 as MatchResult).value
                val segs = junk.split(".")
                // For example, four segments all within 0 to 255 keep only the first, followed by
                // .***.***.*; three segments, or any segment of 256, return the match unchanged.
                if (segs.size != 4) junk
                else if (segs.all { it.toIntOrNull()?.let { n -> n in 0..255 } == true }) segs[0] + ".***.***.*"
                else junk
            }
            17 -> {
                val blob = (p1 as MatchResult).value
                val keyAt = blob.indexOf(":\"")
                val terminal = blob.lastIndexOf("\"")
                // keyAt + 2 is the first character of the value, and the test passes only when the
                // value has at least two characters; for "name":"Tom" keyAt is 6 and the last
                // quote is at 11, giving "name":"T***". The output key is always name, whatever
                // key was matched.
                if (terminal > keyAt + 3) "\"name\":\"${blob[keyAt + 2]}***\""
                else blob
            }
            18 -> {
                val field = (p1 as MatchResult).value
                "video_title=" + field.substringAfter("=", field).take(2) + "***"
            }
            19 -> {
                val junk = (p1 as MatchResult).value
                val keyAt = junk.indexOf(":\"")
                val rawStart = keyAt + 2
                // The value runs from just after the colon-quote pair up to, but not including,
                // the last character; for "title":"Hello" keyAt is 7 and the substring covers 9 to
                // 15, giving "title":"He***". Unlike kind 17, a one-character value is still
                // masked.
                val titleSub = junk.substring(rawStart, (junk.length - 1))
                "\"title\":\"" + titleSub.take(2) + "***\""
            }
            20 -> (p1 as java.io.File).isFile
            21 -> InstantComponentSerializer.a((p1) as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder)
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> {
                val service = (p1 as DetailFocusCoordinator<*>)
                // oldPosition and newPos hold the total duration before and after it is
                // recalculated inside observeReads; when they are equal, nothing else changes.
                val oldPosition = service.totalDurationNanos
                androidx.compose.animation.core.SeekableStateObserver.observeReads(service, androidx.compose.animation.core.SeekableTransitionStateTotalDurationChanged, service.recalculateTotalDurationNanos)
                val newPos = service.totalDurationNanos
                if (oldPosition != newPos) {
                    val after = service.currentAnimation
                    if (after != null) {
                        // A running animation already past the new total is ended; otherwise its
                        // duration follows the new total.
                        if (after.progressNanos > newPos) {
                            service.endAllAnimations()
                        } else {
                            after.durationNanos = newPos
                            if (after.animationSpec == null) {
                                // For example, with start.get(0) = 0.25 and position 1000, the
                                // target is 750.
                                val progress = 1.0 - after.start.get(0)
                                after.animationSpecDuration = (progress * service.totalDurationNanos).roundToLong()
                            }
                        }
                    } else if (newPos != 0L) {
                        service.seekToFraction()
                    }
                }
                Unit
            }
            // Kinds 26 and 27 wrap a number in a one-dimensional vector, kind 28 truncates the
            // vector's value toward zero, and every other kind wraps the Dp value.
            26 -> FloatVector(p1 as Float)
            27 -> FloatVector((p1 as Int).toFloat())
            28 -> (p1 as FloatVector).value.toInt()
            else -> FloatVector((p1 as DetailEvent).value)
        }
    }
}
