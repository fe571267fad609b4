/*
 * Supplies the pieces of the reply-thread page: theme-aware text colours, the header, the pager,
 * and the root and reply cards. It also holds the screen that asks CommentRepliesViewModel to load
 * the thread and lays it out in a LazyColumn whose content comes from DetailLazyContentLambda.
 * Colours switch on LocalIsLightTheme throughout.
 */
package com.dalnedex.app.ui.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.dalnedex.app.data.model.response.ReplyItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import theme.LocalIsLightTheme

/**
 * The light theme gets a fixed colour; the dark theme reuses DetailSubtleTextColor, as EmptyHint
 * does.
 */
@Composable
fun secondaryTextColor(): Color {
    if (LocalIsLightTheme.current) {
        return Color(4284573293L)
    }
    return DetailSubtleTextColor
}

/**
 * Same light/dark switch as secondaryTextColor, with white in the dark theme.
 */
@Composable
fun primaryTextColor(): Color {
    if (LocalIsLightTheme.current) {
        return Color(4279769372L)
    }
    return Color.White
}

@Composable
fun ReplyHeader(item: ReplyItem) {
    val nameColor = primaryTextColor()
    val timeColor = secondaryTextColor()
    // Keyed on ctime, so the formatter runs again only when the timestamp changes. ctime is in
    // seconds: 1000 becomes Date(1000000), and zero or less gives an empty string.
    // SimpleDateFormat uses the device's default time zone.
    val timeText = remember(item.ctime) {
        if (item.ctime <= 0L) ""
        else SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(Date(item.ctime * 1000L))
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weight gives the name column the row's free width, so a long name is cut to one line
        // with an ellipsis.
        Column(modifier = Modifier.weight(1.0f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            val uname = item.member.uname
            // When uname is blank, a fixed placeholder string is shown instead of the name.
            Text(if (uname.isBlank()) "\u8ba4\u8bc1\u7528\u6237" else uname, color = nameColor, fontSize = 15.sp,
                fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // An empty time string leaves out the second line, so a reply without ctime shows the
            // name alone.
            if (timeText.length > 0) {
                Text(timeText, color = timeColor, fontSize = 12.sp)
            }
        }
    }
}

@Composable
fun ReplyDetailHeader(index: Int, onBack: () -> Unit) {
    val titleColor = primaryTextColor()
    val subtitleColor = secondaryTextColor()
    Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
        ClickableLabel("\u8fd4\u56de", onBack)
        Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            Text("\u8bc4\u8bba\u56de\u590d", color = titleColor, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Text("\u8bc4\u8bba\u56de\u590d", color = subtitleColor, fontSize = 13.sp)
        }
    }
}

@Composable
fun ReplyPager(page: Int, totalPages: Int, onPrevious: () -> Unit, onNext: () -> Unit) {
    val labelColor = secondaryTextColor()
    val pageCount: Int
    // A page count below 1 reads as 1, so an empty thread shows page 1 of 1 and never a zero
    // count.
    if (totalPages < 1) {
        pageCount = 1
    } else {
        pageCount = totalPages
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("\u7b2c " + page + " / " + pageCount + " \u9875", color = labelColor, fontSize = 13.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Previous gets a callback only above page 1, and next only below pageCount. At the
            // ends the label is drawn with StyledLabel, which takes no callback. Example: page 1
            // of 1 shows both labels without callbacks.
            if (page > 1) {
                ClickableLabel("\u4e0a\u4e00\u9875", onPrevious)
            } else {
                StyledLabel("\u4e0a\u4e00\u9875")
            }
            if (page < pageCount) {
                ClickableLabel("\u4e0b\u4e00\u9875", onNext)
            } else {
                StyledLabel("\u4e0b\u4e00\u9875")
            }
        }
    }
}

/**
 * Reply thread of one root comment (route video/{bvid}/comment_replies): a header with 返回, the
 * root comment, one page of its replies and a pager. item is the root comment when the detail page
 * handed it over; otherwise it comes with the first page.
 */
@Composable
fun ReplyDetailScreen(bvid: String, aid: Long, rootRpid: Long, item: ReplyItem?, onBack: () -> Unit) {
    val viewModel = viewModel<CommentRepliesViewModel>()
    // The view model seeds the flow with a CommentRepliesUiState, which this cast reads back; each
    // new value redraws the page.
    val state = viewModel.stateFlow.collectAsState().value as CommentRepliesUiState
    val background = Color(if (LocalIsLightTheme.current) 4294244088L else 4279505940L)
    // Built once with no inputs, so the list's initial position never follows bvid or rootRpid.
    val gridState = rememberLazyListState()
    // Keyed on item?.rpid rather than item, so a new ReplyItem object for the same comment does
    // not reload. A change of bvid, aid or rootRpid does reload, even though bvid is not passed to
    // load.
    LaunchedEffect(bvid, aid, rootRpid, item?.rpid) {
        viewModel.load(aid, rootRpid, item)
    }
    BackHandler(onBack = onBack)
    Box(modifier = Modifier.fillMaxSize().background(background)) {
        val sidePadding = 48.dp
        // Start 56, top and end 48, bottom 40.
        val contentPadding = PaddingValues(56.dp, sidePadding, sidePadding, 40.dp)
        // The list content captures state, onBack, rootRpid, aid and viewModel. A change to any of
        // them rebuilds it.
        val gridContent = remember(state, onBack, rootRpid, aid, viewModel) {
            DetailLazyContentLambda(state, onBack, rootRpid, aid, viewModel)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(20.dp),
            content = gridContent,
        )
    }
}

/**
 * Focusable reply card: white or DetailChipBackgroundColor, a slightly lighter fill and a 2-wide
 * border on focus, and a 1.01 scale. Each reply of the page is drawn with it.
 */
@Composable
fun ReplyCard(item: ReplyItem) {
    val lightTheme = LocalIsLightTheme.current
    val containerColor = if (lightTheme) Color.White else DetailChipBackgroundColor
    // The dark theme switches to a fixed focused fill in place of the chip colour; in the light
    // theme the fill stays white on focus.
    val focusedContainerColor = if (lightTheme) Color.White else Color(872415231)
    val nameColor = primaryTextColor()
    val timeColor = secondaryTextColor()
    val borderColor = if (lightTheme) DetailAccentColor else Color.White
    val corner = 18.dp
    // The click does nothing; remember keeps one lambda instance, so the Surface is not handed a
    // new one on each recomposition.
    val clickAction = remember { {} }
    Surface(
        onClick = clickAction,
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(corner)),
        colors = ClickableSurfaceDefaults.colors(containerColor = containerColor, focusedContainerColor = focusedContainerColor),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
        border = ClickableSurfaceDefaults.border(focusedBorder = Border(BorderStroke(2.dp, borderColor), RoundedCornerShape(corner))),
    ) {
        ReplyCardContent(item, nameColor, timeColor)
    }
}

/**
 * Root comment card: same 18 corner as ReplyCard, with no border or scale, and the reply count
 * under the text.
 */
@Composable
fun RootReplyCard(item: ReplyItem) {
    // The focused fill equals the resting fill, so focus leaves the colour unchanged.
    val containerColor = if (LocalIsLightTheme.current) Color.White else DetailChipBackgroundColor
    val nameColor = primaryTextColor()
    val timeColor = secondaryTextColor()
    // A no-op click kept by remember, as in ReplyCard.
    val clickAction = remember { {} }
    Surface(
        onClick = clickAction,
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(18.dp)),
        colors = ClickableSurfaceDefaults.colors(containerColor = containerColor, focusedContainerColor = containerColor),
    ) {
        RootReplyCardContent(item, nameColor, timeColor)
    }
}
