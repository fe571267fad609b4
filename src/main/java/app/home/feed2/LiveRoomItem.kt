/*
 * Draws one of several Compose items, either a focusable row in a follow strip or a settings row,
 * chosen by the integer kind. The untyped source and payload are cast inside the content lambda to
 * whatever that kind needs. The follow rows read a shared focus MutableState on each composition
 * to pick the row background. The settings rows pass a remembered ClickAction to
 * BlockRenderer.SettingsRow as the click handler. invoke hands the Compose call straight to the
 * content lambda, so an instance can stand in as a composable function value.
 */
package app.home.feed2

import actions.ClickAction
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.flow.BlockRenderer
import coil.compose.AsyncImage
import com.dalnedex.app.data.model.response.FollowedLiveRoom
import com.dalnedex.app.data.repository.DynamicFollowUpdateFixedItem
import com.dalnedex.app.data.repository.DynamicFollowUpdateUpItem
import com.dalnedex.app.data.repository.EnterReason
import com.dalnedex.app.ui.detail.buildCoverRequest

/**
 * Composable content lambdas selected by [kind]:
 * 0 draws a follow entry row, 1 a followed live room row,
 * 2 the version settings item and 3 the package name settings item.
 */
internal class LiveRoomItem(
    @JvmField val lightTheme: Boolean,
    @JvmField val source: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : (Any?, Composer, Int) -> Unit {

    /**
     * This pairs the context as source and the modifier as payload with kind 3, which are exactly
     * the casts the else branch makes.
     */
    constructor(context: Context, lightTheme: Boolean, modifier: Modifier) : this(lightTheme, context, modifier, 3)

    /**
     * The casts here throw ClassCastException if source or payload do not match the kind. Any kind
     * other than 0, 1 or 2 falls to the else branch, not just 3.
     */
    private val content: @Composable (Any?) -> Unit = {
        when (kind) {
            0 -> {
                // The source must be a MutableState whose value is a Boolean focus flag, or the
                // cast on the next read fails.
                val focusedState: State<*> = source as MutableState<*>
                val entry = payload as EnterReason
                val focused = focusedState.value as Boolean
                // A focused row gets a theme-dependent tint, and an unfocused row stays
                // transparent, so only the focused row shows its rounded shape.
                val background = if (focused) Color(if (lightTheme) 436207616 else 452984831) else Color.Transparent
                val rowShape = FollowRows.entryRowShape
                val modifierBase = Modifier
                // The two arguments give 4.dp horizontal and 8.dp vertical padding, applied inside
                // the tinted background.
                val rowModifier = modifierBase.background(background, rowShape).padding(4.dp, 8.dp)
                val horizontalAlignment = Alignment.CenterHorizontally
                // The row node opened here closes after the name text, so keep new calls inside it.
                Column(rowModifier, Arrangement.Top, horizontalAlignment) {
                    // The type test is done once and reused, so the icon branch and the label
                    // branch always agree on which kind of entry this is.
                    val isTitled = entry is DynamicFollowUpdateFixedItem
                    if (isTitled) {
                        FollowRows.titledEntryIcon(entry as DynamicFollowUpdateFixedItem, focusedState.value as Boolean)
                    } else {
                        if (entry !is DynamicFollowUpdateUpItem) {
                            // An entry that is neither titled nor a user fails here.
                            throw NoWhenBranchMatchedException()
                        }
                        FollowRows.userEntryAvatar(entry, focusedState.value as Boolean)
                    }
                    Spacer(modifierBase.height(6.dp))
                    // The label is assigned on every path that does not throw, so it is always set
                    // before Text reads it.
                    var label: String
                    if (isTitled) {
                        label = (entry as DynamicFollowUpdateFixedItem).primaryText
                    } else {
                        if (entry !is DynamicFollowUpdateUpItem) {
                            throw NoWhenBranchMatchedException()
                        }
                        label = entry.name
                        // Users without a name are shown by their id.
                        if (label.isBlank()) {
                            // For example, a user with a blank name and mid 42 is labelled "UP
                            // 42".
                            label = "UP ${entry.mid}"
                        }
                    }
                    val textColor = if (lightTheme) Color(4279769372L) else Color.White
                    val fontSize = 13.sp
                    // Full width plus centre alignment centres the label under the icon, and one
                    // line with ellipsis keeps long names from growing the row.
                    Text(label, modifierBase.fillMaxWidth(1.0f), textColor, fontSize, textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            1 -> {
                val focusedState: State<*> = source as MutableState<*>
                val room = payload as FollowedLiveRoom
                val focused = focusedState.value as Boolean
                val background = if (focused) Color(if (lightTheme) 436207616 else 452984831) else Color.Transparent
                val rowShape = FollowRows.liveRowShape
                val modifierBase = Modifier
                // Only vertical padding is applied here, unlike the 4.dp horizontal padding on
                // entry rows.
                val rowModifier = modifierBase.background(background, rowShape).padding(vertical = 8.dp)
                val horizontalAlignment = Alignment.CenterHorizontally
                Column(rowModifier, Arrangement.Top, horizontalAlignment) {
                    // Avatar container
                    Box(modifierBase, contentAlignment = Alignment.BottomCenter) {
                        // Red ring around the avatar
                        val ringSizeModifier = modifierBase.size(64.dp)
                        // This width is used both for the ring border and for the badge's vertical
                        // padding.
                        val borderWidth = 2f
                        val liveColor = Color(4294668953L)
                        val circle = CircleShape
                        // A 64.dp ring with a 2.dp border around a 56.dp avatar leaves (64 - 56) /
                        // 2 = 4.dp per side, so there is a 2.dp gap between ring and image.
                        val ringModifier = ringSizeModifier.border(borderWidth.dp, liveColor, circle)
                        Box(ringModifier, contentAlignment = Alignment.Center) {
                            val context = LocalContext.current
                            // Keyed on context and face URL, the image request is rebuilt only
                            // when one of them changes. The request is for 112 by 112.
                            val avatarModel = remember(context, room.face) { buildCoverRequest(context, room.face, 112, 112) }
                            // The dark grey background shows inside the circle until the image
                            // loads or if it fails.
                            AsyncImage(avatarModel, null,
                                    modifierBase.size(56.dp).clip(circle).background(Color.DarkGray, RectangleShape), contentScale = ContentScale.Crop)
                        }
                        // The ring is closed. The avatar container stays open for the badge.

                        // "LIVE" badge
                        val badgeModifier = modifierBase.padding(bottom = 0.dp).background(Color(4294668953L),
                                FollowRows.liveBadgeShape).padding(4.dp, borderWidth.dp)
                        Box(badgeModifier, contentAlignment = Alignment.TopStart) {
                            val white = Color.White
                            Text("LIVE", color = white, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
                        }
                    }
                    // The avatar container is closed. The row closes after the name text.
                    Spacer(modifierBase.height(6.dp))
                    // The name is shown as given, with no fallback for a blank value as entry rows
                    // have.
                    val uname = room.uname
                    val textColor = if (lightTheme) Color(4279769372L) else Color.White
                    val fontSize = 13.sp
                    Text(uname, modifierBase.fillMaxWidth(1.0f), textColor, fontSize, textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            2 -> {
                // The source is a function that maps a string key and a base modifier to the
                // modifier used for the row.
                val itemModifier = source as (String, Modifier) -> Modifier
                val modifier = payload as Modifier
                // The key "settings_version" is passed together with the payload modifier.
                val versionModifier = itemModifier.invoke("settings_version", modifier)
                // The ClickAction is made on the first pass and remembered, so later passes reuse it.
                val remembered = remember { ClickAction(22) }
                @Suppress("UNCHECKED_CAST")
                val onClick = remembered as () -> Unit
                // The value shown is a fixed literal here, not read from the installed package.
                BlockRenderer.SettingsRow("\u7248\u672c", "\u5f53\u524d\u5b89\u88c5\u5305\u7248\u672c\u53f7\u3002", "1.16",
                        lightTheme, versionModifier, false, onClick)
            }
            else -> {
                val context = source as Context
                val modifier = payload as Modifier
                // The package name is read from the context on every composition of this branch.
                val packageName = context.packageName
                // With no keys, one ClickAction is kept for as long as this branch stays in the
                // composition.
                val remembered = remember { ClickAction(22) }
                @Suppress("UNCHECKED_CAST")
                val onClick = remembered as () -> Unit
                // The payload modifier is used directly here, whereas kind 2 first passes its
                // modifier through the source function.
                BlockRenderer.SettingsRow("\u5e94\u7528\u5305\u540d",
                        "\u5f53\u524d\u5b89\u88c5\u5728\u8bbe\u5907\u4e0a\u7684\u5305\u6807\u8bc6\u3002",
                        packageName, lightTheme, modifier, false, onClick)
            }
        }
    }

    /**
     * Scope, composer and change flags are forwarded unchanged. The content lambda ignores the
     * scope value.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }
}
