/*
 * Routes one-argument callbacks to many different receivers through a single function-reference
 * class, choosing the behaviour by caseIndex. Each instance carries its receiver and a fixed
 * caseIndex, and invoke casts the receiver and argument to the types that case expects. Most cases
 * update state flows or launch coroutines and fall through to return Unit, while the lookup and
 * key-handling cases return their own value. A cast fails with ClassCastException when the
 * receiver or argument does not match the types its case expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.view.KeyCharacterMap
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.currentValueOf
import androidx.lifecycle.viewModelScope
import base.TracedViewModel
import com.dalnedex.app.app.BbtvApplication
import com.dalnedex.app.core.store.TodayWatchProfile
import com.dalnedex.app.core.store.WatchedVideo
import com.dalnedex.app.data.model.response.ReplyItem
import com.dalnedex.app.data.model.response.VideoItem
import com.dalnedex.app.data.repository.FollowUpdateItem
import com.dalnedex.app.data.repository.RepositoryTask
import app.animation2.DanmakuSettings
import app.home.feed2.BlockFilter
import app.home.feed2.ChannelViewModel
import app.home.feed2.FeedViewModel
import app.home.feed2.FocusNavigator
import app.home.feed2.ListController
import home.TitleTokenizer
import home.TodayRefresher
import app.home.feed2.HomeViewModel
import app.deferred.NavStateHolder
import playback.CommentController
import playback.PlayerViewModel as NoticeHost
import playback.PlayerPlaybackState
import playback.SuspendTask
import app.startup3.AppStartupTask
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Extends FunctionReferenceImpl, so each instance also carries the arity, owner class, name,
 * signature and flags passed in; only caseIndex decides which branch invoke runs.
 */
class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    public val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Binds case 1 to the given player view model with arity 1 and flags 0, so invoking it with a
     * ReplyItem opens that comment thread.
     */
    constructor(host: NoticeHost) : this(
        1, host, NoticeHost::class.java, "openCommentThread",
        "openCommentThread(Lcom/dalnedex/app/data/model/response/ReplyItem;)V", 0, 1
    )

    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            // Writes the same settings object to both the plain field and the observable state so
            // the two stay in step.
            0 -> { val config=arg as DanmakuSettings; val r=receiver as ModelStateHolder; r.model=config; r.modelState.value=config }
            // Only a positive rpid opens the thread; otherwise nothing changes. The running
            // comment job is cancelled first so a late page cannot overwrite the reset state. The
            // total takes the larger of the reported count and the embedded replies, e.g. rcount 3
            // with 5 embedded replies gives 5. The page count comes from that total and the
            // current page size, hasMoreComments is true only for a total above 0, and page 1 is
            // then loaded.
            1 -> { val item=arg as ReplyItem; val r=receiver as NoticeHost; TracedViewModel.trace("openCommentThread"); val controller=r.commentController; val s=controller.commentState; if(item.rpid>0L){ controller.commentJob?.cancel(); val p=s.value.pageSize; val total=max(item.rcount, (item.replies ?: emptyList()).size); s.update{ it.copy(activeReplyPreview=item, previewReplies=emptyList(), visibleCommentCount=1, totalCommentCount=total, totalCommentPages=CommentController.pageCount(total,p), commentOrderHintShown=false, isLoadingMore=false, hasMoreComments=total>0, error=null) }; controller.loadComments(page=1, forceRefresh=false) } }
            2 -> {
                val holder=receiver as androidx.room.InvalidationTracker
                val lock=holder.observerMapLock
                lock.lock()
                val listeners=try{ holder.observerMap.values.toList() }finally{ lock.unlock() }
                val iterator=listeners.iterator()
                if(iterator.hasNext()){
                    iterator.next() as androidx.room.ObserverWrapper
                    // Notifying a registered observer always ends in a null dereference.
                    throw NullPointerException()
                }
            }
            // The holder is always reset first, so a blank message leaves it cleared with no job
            // running. For a non-blank message the trimmed text is stored and the generation
            // counter is bumped before the launch, and that generation goes to the task together
            // with the text.
            3 -> { val msg=arg as String; val r=receiver as NoticeHost; TracedViewModel.trace("loadSponsorSegments"); val st=r.playbackStateHolder; st.reset(); val t=msg.trim(); if(!t.isBlank()){ st.message=t; val gen=++st.generation; st.currentJob=st.scope.launch(block=SuspendTask(t, gen, st, null)) } }
            4 -> { val r=receiver as NoticeHost; r.dispatchPosition((arg as Number).toLong()) }
            // Assigns only when the new state differs, which skips a redundant write to the flow.
            5 -> { val state=arg as PlayerPlaybackState; val r=receiver as NoticeHost; TracedViewModel.trace("updatePlaybackState"); val s=r.playbackFlow; if(s.value!=state) s.value=state }
            6, 7 -> { return (receiver as we.g_2).b(arg as re.h0_2) }
            // Returns the saved comment rpid only when the saved video id equals the argument, and
            // null for any other id.
            8 -> { val id=arg as String; val returnState=(receiver as NavStateHolder).detailReturnState; val rpid=returnState.detailCommentFocusRpid.value; return if(returnState.detailCommentFocusBvid.value==id) rpid else null }
            9 -> { (receiver as he.i1_2).k(arg as Throwable?) }
            // Handles a hardware key for a text field and returns whether the event was consumed.
            10 -> { val event=(arg as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent; return run {
                val r=receiver as androidx.compose.foundation.text.TextFieldKeyInput
                val scroll=r.preparedSelectionState
                val single=r.editable
                val keyEvent=event
                // Only a key-down (action 0) carrying a non-control character counts as typed
                // text; every other event goes to the key mapping below.
                val input=if(keyEvent.action==0 && !Character.isISOControl(keyEvent.unicodeChar)) run{
                    val s=r.keyCombiner
                    val emitted=keyEvent.unicodeChar.let { cp ->
                        // A combining accent is held back until the next key press.
                        if ((cp and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            s.deadKeyCode = cp and KeyCharacterMap.COMBINING_ACCENT_MASK
                            null
                        } else {
                            // A stored accent is combined with this character and then cleared. If
                            // getDeadChar finds no combination it returns 0, and the plain
                            // character is used instead.
                            val accent = s.deadKeyCode
                            if (accent != null) {
                                s.deadKeyCode = null
                                (KeyCharacterMap.getDeadChar(accent, cp).takeIf { it != 0 } ?: cp)
                            } else {
                                cp
                            }
                        }
                    }
                    // A held-back accent yields no text, so input stays null and the event falls
                    // through to the key mapping.
                    val str=emitted?.let { StringBuilder().appendCodePoint(it).toString() }
                    if(str==null) null else androidx.compose.ui.text.input.CommitTextCommand(str, 1)
                } else null
                if(input!=null){
                    // Typed text on a non-editable field is reported as not consumed.
                    if(!single) return@run false
                    r.a(listOf(input))
                    scroll.cachedX=null
                    return@run true
                }
                // Only key-down events reach the command mapping; key-up and other event types
                // return false.
                if(androidx.compose.ui.input.key.KeyEvent(keyEvent).type!=androidx.compose.ui.input.key.KeyEventType.KeyDown) return@run false
                val tfk=r.keyMapping.map(androidx.compose.ui.input.key.KeyEvent(keyEvent)) ?: return@run false
                // Editing commands are refused on a non-editable field, while commands that do not
                // edit text still run.
                if(tfk.editsText && !single) return@run false
                // consumed starts true and is passed along with the command; its value after the
                // dispatch is what the handler returns.
                val consumed=Ref.BooleanRef()
                consumed.element=true
                val dispatch=c.b_2(tfk, r, consumed, 11)
                val selectionState=r.value
                val edState=androidx.compose.foundation.text.selection.TextFieldPreparedSelection(selectionState, r.offsetMapping, r.state.layoutResult, scroll)
                dispatch.invoke(edState)
                val sameSelection=edState.selection==selectionState.selection
                val newText=edState.annotatedString
                // onValueChange is called only if the command changed the selection or the text,
                // so a command with no effect emits nothing.
                if(!sameSelection||newText!=selectionState.annotatedString){
                    r.onValueChange.invoke(selectionState.copy(newText, edState.selection))
                }
                // Forces the undo manager to take a new snapshot after every handled command.
                r.undoManager?.forceNextSnapshot()
                consumed.element
            } }
            // Clears the update flag of the followed creator with this id; ids of 0 or less do
            // nothing.
            11 -> { val upId=(arg as Number).toLong(); val r=receiver as FeedViewModel; if(upId>0L){ r.feedState.update{ st->
                val oldItems=st.followUpdateItems
                var changed=false
                // Only matching items that still have an update are rebuilt with hasUpdate false,
                // and changed records whether any item was rebuilt.
                val newItems=if(upId>0L) oldItems.map{ item -> if(item is FollowUpdateItem && item.mid==upId && item.hasUpdate){ changed=true; FollowUpdateItem(item.mid, item.name, item.face, false) } else item } else oldItems
                // When nothing matched, the original list instance is kept instead of the mapped
                // copy.
                val outItems=if(changed) newItems else oldItems
                st.copy(followUpdateItems=outItems)
            }; r.viewModelScope.launch(block=RepositoryTask(upId, 8, null)) } }
            12, 13, 14, 15, 16 -> { (receiver as FocusNavigator).refresh((arg as Number).toInt()) }
            17 -> {
                val item=arg as VideoItem
                val viewModel=receiver as HomeViewModel
                val uiState=viewModel.uiState
                val refresher=viewModel.refresher
                var profile=refresher.profile
                val bvid=item.bvid
                val title=item.title
                val creatorName=item.owner.name
                val mid=item.owner.mid
                val now=System.currentTimeMillis()
                val itemTitle=item.title
                var titleKeywords: Set<String> = emptySet()
                if(!itemTitle.isBlank()){
                    // Keywords are the lowercase regex tokens of the title with blank tokens
                    // dropped; a blank title gives none.
                    titleKeywords=TitleTokenizer.tokenRegex.findAll(itemTitle.lowercase()).map{ it.value }.filter{ it.isNotBlank() }.toSet()
                }
                val trimmedBvid=bvid.trim()
                // A blank id leaves the profile unchanged, but the profile is still stored and the
                // launch below still runs.
                if(!trimmedBvid.isBlank()){
                    // Recent videos drop any entry with the same id before appending, so a rewatch
                    // moves to the end instead of duplicating. With 24 entries already kept, a new
                    // one pushes out the oldest.
                    val video=WatchedVideo(trimmedBvid, title.trim(), creatorName.trim(), mid, now)
                    // Each history keeps only its newest entries.
                    val recent=(profile.recentVideos.filter{ it.bvid!=trimmedBvid } + video).takeLast(24)
                    // The cap is applied before toSet, so duplicates inside the last 200 make the
                    // set smaller than 200. Creators also drop ids of 0 or less, and keywords are
                    // trimmed and lowercased.
                    val watched=(profile.watchedBvids + trimmedBvid).filter{ !it.isBlank() }.takeLast(200).toSet()
                    val creators=(profile.creatorMids + video.mid).filter{ it>0L }.takeLast(120).toSet()
                    val keywords=(profile.keywords + titleKeywords).map{ it.trim().lowercase() }.filter{ !it.isBlank() }.takeLast(80).toSet()
                    profile=TodayWatchProfile(watched, creators, keywords, recent)
                }
                refresher.profile=profile
                // The launch runs on the IO dispatcher with the updated profile.
                refresher.scope.launch(Dispatchers.IO, block=LaunchBlock(refresher, profile, null, 22))
                // The untrimmed id goes into the consumed set, and blank ids are skipped.
                val seenBvid=item.bvid.takeUnless{ it.isBlank() }
                if(seenBvid!=null){
                    refresher.consumedBvids.add(seenBvid)
                }
                val state=uiState.value
                val plan=state.plan
                val currentBvid=item.bvid.takeUnless{ it.isBlank() }
                // A blank id is passed as an empty string, and the UI state is rewritten only when
                // consumeQueue reports a change.
                val consumeResult=TodayRefresher.consumeQueue(plan, currentBvid ?: "", state.settings.queuePreviewLimit)
                if(consumeResult.changed){
                    uiState.update{ it.copy(plan=consumeResult.plan) }
                }
                // The queue refresh runs after every watch, even when no change was reported.
                viewModel.refreshQueue(false)
            }
            18 -> { val item=arg as VideoItem; (receiver as HomeViewModel).onVideoPreview(item) }
            19 -> { val item=arg as VideoItem; return (receiver as BlockFilter).isBlocked(item) }
            // getOrNull yields null for an index outside the list instead of throwing.
            20 -> { return (receiver as List<*>).getOrNull((arg as Number).toInt()) }
            21, 22 -> { val id=(arg as Number).toInt(); (receiver as ListController).select(id) }
            23, 24 -> { val index=(arg as Number).toInt(); (receiver as ChannelViewModel).selectChannel(index) }
            // Nothing is launched when no dropdown provider is available at this node. Otherwise a
            // request for the clicked offset is built, and the task also receives the packed
            // offset.
            25 -> { val p=(arg as androidx.compose.ui.geometry.Offset).packedValue; val r=receiver as androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuGestureNode; val payloadData=r.currentValueOf(androidx.compose.foundation.text.contextmenu.provider.LocalTextContextMenuDropdownProvider) as androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider?; if(payloadData!=null){ val request=r.ClickTextContextMenuDataProvider(androidx.compose.ui.geometry.Offset(p)); r.coroutineScope.launch(block=SuspendTask(r, p, payloadData, request, null)) } }
            26 -> { val cb=arg as (androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent) -> Boolean; (receiver as androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope).filters.add(cb) }
            27, 28 -> { (receiver as BbtvApplication).handleStartupTask(arg as AppStartupTask) }
            else -> {
                // This branch runs for any caseIndex not listed above, and the argument selects
                // between the two branches below.
                val visible=arg as Boolean
                val r=receiver as androidx.compose.foundation.AbstractClickableNode
                val thisSet=r.currentKeyPressInteractions
                // When hidden, a task is launched for every stored key press and for
                // indirectPointerPressInteraction, but only if interactionSource is set. The map and
                // indirectPointerPressInteraction are cleared either way.
                if(visible){ r.initializeIndicationAndInteractionSourceIfNeeded() }else{ if(r.interactionSource!=null){
                    // Walks the occupied slots of the key press map.
                    val elements=thisSet.values
                    val metadata=thisSet.metadata
                    // lastIndex is the metadata size minus 2, so the final metadata long is never
                    // walked; an empty array gives -1 and skips the loop.
                    val lastIndex=metadata.size-2
                    if(lastIndex>=0){
                        var i=0
                        while(true){
                            var slot=metadata[i]
                            if((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L)!=-0x7f7f7f7f7f7f7f80L){
                                // For i below lastIndex this gives 8 slots. At i equal to
                                // lastIndex the complement is -1, its top bit shifts down to 1,
                                // and only 7 slots are read.
                                val slotCount=8-((i-lastIndex).inv() ushr 31)
                                for(j in 0 until slotCount){
                                    // A low byte under 128 marks an occupied slot, whose value
                                    // sits at index i*8+j; for example group 2, slot 3 gives index
                                    // 19.
                                    if((slot and 0xffL)<128L){
                                        val interaction=elements[(i shl 3)+j] as androidx.compose.foundation.interaction.PressInteraction.Press
                                        r.coroutineScope.launch(block=u.e_2(r, interaction, null, 0))
                                    }
                                    // Shifting by 8 moves the next slot's control byte into the
                                    // low byte.
                                    slot=slot shr 8
                                }
                                // Only the last group is partial, so the walk stops after it.
                                if(slotCount!=8) break
                            }
                            if(i==lastIndex) break
                            i++
                        }
                    }
                    r.indirectPointerPressInteraction?.let { w->
                        r.coroutineScope.launch(block=u.e_2(r, w, null, 1))
                    }
                }; thisSet.clear(); r.indirectPointerPressInteraction=null }
            }
        }
        // Every case that does not return its own value ends here with Unit.
        return Unit
    }
}
