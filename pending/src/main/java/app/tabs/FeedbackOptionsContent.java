package app.tabs;

import app.ui.layout.d1_2;

import app.home.feed.LambdaDispatcher;
import java.util.Iterator;
import java.util.List;

import n2.c2_2;

import sslsocket.ResultUtils;
import ui.HashCombiner;
import x0.j1_2;
import x0.l2_2;

/**
 * Draws the video-action dialog: a full-size scrim, a bordered card, a header, and one
 * ActionOption per TvContextMenuAction in options.
 */
public final class FeedbackOptionsContent implements yd.Function2 {
    public final boolean enabled;
    public final yd.Function0 onDismiss;
    public final yd.Function0 onConfirm;
    public final n1.Modifier modifier;
    public final s1.y_2 focusRequester;
    public final long containerColor;
    public final long borderColor;
    public final List options;
    public final s1.y_2 firstOptionFocusRequester;

    public FeedbackOptionsContent(boolean enabled, yd.Function0 onDismiss, yd.Function0 onConfirm,
                                  n1.Modifier modifier, s1.y_2 focusRequester, long containerColor,
                                  long borderColor, List options, s1.y_2 firstOptionFocusRequester) {
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.modifier = modifier;
        this.focusRequester = focusRequester;
        this.containerColor = containerColor;
        this.borderColor = borderColor;
        this.options = options;
        this.firstOptionFocusRequester = firstOptionFocusRequester;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        x0.Composer composer = (x0.Composer) o1;
        int changed = (Integer) o2;
        // With the low two bits equal to 2, the whole body may be skipped and the else branch
        // below runs instead.
        boolean needsUpdate = (changed & 3) != 2;
        int forceFlag = changed & 1;
        x0.ComposerImpl composerImpl = (x0.ComposerImpl) composer;
        c2_2 applier = composerImpl.a_3;
        if (composerImpl.S(forceFlag, needsUpdate)) {
            a0.h0_2 fillMaxSize = d1_2.c;
            long scrimColor = u1.z_2.d(2566914048L);
            u1.k0_2 rectangleShape = u1.z_2.b;
            n1.Modifier scrim = u.m_2.f(fillMaxSize, scrimColor, rectangleShape);
            boolean enabled = this.enabled;
            boolean enabledChanged = composerImpl.g(enabled);
            yd.Function0 onDismiss = this.onDismiss;
            boolean dismissChanged = enabledChanged | composerImpl.f(onDismiss);
            yd.Function0 onConfirm = this.onConfirm;
            boolean invalid = dismissChanged | composerImpl.f(onConfirm);
            // The key handler is rebuilt only when enabled, onDismiss or onConfirm changed, or
            // when the slot is still empty. It therefore never acts on stale callbacks.
            Object keyHandler = composerImpl.P();
            x0.c_2 empty = x0.j_2.a;
            if (invalid || keyHandler == empty) {
                keyHandler = new ContextMenuKeyHandler(enabled, onDismiss, onConfirm);
                composerImpl.m0(keyHandler);
            }
            // The key handler sits on the scrim, which covers the whole screen, so key events
            // reach it wherever focus is inside the dialog.
            n1.Modifier boxModifier = f2.d_2.e(scrim, (yd.Function1) keyHandler);
            l2.p0_2 boxPolicy = a0.s_2.d(n1.b_2.t, false);
            // Every node below repeats the same steps: read the hash and locals, materialize the
            // modifier, then start or reuse the node. After that it sets the policy, locals, hash
            // and modifier, in that order.
            int boxHash = Long.hashCode(composerImpl.T);
            j1_2 boxLocals = composerImpl.l();
            n1.Modifier boxMaterialized = n1.a_2.c(boxModifier, composer);
            n2.z_2 nodeConstructor = n2.f_2.b;
            composerImpl.f0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.p0();
            }
            n2.e_2 setMeasurePolicy = n2.f_2.e;
            x0.q_2.H(boxPolicy, composer, setMeasurePolicy);
            n2.e_2 setLocals = n2.f_2.d;
            x0.q_2.H(boxLocals, composer, setLocals);
            Integer boxHashKey = boxHash;
            n2.e_2 setKeyHash = n2.f_2.f;
            x0.q_2.H(boxHashKey, composer, setKeyHash);
            n2.d_2 setKeyHashBlock = n2.f_2.g;
            x0.q_2.D(composer, setKeyHashBlock);
            n2.e_2 setModifier = n2.f_2.c;
            x0.q_2.H(boxMaterialized, composer, setModifier);

            // The card takes focusRequester, so the caller can move focus into the dialog as a
            // whole.
            n1.Modifier card = u.m_2.l(s1.d_2.k(d1_2.n(d1_2.d(modifier, 0.38F), 340, 460), focusRequester));
            // The focus handler has no inputs, so it is created once per slot and never rebuilt.
            Object focusHandler = composerImpl.P();
            if (focusHandler == empty) {
                focusHandler = new LambdaDispatcher(6);
                composerImpl.m0(focusHandler);
            }
            n1.Modifier focusedCard = s1.d_2.i(card, (yd.Function1) focusHandler);
            float cornerRadius = 24;
            // The clip and the border use the same corner radius of 24, so the fill and the 1-wide
            // outline line up.
            n1.Modifier filledCard = u.m_2.f(r1.h.a(focusedCard, h0.f_2.a(cornerRadius)), containerColor, rectangleShape);
            h0.e_2 cardShape = h0.f_2.a(cornerRadius);
            n1.Modifier borderedCard = u.m_2.h(filledCard, 1, borderColor, cardShape);
            float cardPadding = 20;
            n1.Modifier paddedCard = a0.d_2.o(borderedCard, cardPadding, cardPadding);
            a0.h mainSpacing = a0.k_2.g(16);
            n1.e_2 start = n1.b_2.B;
            a0.d0_2 mainColumnPolicy = a0.b0_2.a(mainSpacing, start, composer, 6);
            int mainColumnHash = Long.hashCode(composerImpl.T);
            j1_2 mainColumnLocals = composerImpl.l();
            n1.Modifier mainColumnModifier = n1.a_2.c(paddedCard, composer);
            composerImpl.f0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.p0();
            }
            x0.q_2.H(mainColumnPolicy, composer, setMeasurePolicy);
            x0.q_2.H(mainColumnLocals, composer, setLocals);
            HashCombiner.updateKeyHash(mainColumnHash, composer, setKeyHash, composer, setKeyHashBlock);
            x0.q_2.H(mainColumnModifier, composer, setModifier);

            // Header row: accent bar followed by title and subtitle
            n1.f_2 centerVertically = n1.b_2.z;
            a0.a1_2 headerRowPolicy = a0.y0_2.a(a0.k_2.g(12), centerVertically, composer, 54);
            int headerRowHash = Long.hashCode(composerImpl.T);
            j1_2 headerRowLocals = composerImpl.l();
            n1.m_2 baseModifier = n1.m_2.p;
            n1.Modifier headerRowModifier = n1.a_2.c(baseModifier, composer);
            composerImpl.f0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.p0();
            }
            x0.q_2.H(headerRowPolicy, composer, setMeasurePolicy);
            x0.q_2.H(headerRowLocals, composer, setLocals);
            HashCombiner.updateKeyHash(headerRowHash, composer, setKeyHash, composer, setKeyHashBlock);
            x0.q_2.H(headerRowModifier, composer, setModifier);
            float accentWidth = 4;
            // The accent bar is 4 wide and 34 tall, and a corner radius of 100 rounds its ends.
            // The header text column reuses the same 4 as its spacing.
            n1.Modifier accentBar = r1.h.a(d1_2.f(d1_2.m(baseModifier, accentWidth), 34), h0.f_2.a(100));
            l2_2 localColorScheme = u8.k_2.a;
            a0.s_2.a(u.m_2.f(accentBar, ((u8.i_2) composerImpl.j(localColorScheme)).g(), rectangleShape), composer, 0);
            a0.d0_2 headerTextPolicy = a0.b0_2.a(a0.k_2.g(accentWidth), start, composer, 6);
            int headerTextHash = Long.hashCode(composerImpl.T);
            j1_2 headerTextLocals = composerImpl.l();
            n1.Modifier headerTextModifier = n1.a_2.c(baseModifier, composer);
            composerImpl.f0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.p0();
            }
            x0.q_2.H(headerTextPolicy, composer, setMeasurePolicy);
            x0.q_2.H(headerTextLocals, composer, setLocals);
            HashCombiner.updateKeyHash(headerTextHash, composer, setKeyHash, composer, setKeyHashBlock);
            x0.q_2.H(headerTextModifier, composer, setModifier);
            u8.c1_2.b("视频操作", null, ((u8.i_2) composerImpl.j(localColorScheme)).f(), a.a_2.C(21), c3.k_2.t, 0L, null, 0L, 0,
                    false, 1, 0, null, null, composer, 199680, 3072, 122834);
            u8.c1_2.b("选择对这条视频的处理方式", null,
                    u1.u_2.c(0.66F, ((u8.i_2) composerImpl.j(localColorScheme)).f()), a.a_2.C(13), null, 0L, null, 0L, 2, false, 1, 0, null,
                    null, composer, 3072, 3120, 120818);
            // One call for each node opened since the header row: first the text column, then the
            // row itself.
            composerImpl.p(true);
            composerImpl.p(true);

            n1.Modifier optionsModifier = d1_2.d(baseModifier, 1.0F);
            a0.d0_2 optionsPolicy = a0.b0_2.a(a0.k_2.g(10), start, composer, 6);
            int optionsHash = Long.hashCode(composerImpl.T);
            j1_2 optionsLocals = composerImpl.l();
            n1.Modifier optionsMaterialized = n1.a_2.c(optionsModifier, composer);
            composerImpl.f0();
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor);
            } else {
                composerImpl.p0();
            }
            x0.q_2.H(optionsPolicy, composer, setMeasurePolicy);
            x0.q_2.H(optionsLocals, composer, setLocals);
            HashCombiner.updateKeyHash(optionsHash, composer, setKeyHash, composer, setKeyHashBlock);
            x0.q_2.H(optionsMaterialized, composer, setModifier);
            // This group key wraps the option loop and is balanced by the call with false after
            // the loop.
            composerImpl.b0(-1011385724);
            Iterator iterator = options.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // index only goes negative after Integer.MAX_VALUE items. That case goes to
                // l9.g_2.n0 and stops with a throw.
                if (index < 0) {
                    l9.g_2.n0();
                    throw null;
                }
                TvContextMenuAction action = (TvContextMenuAction) next;
                String title = action.title;
                String subtitle = action.subtitle;
                a2.g_2 icon;
                // The icon depends on the title: "稍后" and "不感兴趣" each get their own icon, and
                // every other title gets the default.
                if (ee.j_2.q0(title, "稍后", false)) {
                    icon = l9.c_2.x();
                } else if (ee.j_2.q0(title, "不感兴趣", false)) {
                    icon = l4.g_2.i;
                    // The close icon is built once and kept in l4.g_2.i. Later compositions and
                    // later dialogs reuse it.
                    if (icon == null) {
                        // Build and cache the outlined close icon
                        a2.f_2 iconBuilder = new a2.f_2("Outlined.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int defaultFillType = a2.k0_2.a;
                        u1.q0_2 fill = new u1.q0_2(u1.u_2.b);
                        a2.h path = new a2.h(0);
                        // Path points are in the icon's 24 by 24 viewport.
                        path.m(19.0F, 6.41F);
                        path.k(17.59F, 5.0F);
                        path.k(12.0F, 10.59F);
                        path.k(6.41F, 5.0F);
                        path.k(5.0F, 6.41F);
                        path.k(10.59F, 12.0F);
                        path.k(5.0F, 17.59F);
                        path.k(6.41F, 19.0F);
                        path.k(12.0F, 13.41F);
                        path.k(17.59F, 19.0F);
                        path.k(19.0F, 17.59F);
                        path.k(13.41F, 12.0F);
                        path.k(19.0F, 6.41F);
                        path.f();
                        a2.f_2.a(iconBuilder, path.a, fill);
                        icon = iconBuilder.b();
                        l4.g_2.i = icon;
                    }
                } else {
                    icon = l4.g_2.u();
                }
                // Only the first option gets firstOptionFocusRequester, so focus can be sent
                // straight to the top entry.
                ResultUtils.ActionOption(title, subtitle, icon, action.accentColor.a, action.onClick,
                        index == 0 ? s1.d_2.k(baseModifier, firstOptionFocusRequester) : baseModifier, composer, 0);
                index = nextIndex;
            }
            // Closes the option group, then the options column, the main column and the box, in
            // reverse order of opening.
            composerImpl.p(false);
            composerImpl.p(true);
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.V();
        }
        return kd.Unit.INSTANCE;
    }
}
