/*
 * Companion helpers with no shared state: building ComposeKey values from names, lenient "%s"
 * message formatting, a remembered Boolean state tied to an InteractionSource, stepping through a
 * list with wrap-around, registering composable navigation destinations, and classifying HTTP
 * method strings. The abstract class itself only fixes a data-or-error callback pair that
 * subclasses supply.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder

import app.account.ui.FilterInputCallback
import app.account.ui.ScrollToItemCoroutine
import app.animation2.DanmakuSettings
import app.animation2.DanmakuSettingsStore
import app.model.RecordMapper
import app.player.DanmakuXmlCoroutine
import app.player.DetailCaptureLambda
import com.dalnedex.app.data.repository.ChannelHolder

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Subclasses receive either a ChannelHolder through onData or a Throwable through onError.
 */
abstract class ComposeHelpers {
    abstract fun onData(data: ChannelHolder)

    abstract fun onError(throwable: Throwable)

    companion object {
        fun keyOf(name: String): ComposeKey {
            return ComposeKey(name)
        }

        // A null format becomes the text "null", since Kotlin's toString on a nullable value
        // returns "null".
        fun formatMessage(format: String?, vararg args: Any?): String {
            val template = format.toString()
            var result = ""
            // Works on a copy so the caller's vararg array is never overwritten with strings.
            val formatArgs = args.copyOf()
            for (index in formatArgs.indices) {
                val argument = formatArgs[index]
                formatArgs[index] = if (argument == null) {
                    "null"
                } else {
                    try {
                        argument.toString()
                    } catch (error: Exception) {
                        // If an argument's toString throws, it is logged at WARNING and replaced
                        // by a class@identityHash marker, so formatting itself does not fail.
                        val argumentString = "${argument.javaClass.name}@${Integer.toHexString(System.identityHashCode(argument))}"
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $argumentString", error)
                        "<$argumentString threw ${error.javaClass.name}>"
                    }
                }
            }
            var templateStart = 0
            var argumentIndex = 0
            // Fills each "%s" left to right. For example, ("a %s b", 1, 2) gives "a 1 b", and the
            // leftover 2 is handled below.
            while (argumentIndex < formatArgs.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                // With fewer arguments than placeholders, the remaining "%s" stay in the output as
                // literal text.
                if (placeholderStart == -1) break

                result += template.substring(templateStart, placeholderStart)
                result += formatArgs[argumentIndex++]
                templateStart = placeholderStart + 2
            }
            result += template.substring(templateStart, template.length)
            // Leftover arguments are appended in brackets, so ("a %s b", 1, 2) returns "a 1 b
            // [2]".
            if (argumentIndex < formatArgs.size) {
                result += " [${formatArgs[argumentIndex++]}"
                while (argumentIndex < formatArgs.size) {
                    result += ", ${formatArgs[argumentIndex++]}"
                }
                result += "]"
            }
            return result
        }

        @Composable
        fun rememberFlag(source: androidx.compose.foundation.interaction.InteractionSource): MutableState<Boolean> {
            // The flag starts false and survives recomposition. The effect is rebuilt only when
            // source changes.
            val flag = remember { mutableStateOf(false) }
            val effect = remember(source) {
                y.e_2(source, flag, null, 0)
            }
            // The effect is keyed on source, so it restarts when a different InteractionSource is
            // passed.
            LaunchedEffect(source, effect)
            return flag
        }

        // Wraps around: in [a, b, c], c gives a. A value not in the list also gives the first
        // item. An empty list makes first() throw NoSuchElementException.
        fun <T> nextItem(list: List<T>, current: T): T {
            val index = list.indexOf(current)
            if (index != -1 && index != list.lastIndex) {
                return list[index + 1]
            }
            return list.first()
        }

        // Builds a ComposeKey exactly as keyOf does.
        fun nameOf(name: String): ComposeKey {
            return ComposeKey(name)
        }

        // Arguments are added in list order before the destination is registered on the graph
        // builder.
        fun addRequest(
            builder: NavGraphBuilder,
            route: String,
            list: List<NamedNavArgument> = emptyList(),
            content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        ) {
            // getNavigator requires a ComposeNavigator to be registered in the builder's provider.
            val navigator = builder.provider.getNavigator(ComposeNavigator::class.java)
            val builder2 = ComposeNavigatorDestinationBuilder(navigator, route, content)
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val namedArgument = iterator.next()
                builder2.argument(namedArgument.name, namedArgument.argument)
            }
            builder.destination(builder2)
        }

        // True only for these five exact uppercase names, so "post" returns false.
        fun requiresBody(method: String): Boolean {
            return method == "POST"
                || method == "PATCH"
                || method == "PUT"
                || method == "DELETE"
                || method == "MOVE"
        }

        // True for every string except exactly "GET" and "HEAD", including unknown or lowercase
        // names.
        fun isUnsafeMethod(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }
    }
}
