package com.dalnedex.app.ui.detail;

import com.dalnedex.app.data.model.response.ReplyItem;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import recompose.PaginationBarRestart;
import recompose.SkeletonCardRestart;
import replyactions.ReplyClick;
import tabs.SortTabClick;

/**
 * Composables for the reply/comment section of the detail screen, plus the shared label styles and
 * text sizes they use.
 */
public abstract class ReplyDetailComponents {
    public static final Result ButtonStyle;
    public static final Result FallbackStyle;
    public static final long CommentsTitleTextSize;
    public static final long CaptionTextSize;
    public static final long SortHintTextSize;
    public static final long BodyTextSize;
    public static final long SecondaryBodyTextSize;
    public static final long LargeTextSize;
    public static final long SmallTextSize;

    static {
        // These values are computed once, when this class is initialized. ButtonStyle is built
        // from fixed numbers, while FallbackStyle below derives from DetailUiKt.
        long buttonTextSize = a.a_2.C(6);
        ButtonStyle = new Result(28, 56, 12, 4, buttonTextSize);
        // Reading DetailUiKt.compactStyle makes Java initialize DetailUiKt first if it has not
        // been already. A static cycle back into this class would see unset fields.
        Result compactStyle = DetailUiKt.compactStyle;
        float minWidth = compactStyle.minWidth;
        float minHeight = compactStyle.minHeight;
        float cornerRadius = compactStyle.cornerRadius;
        long fallbackTextSize = a.a_2.C(7);
        float strokeWidth = compactStyle.strokeWidth;
        // FallbackStyle copies compactStyle's four geometry fields at load time but keeps its own
        // text size. Later reassignment of compactStyle is not picked up.
        FallbackStyle = new Result(minWidth, minHeight, cornerRadius, strokeWidth, fallbackTextSize);
        CommentsTitleTextSize = a.a_2.C(10);
        CaptionTextSize = a.a_2.B(6.5);
        SortHintTextSize = a.a_2.C(6);
        // Body and secondary body text share the same size. Changing one does not change the
        // other.
        BodyTextSize = a.a_2.C(14);
        SecondaryBodyTextSize = a.a_2.C(14);
        LargeTextSize = a.a_2.C(20);
        SmallTextSize = a.a_2.C(12);
    }

    /**
     * Draws one clickable tab per CommentSortMode and highlights the one equal to selectedMode.
     * onModeSelected is handed to each tab's click action.
     */
    public static final void SortTabRow(CommentSortMode selectedMode, yd.c_2 onModeSelected, x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(-1921688323);
        // Each parameter owns a slot in $dirty. selectedMode sits in bits 1-3 (4 = changed, 2 =
        // unchanged) and onModeSelected in bits 4-6 (32 = changed, 16 = unchanged).
        int $dirty = ($composer2.d(selectedMode.ordinal()) ? 4 : 2) | $changed | ($composer2.h(onModeSelected) ? 32 : 16);
        // 0x13 keeps bit 0 plus the "unchanged" bits of both slots. 18 = 16 + 2 means both
        // arguments are unchanged and bit 0 is clear, and only that case skips the body.
        if ($composer2.S($dirty & 1, ($dirty & 0x13) != 18)) {
            // The same 999 value feeds both the clip shape and the border shape of the container.
            float pillRadius = 999;
            h0.e_2 detailNavigationShape = h0.f_2.a(pillRadius);
            n1.p_2 clipped = r1.h.a(n1.m_2.p, detailNavigationShape);
            long white = u1.u_2.e;
            n1.p_2 detailNavigationContainer = u.m_2.h(u.m_2.f(clipped, u1.u_2.c(0.07F, white), u1.z_2.b), 1, u1.u_2.c(0.08F, white), h0.f_2.a(pillRadius));
            float padding = 3;
            n1.p_2 paddedContainer = a0.d_2.o(detailNavigationContainer, padding, padding);
            a0.a1_2 rowLayout = a0.y0_2.a(a0.k_2.g(6), n1.b_2.z, $composer2, 54);
            int compositeKeyHash = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext = $composer2.l();
            n1.p_2 currentComposedModifier = n1.a_2.c(paddedContainer, $composer2);
            n2.z_2 factory = n2.f_2.b;
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(rowLayout, $composer2, n2.f_2.e);
            x0.q_2.H(currentCompositionContext, $composer2, n2.f_2.d);
            x0.q_2.H(compositeKeyHash, $composer2, n2.f_2.f);
            x0.q_2.D($composer2, n2.f_2.g);
            x0.q_2.H(currentComposedModifier, $composer2, n2.f_2.c);
            $composer2.b0(-2096000854);
            // Tabs follow CommentSortMode declaration order, so adding or reordering modes changes
            // the tab row directly.
            for (Object entry : CommentSortMode.entries) {
                CommentSortMode mode = (CommentSortMode) entry;
                String label = mode.label;
                // Selection is by reference, which is exact because the modes come from
                // CommentSortMode.entries.
                boolean selected = selectedMode == mode;
                // The cached SortTabClick captures selectedMode, mode and onModeSelected. It is
                // rebuilt if any of them differs, and the stored instance is reused otherwise.
                boolean changedInstance = ($dirty & 0xe) == 4 | $composer2.d(mode.ordinal()) | ($dirty & 0x70) == 32;
                Object onTabClick = $composer2.P();
                if (changedInstance || onTabClick == x0.j_2.a) {
                    onTabClick = new SortTabClick(selectedMode, mode, onModeSelected, 2);
                    $composer2.m0(onTabClick);
                }
                DetailUiKt.ClickableLabel(label, (yd.a_2) onTabClick, null, selected, false, ButtonStyle, null, $composer2, 1572864, 436);
            }
            $composer2.p(false);
            $composer2.p(true);
        } else {
            $composer2.V();
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            // The restart receives the original $changed, not $dirty, so a rerun recomputes the
            // change flags from scratch.
            endRestartGroup.d = new DetailSectionRestart($changed, 2, selectedMode, onModeSelected);
        }
    }

    /**
     * Renders one reply as a clickable card. A click builds a ReplyClick from canExpand,
     * onPrimaryAction and the reply. When onOpenDetail is null, the row skips the s1.d_2.k step
     * and wraps its callbacks as ReplyRowCallback 2/3 instead of 0/1.
     */
    public static final void ReplyItemRow(ReplyItem reply, s1.y_2 onOpenDetail, yd.a_2 onPrimaryRoot, yd.a_2 onToggleFavorite, yd.c_2 onPrimaryAction, x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(1728097193);
        // Five slots: reply 4/2, onOpenDetail 32/16, onPrimaryRoot 256/128, onToggleFavorite
        // 2048/1024, onPrimaryAction 16384/8192.
        int $dirty = $changed | ($composer2.h(reply) ? 4 : 2) | ($composer2.f(onOpenDetail) ? 32 : 16) | ($composer2.h(onPrimaryRoot) ? 256 : 128)
                | ($composer2.h(onToggleFavorite) ? 2048 : 1024) | ($composer2.h(onPrimaryAction) ? 16384 : 8192);
        // 0x2493 = 8192+1024+128+16+2+1. The body is skipped only when $dirty masks to 9362,
        // meaning all five slots are unchanged and bit 0 is clear.
        if ($composer2.S($dirty & 1, ($dirty & 0x2493) != 9362)) {
            boolean canExpand;
            // canExpand is true whenever rcount is positive. Otherwise it depends on the nested
            // replies. A null list is replaced before isEmpty is called, so a missing list never
            // throws here.
            if (reply.getRcount() <= 0) {
                Collection replies = reply.getReplies();
                canExpand = !(replies == null ? ld.r_2.p : replies).isEmpty();
            } else {
                canExpand = true;
            }
            // The formatted time is cached and recomputed only when ctime changes or nothing has
            // been stored yet.
            boolean timeChanged = $composer2.e(reply.getCtime());
            Object replyMeta = $composer2.P();
            x0.c_2 empty = x0.j_2.a;
            if (timeChanged || replyMeta == empty) {
                // A ctime of zero or below yields an empty string instead of a formatted time.
                if (reply.getCtime() <= 0L) {
                    replyMeta = "";
                } else {
                    // ctime is in seconds, and Date needs milliseconds: 1500 becomes 1,500,000.
                    // The pattern uses Locale.CHINA with the JVM default time zone. A new
                    // formatter is made per call, so none is shared across threads.
                    replyMeta = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date(reply.getCtime() * 1000L));
                }
                $composer2.m0(replyMeta);
            }
            String publishTime = (String) replyMeta;
            n1.m_2 modifierCompanion = n1.m_2.p;
            n1.p_2 baseModifier;
            // Both branches cache their own callbacks. The ReplyRowCallback numbers (0/1 here, 2/3
            // below) must stay distinct between branches.
            if (onOpenDetail != null) {
                $composer2.b0(-2028954143);
                n1.p_2 clickModifier = s1.d_2.k(a0.d1_2.d(modifierCompanion, 1.0F), onOpenDetail);
                // 0x1c00 isolates onToggleFavorite's slot, and 2048 means it changed, so the
                // wrapper is rebuilt.
                boolean changedInstance = ($dirty & 0x1c00) == 2048;
                Object focusCallback = $composer2.P();
                if (changedInstance || focusCallback == empty) {
                    focusCallback = new ReplyRowCallback(0, onToggleFavorite);
                    $composer2.m0(focusCallback);
                }
                n1.p_2 detachedModifier = s1.d_2.t(clickModifier, (yd.c_2) focusCallback);
                // 0x380 isolates onPrimaryRoot's slot, and 256 means it changed.
                boolean changedInstance2 = ($dirty & 0x380) == 256;
                Object keyCallback = $composer2.P();
                if (changedInstance2 || keyCallback == empty) {
                    keyCallback = new ReplyRowCallback(1, onPrimaryRoot);
                    $composer2.m0(keyCallback);
                }
                baseModifier = l2.a0_2.l(detachedModifier, (yd.c_2) keyCallback);
                $composer2.p(false);
            } else {
                $composer2.b0(-2028703539);
                n1.p_2 fillModifier = a0.d1_2.d(modifierCompanion, 1.0F);
                boolean changedInstance3 = ($dirty & 0x1c00) == 2048;
                Object focusCallback = $composer2.P();
                if (changedInstance3 || focusCallback == empty) {
                    focusCallback = new ReplyRowCallback(2, onToggleFavorite);
                    $composer2.m0(focusCallback);
                }
                n1.p_2 detachedModifier2 = s1.d_2.t(fillModifier, (yd.c_2) focusCallback);
                boolean changedInstance4 = ($dirty & 0x380) == 256;
                Object keyCallback = $composer2.P();
                if (changedInstance4 || keyCallback == empty) {
                    keyCallback = new ReplyRowCallback(3, onPrimaryRoot);
                    $composer2.m0(keyCallback);
                }
                baseModifier = l2.a0_2.l(detachedModifier2, (yd.c_2) keyCallback);
                $composer2.p(false);
            }
            float cardRadius = 18;
            u8.h paddingSpec = u8.e_2.d(h0.f_2.a(cardRadius), null, $composer2, 30);
            u8.g_2 spacingSpec = u8.e_2.c(1.0F, 29);
            u8.d_2 containerColors = u8.e_2.b(DetailUiKt.chipBackgroundColor, u1.z_2.c(872415231), 0L, $composer2, 390, 250);
            u8.c_2 selectionIcon = u8.e_2.a(null, new u8.b_2(u.m_2.a(2, u1.u_2.e), h0.f_2.a(cardRadius)), $composer2, 29);
            // The click handler is rebuilt when canExpand changes, when onPrimaryAction's slot
            // (0xe000) reads 16384, or when the reply instance changes.
            boolean clickChanged = $composer2.g(canExpand) | ($dirty & 0xe000) == 16384 | $composer2.h(reply);
            Object onClick = $composer2.P();
            if (clickChanged || onClick == empty) {
                onClick = new ReplyClick(canExpand, onPrimaryAction, reply, 5);
                $composer2.m0(onClick);
            }
            u8.q0_2.a((yd.a_2) onClick, baseModifier, false, 0.0F, paddingSpec, containerColors, spacingSpec, selectionIcon, null, null,
                    h1.h.e(-1259524088, new ReplyCardContent(reply, 2, publishTime), $composer2), $composer2, 0, 48, 1564);
        } else {
            $composer2.V();
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ReplyItemRowRestart(reply, onOpenDetail, onPrimaryRoot, onToggleFavorite, onPrimaryAction, $changed, 0);
        }
    }

    /**
     * Shows the reason caption with a "重试" ("retry") button beneath it that calls onRetry.
     */
    public static final void RetryButton(String reason, DetailScreenAccessor onRetry, x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(1827681894);
        int $dirty = ($composer2.f(reason) ? 4 : 2) | $changed | ($composer2.h(onRetry) ? 32 : 16);
        if ($composer2.S($dirty & 1, ($dirty & 0x13) != 18)) {
            a0.d0_2 columnLayout = a0.b0_2.a(a0.k_2.g(14), n1.b_2.B, $composer2, 6);
            int compositeKeyHash = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext = $composer2.l();
            n1.m_2 modifierCompanion = n1.m_2.p;
            n1.p_2 currentComposedModifier = n1.a_2.c(modifierCompanion, $composer2);
            n2.z_2 factory = n2.f_2.b;
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            n2.e_2 setMeasurePolicy = n2.f_2.e;
            x0.q_2.H(columnLayout, $composer2, setMeasurePolicy);
            n2.e_2 setCompositionContext = n2.f_2.d;
            x0.q_2.H(currentCompositionContext, $composer2, setCompositionContext);
            n2.e_2 setCompositeKeyHash = n2.f_2.f;
            x0.q_2.H(compositeKeyHash, $composer2, setCompositeKeyHash);
            n2.d_2 applyCompositeKeyHash = n2.f_2.g;
            x0.q_2.D($composer2, applyCompositeKeyHash);
            n2.e_2 setModifier = n2.f_2.c;
            x0.q_2.H(currentComposedModifier, $composer2, setModifier);
            // $dirty & 0xe forwards reason's change bits, because reason is the first argument of
            // CaptionText as well.
            DetailUiKt.CaptionText(reason, $composer2, $dirty & 0xe);
            // Row holding the retry button below the caption
            a0.c_2 rowArrangement = a0.k_2.b;
            n1.p_2 rowModifier = a0.d1_2.d(modifierCompanion, 1.0F);
            a0.a1_2 rowLayout = a0.y0_2.a(rowArrangement, n1.b_2.y, $composer2, 6);
            int rowKeyHash = Long.hashCode($composer2.T);
            x0.j1_2 rowCompositionContext = $composer2.l();
            n1.p_2 rowComposedModifier = n1.a_2.c(rowModifier, $composer2);
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(rowLayout, $composer2, setMeasurePolicy);
            x0.q_2.H(rowCompositionContext, $composer2, setCompositionContext);
            x0.q_2.H(rowKeyHash, $composer2, setCompositeKeyHash);
            x0.q_2.D($composer2, applyCompositeKeyHash);
            x0.q_2.H(rowComposedModifier, $composer2, setModifier);
            // onRetry is the second argument of ClickableLabel, so its slot bits 0x70 pass through
            // unshifted.
            DetailUiKt.ClickableLabel("重试", onRetry, null, false, false, FallbackStyle, null, $composer2, $dirty & 0x70 | 0x180006, 444);
            $composer2.p(true);
            $composer2.p(true);
        } else {
            $composer2.V();
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new DetailSectionRestart($changed, 0, reason, onRetry);
        }
    }

    /**
     * Shows "page X / Y" on the left and previous/next buttons on the right. A button is clickable
     * only when a page exists in that direction.
     */
    public static final void PaginationBar(DetailCommentsState replies, DetailScreenAccessor onPrev, DetailScreenAccessor onNext, x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(-1964085361);
        int $dirty = $changed | ($composer2.h(replies) ? 4 : 2) | ($composer2.h(onPrev) ? 32 : 16) | ($composer2.h(onNext) ? 256 : 128);
        // 0x93 = 128+16+2+1, and 146 = 128+16+2: all three slots unchanged and bit 0 clear.
        if ($composer2.S($dirty & 1, ($dirty & 0x93) != 146)) {
            int totalPages = replies.totalPages;
            int currentPage = replies.currentPage;
            // Only totalPages is clamped. A totalPages of 0 or below is shown and compared as 1,
            // while currentPage is used as given.
            if (totalPages < 1) {
                totalPages = 1;
            }
            n1.m_2 modifierCompanion = n1.m_2.p;
            n1.p_2 modifier = a0.d_2.r(a0.d1_2.d(modifierCompanion, 1.0F), 0.0F, 4, 0.0F, 0.0F, 13);
            a0.f_2 outerArrangement = a0.k_2.e;
            n1.f_2 centerVertically = n1.b_2.z;
            a0.a1_2 rowLayout = a0.y0_2.a(outerArrangement, centerVertically, $composer2, 54);
            int compositeKeyHash = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext = $composer2.l();
            n1.p_2 currentComposedModifier = n1.a_2.c(modifier, $composer2);
            n2.z_2 factory = n2.f_2.b;
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            n2.e_2 setMeasurePolicy = n2.f_2.e;
            x0.q_2.H(rowLayout, $composer2, setMeasurePolicy);
            n2.e_2 setCompositionContext = n2.f_2.d;
            x0.q_2.H(currentCompositionContext, $composer2, setCompositionContext);
            n2.e_2 setCompositeKeyHash = n2.f_2.f;
            x0.q_2.H(compositeKeyHash, $composer2, setCompositeKeyHash);
            n2.d_2 applyCompositeKeyHash = n2.f_2.g;
            x0.q_2.D($composer2, applyCompositeKeyHash);
            n2.e_2 setModifier = n2.f_2.c;
            x0.q_2.H(currentComposedModifier, $composer2, setModifier);
            // Example: currentPage 0 with totalPages 0 shows "第 0 / 1 页". Prev is then disabled
            // and next is enabled, because 0 < 1.
            u8.c1_2.b("第 " + currentPage + " / " + totalPages + " 页", null, DetailUiKt.subtleTextColor, CaptionTextSize, null, 0L, null, 0L, 0, false, 0, 0,
                    null, null, $composer2, 3456, 0, 131058);
            // Row holding the previous/next buttons
            a0.a1_2 rowLayout2 = a0.y0_2.a(a0.k_2.g(12), centerVertically, $composer2, 54);
            int compositeKeyHash2 = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext2 = $composer2.l();
            n1.p_2 currentComposedModifier2 = n1.a_2.c(modifierCompanion, $composer2);
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(rowLayout2, $composer2, setMeasurePolicy);
            x0.q_2.H(currentCompositionContext2, $composer2, setCompositionContext);
            x0.q_2.H(compositeKeyHash2, $composer2, setCompositeKeyHash);
            x0.q_2.D($composer2, applyCompositeKeyHash);
            x0.q_2.H(currentComposedModifier2, $composer2, setModifier);
            // On page 1 or below, "上一页" ("previous") is drawn as a non-clickable StyledLabel with
            // the same style, so the row keeps its width.
            if (currentPage > 1) {
                $composer2.b0(-620720674);
                DetailUiKt.ClickableLabel("上一页", onPrev, null, false, false, FallbackStyle, null, $composer2, $dirty & 0x70 | 0x180006, 444);
                $composer2.p(false);
            } else {
                $composer2.b0(-620529466);
                DetailUiKt.StyledLabel("上一页", null, FallbackStyle, $composer2, 390, 2);
                $composer2.p(false);
            }
            // Next is clickable only while currentPage < totalPages, using the clamped total.
            if (currentPage < totalPages) {
                $composer2.b0(-620290270);
                // onNext's slot sits in bits 7-9 of $dirty. Shifting right by 3 moves it into bits
                // 4-6, the slot for ClickableLabel's second argument: 256 >> 3 = 32.
                DetailUiKt.ClickableLabel("下一页", onNext, null, false, false, FallbackStyle, null, $composer2, $dirty >> 3 & 0x70 | 0x180006, 444);
                $composer2.p(false);
            } else {
                $composer2.b0(-620102906);
                DetailUiKt.StyledLabel("下一页", null, FallbackStyle, $composer2, 390, 2);
                $composer2.p(false);
            }
            $composer2.p(true);
            $composer2.p(true);
        } else {
            $composer2.V();
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new PaginationBarRestart(replies, onPrev, onNext, $changed, 2);
        }
    }

    /**
     * Placeholder card: an avatar, two header bars and two body lines. highlight makes every bar
     * narrower.
     */
    public static final void SkeletonCard(boolean highlight, x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(2085976281);
        int $dirty = $changed | ($composer2.g(highlight) ? 4 : 2);
        if ($composer2.S($dirty & 1, ($dirty & 3) != 2)) {
            // barHeight sets both the outer column spacing and the first header bar's height, so
            // changing it moves both.
            float barHeight = 12;
            a0.h columnSpacing = a0.k_2.g(barHeight);
            n1.e_2 columnAlignment = n1.b_2.B;
            a0.d0_2 columnLayout = a0.b0_2.a(columnSpacing, columnAlignment, $composer2, 6);
            int compositeKeyHash = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext = $composer2.l();
            n1.m_2 modifierCompanion = n1.m_2.p;
            n1.p_2 currentComposedModifier = n1.a_2.c(modifierCompanion, $composer2);
            n2.z_2 factory = n2.f_2.b;
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            n2.e_2 setMeasurePolicy = n2.f_2.e;
            x0.q_2.H(columnLayout, $composer2, setMeasurePolicy);
            n2.e_2 setCompositionContext = n2.f_2.d;
            x0.q_2.H(currentCompositionContext, $composer2, setCompositionContext);
            n2.e_2 setCompositeKeyHash = n2.f_2.f;
            x0.q_2.H(compositeKeyHash, $composer2, setCompositeKeyHash);
            n2.d_2 applyCompositeKeyHash = n2.f_2.g;
            x0.q_2.D($composer2, applyCompositeKeyHash);
            n2.e_2 setModifier = n2.f_2.c;
            x0.q_2.H(currentComposedModifier, $composer2, setModifier);
            // Header row: avatar placeholder followed by two name/meta bars
            n1.f_2 centerVertically = n1.b_2.z;
            a0.a1_2 rowLayout = a0.y0_2.a(a0.k_2.a, centerVertically, $composer2, 48);
            int compositeKeyHash2 = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext2 = $composer2.l();
            n1.p_2 currentComposedModifier2 = n1.a_2.c(modifierCompanion, $composer2);
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(rowLayout, $composer2, setMeasurePolicy);
            x0.q_2.H(currentCompositionContext2, $composer2, setCompositionContext);
            x0.q_2.H(compositeKeyHash2, $composer2, setCompositeKeyHash);
            x0.q_2.D($composer2, applyCompositeKeyHash);
            x0.q_2.H(currentComposedModifier2, $composer2, setModifier);
            n1.p_2 avatarModifier = r1.h.a(a0.d1_2.j(modifierCompanion, 32), h0.f_2.a);
            long white = u1.u_2.e;
            long avatarColor = u1.u_2.c(0.08F, white);
            u1.k0_2 rectangleShape = u1.z_2.b;
            a0.s_2.a(u.m_2.f(avatarModifier, avatarColor, rectangleShape), $composer2, 0);
            // avatarHeight is the gap after the avatar and also the height of the second header
            // bar.
            float avatarHeight = 10;
            a0.d_2.d(a0.d1_2.m(modifierCompanion, avatarHeight), $composer2);
            a0.d0_2 columnLayout2 = a0.b0_2.a(a0.k_2.g(7), columnAlignment, $composer2, 6);
            int compositeKeyHash3 = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext3 = $composer2.l();
            n1.p_2 currentComposedModifier3 = n1.a_2.c(modifierCompanion, $composer2);
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(columnLayout2, $composer2, setMeasurePolicy);
            x0.q_2.H(currentCompositionContext3, $composer2, setCompositionContext);
            x0.q_2.H(compositeKeyHash3, $composer2, setCompositeKeyHash);
            x0.q_2.D($composer2, applyCompositeKeyHash);
            x0.q_2.H(currentComposedModifier3, $composer2, setModifier);
            // Widths are fractions of the available width. highlight gives 0.22/0.16 for the
            // header bars and 0.7/0.48 for the body lines, versus 0.28/0.2 and 0.86/0.62.
            float avatarWidth = highlight ? 0.22F : 0.28F;
            n1.p_2 nameBar = a0.d1_2.f(a0.d1_2.d(modifierCompanion, avatarWidth), barHeight);
            float pillRadius = 999;
            a0.s_2.a(u.m_2.f(r1.h.a(nameBar, h0.f_2.a(pillRadius)), u1.u_2.c(0.1F, white), rectangleShape), $composer2, 0);
            float secondWidth = highlight ? 0.16F : 0.2F;
            a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.f(a0.d1_2.d(modifierCompanion, secondWidth), avatarHeight), h0.f_2.a(pillRadius)), u1.u_2.c(0.07F, white),
                    rectangleShape), $composer2, 0);
            $composer2.p(true);
            $composer2.p(true);
            // Body lines
            float primaryWidth = highlight ? 0.7F : 0.86F;
            n1.p_2 primaryLine = a0.d1_2.d(modifierCompanion, primaryWidth);
            float lineHeight = 13;
            a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.f(primaryLine, lineHeight), h0.f_2.a(pillRadius)), u1.u_2.c(0.09F, white), rectangleShape), $composer2, 0);
            float secondWidth2 = highlight ? 0.48F : 0.62F;
            a0.s_2.a(u.m_2.f(r1.h.a(a0.d1_2.f(a0.d1_2.d(modifierCompanion, secondWidth2), lineHeight), h0.f_2.a(pillRadius)), u1.u_2.c(0.07F, white),
                    rectangleShape), $composer2, 0);
            $composer2.p(true);
        } else {
            $composer2.V();
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new SkeletonCardRestart($changed, highlight);
        }
    }

    /**
     * Text line naming the active sort mode, with wording that depends on isRefreshing.
     */
    public static final void SortHint(CommentSortMode selectedMode, boolean isRefreshing, n1.p_2 modifier, x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(-615885516);
        // 0x180 is OR'd into the third slot, so modifier never counts as changed. Under 0x93 it
        // always contributes 128, which matches the skip pattern.
        int $dirty = $changed | ($composer2.d(selectedMode.ordinal()) ? 4 : 2) | ($composer2.g(isRefreshing) ? 32 : 16) | 0x180;
        n1.p_2 modifier2;
        if ($composer2.S($dirty & 1, ($dirty & 0x93) != 146)) {
            // While refreshing, the text reads "sorting by <label>"; otherwise it reads "currently
            // sorted by <label>".
            String sortText = isRefreshing ? "正在按 " + selectedMode.label + " 排序" : "当前按 " + selectedMode.label + " 排序";
            long subtleTextColor = DetailUiKt.subtleTextColor;
            n1.m_2 modifierCompanion = n1.m_2.p;
            u8.c1_2.b(sortText, modifierCompanion, subtleTextColor, SortHintTextSize, null, 0L, null, 0L, 0, false, 0, 0, null, null, $composer2, 3504, 0, 131056);
            modifier2 = modifierCompanion;
        } else {
            $composer2.V();
            modifier2 = modifier;
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new SortHintRestart(selectedMode, isRefreshing, modifier2, $changed, 0);
        }
    }

    /**
     * Header row: title and total count on the left, sort tabs and sort hint right-aligned on the
     * right. Both read from replies.
     */
    public static final void CommentsSection(DetailCommentsState replies, yd.c_2 onModeSelected, x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(-97609622);
        int $dirty = $changed | ($composer2.h(replies) ? 4 : 2) | ($composer2.h(onModeSelected) ? 32 : 16);
        if ($composer2.S($dirty & 1, ($dirty & 0x13) != 18)) {
            n1.m_2 modifierCompanion = n1.m_2.p;
            n1.p_2 fillModifier = a0.d1_2.d(modifierCompanion, 1.0F);
            a0.a1_2 rowLayout = a0.y0_2.a(a0.k_2.e, n1.b_2.z, $composer2, 54);
            int compositeKeyHash = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext = $composer2.l();
            n1.p_2 currentComposedModifier = n1.a_2.c(fillModifier, $composer2);
            n2.z_2 factory = n2.f_2.b;
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            n2.e_2 setMeasurePolicy = n2.f_2.e;
            x0.q_2.H(rowLayout, $composer2, setMeasurePolicy);
            n2.e_2 setCompositionContext = n2.f_2.d;
            x0.q_2.H(currentCompositionContext, $composer2, setCompositionContext);
            n2.e_2 setCompositeKeyHash = n2.f_2.f;
            x0.q_2.H(compositeKeyHash, $composer2, setCompositeKeyHash);
            n2.d_2 applyCompositeKeyHash = n2.f_2.g;
            x0.q_2.D($composer2, applyCompositeKeyHash);
            n2.e_2 setModifier = n2.f_2.c;
            x0.q_2.H(currentComposedModifier, $composer2, setModifier);
            // Title column: heading and total count
            float columnSpacing = 6;
            a0.d0_2 columnLayout = a0.b0_2.a(a0.k_2.g(columnSpacing), n1.b_2.B, $composer2, 6);
            int compositeKeyHash2 = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext2 = $composer2.l();
            n1.p_2 currentComposedModifier2 = n1.a_2.c(modifierCompanion, $composer2);
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(columnLayout, $composer2, setMeasurePolicy);
            x0.q_2.H(currentCompositionContext2, $composer2, setCompositionContext);
            x0.q_2.H(compositeKeyHash2, $composer2, setCompositeKeyHash);
            x0.q_2.D($composer2, applyCompositeKeyHash);
            x0.q_2.H(currentComposedModifier2, $composer2, setModifier);
            long white = u1.u_2.e;
            c3.k_2 titleWeight = c3.k_2.u;
            u8.c1_2.b("评论", null, white, CommentsTitleTextSize, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, null, $composer2, 200070, 0, 131026);
            // totalCount goes through DetailUiKt.formatCount rather than being printed raw.
            int totalCount = replies.totalCount;
            CommentSortMode currentMode = replies.sortMode;
            u8.c1_2.b("共 " + DetailUiKt.formatCount(totalCount) + " 条评论", null, DetailUiKt.subtleTextColor, CaptionTextSize, null, 0L, null, 0L, 0,
                    false, 0, 0, null, null, $composer2, 3456, 0, 131058);
            $composer2.p(true);
            // Sort column: mode tabs and sort hint
            n1.e_2 endAlignment = n1.b_2.D;
            a0.d0_2 columnLayout2 = a0.b0_2.a(a0.k_2.g(columnSpacing), endAlignment, $composer2, 54);
            int compositeKeyHash3 = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext3 = $composer2.l();
            n1.p_2 currentComposedModifier3 = n1.a_2.c(modifierCompanion, $composer2);
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(columnLayout2, $composer2, setMeasurePolicy);
            x0.q_2.H(currentCompositionContext3, $composer2, setCompositionContext);
            x0.q_2.H(compositeKeyHash3, $composer2, setCompositeKeyHash);
            x0.q_2.D($composer2, applyCompositeKeyHash);
            x0.q_2.H(currentComposedModifier3, $composer2, setModifier);
            // onModeSelected is the second argument in both functions, so $dirty & 0x70 passes its
            // slot unchanged. The mode slot is left 0 because currentMode comes from replies.
            SortTabRow(currentMode, onModeSelected, $composer2, $dirty & 0x70);
            // The refreshing wording shows only when a load runs while items already exist. A
            // first load with an empty list shows the steady wording.
            SortHint(currentMode, replies.isLoading && !replies.items.isEmpty(), null, $composer2, 0);
            $composer2.p(true);
            $composer2.p(true);
        } else {
            $composer2.V();
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new DetailSectionRestart($changed, 1, replies, onModeSelected);
        }
    }

    /**
     * Loading placeholder with a fixed pair of skeleton cards inside one rounded background.
     */
    public static final void SkeletonList(x0.k_2 $composer, int $changed) {
        x0.g0 $composer2 = (x0.g0) $composer;
        $composer2.d0(324771617);
        // With no parameters, the body is skipped only when $changed is 0.
        if ($composer2.S($changed & 1, $changed != 0)) {
            n1.p_2 fillModifier = a0.d1_2.d(n1.m_2.p, 1.0F);
            // 18 sets the clip shape, the horizontal padding and the gap between cards. The
            // vertical padding is a separate 16.
            float spacing = 18;
            n1.p_2 modifier = a0.d_2.o(u.m_2.f(r1.h.a(fillModifier, h0.f_2.a(spacing)), DetailUiKt.chipBackgroundColor, u1.z_2.b), spacing, 16);
            a0.d0_2 columnLayout = a0.b0_2.a(a0.k_2.g(spacing), n1.b_2.B, $composer2, 6);
            int compositeKeyHash = Long.hashCode($composer2.T);
            x0.j1_2 currentCompositionContext = $composer2.l();
            n1.p_2 currentComposedModifier = n1.a_2.c(modifier, $composer2);
            n2.z_2 factory = n2.f_2.b;
            $composer2.f0();
            if ($composer2.S) {
                $composer2.k(factory);
            } else {
                $composer2.p0();
            }
            x0.q_2.H(columnLayout, $composer2, n2.f_2.e);
            x0.q_2.H(currentCompositionContext, $composer2, n2.f_2.d);
            x0.q_2.H(compositeKeyHash, $composer2, n2.f_2.f);
            x0.q_2.D($composer2, n2.f_2.g);
            x0.q_2.H(currentComposedModifier, $composer2, n2.f_2.c);
            $composer2.b0(1148205811);
            // Exactly two cards are drawn, and only the second (index 1) is highlighted.
            for (int index = 0; index < 2; index++) {
                SkeletonCard(index == 1, $composer2, 0);
            }
            $composer2.p(false);
            $composer2.p(true);
        } else {
            $composer2.V();
        }
        x0.n1_2 endRestartGroup = $composer2.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new SkeletonListRestart($changed);
        }
    }
}
