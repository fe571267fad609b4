package app.home.feed2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnedex.app.R;
import kotlin.jvm.functions.Function1;

/**
 * One listener class serves several views. mode chooses the branch and the type that target is
 * cast to, so mode and target must be set as a matched pair.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    VideoViewHolder holder = (VideoViewHolder) this.target;
                    Video video = holder.video;
                    // Does nothing unless both a bound video and a click callback are present.
                    if (video != null) {
                        Function1 onClick = holder.onClick;
                        if (onClick != null) {
                            onClick.invoke(video);
                        }
                    }
                    return;
                }
            case 1:
                {
                    v7.t_2 controlView = (v7.t_2) this.target;
                    // Passes the negation of G0, so each click flips that state.
                    controlView.o(!controlView.G0);
                    return;
                }
            case 2:
                {
                    v7.t_2 controlView = ((v7.h) this.target).g;
                    j5.q0_2 player = controlView.F0;
                    // Runs only while a player is attached and m(29) returns true. Otherwise the
                    // click is ignored and the dialog stays open.
                    if (player != null && ((e0.g0) player).m(29)) {
                        // New parameters are built from the player's current ones, so settings
                        // this branch leaves alone are kept.
                        j5.a1_2 parameters = ((r5.b0_2) controlView.F0).Y();
                        j5.q0_2 currentPlayer = controlView.F0;
                        g6.k_2 trackParameters = (g6.k_2) parameters;
                        g6.j_2 builder = new g6.j_2(trackParameters);
                        builder.b(1);
                        builder.i(1, false);
                        j5.a1_2 newParameters = builder.a();
                        ((r5.b0_2) currentPlayer).o0(newParameters);
                        v7.o_2 settingsAdapter = controlView.B;
                        String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                        // Sets settings label index 1 to the "auto" string so it matches the
                        // selection just applied.
                        settingsAdapter.e[1] = string;
                        controlView.G.dismiss();
                    }
                    return;
                }
            case 3:
                {
                    v7.n_2 viewHolder = (v7.n_2) this.target;
                    v7.t_2 controlView = viewHolder.x;
                    int position = viewHolder.b();
                    View anchor = controlView.V;
                    // Adapter position 0 opens C and position 1 opens E, both anchored to V. Any
                    // other position only closes the dialog.
                    if (position == 0) {
                        v7.l_2 speedAdapter = controlView.C;
                        controlView.e(speedAdapter, anchor);
                    } else if (position == 1) {
                        v7.h trackAdapter = controlView.E;
                        controlView.e(trackAdapter, anchor);
                    } else {
                        controlView.G.dismiss();
                    }
                    return;
                }
            case 4:
                {
                    v7.t_2 controlView = ((v7.h) this.target).g;
                    j5.q0_2 player = controlView.F0;
                    if (player != null && ((e0.g0) player).m(29)) {
                        // Same guard as mode 2, but the builder is set up with b(3) and three
                        // further builder calls.
                        j5.a1_2 parameters = ((r5.b0_2) controlView.F0).Y();
                        j5.q0_2 currentPlayer = controlView.F0;
                        g6.k_2 trackParameters = (g6.k_2) parameters;
                        g6.j_2 builder = new g6.j_2(trackParameters);
                        builder.b(3);
                        builder.d();
                        builder.f();
                        builder.h();
                        j5.a1_2 newParameters = builder.a();
                        ((r5.b0_2) currentPlayer).o0(newParameters);
                        controlView.G.dismiss();
                    }
                    return;
                }
            case 5:
                {
                    v7.y_2 animator = (v7.y_2) this.target;
                    // g() runs for every click. Only the show and hide overflow ids also start an
                    // animation.
                    animator.g();
                    if (view.getId() == R.id.exo_overflow_show) {
                        animator.r.start();
                    } else if (view.getId() == R.id.exo_overflow_hide) {
                        animator.s.start();
                    }
                    return;
                }
            case 6:
                {
                    wc.c_2 delegate = (wc.c_2) this.target;
                    EditText editText = delegate.i;
                    // With no EditText nothing happens. A null Editable skips only the clear, and
                    // p() still runs.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        delegate.p();
                    }
                    return;
                }
            case 7:
                ((wc.i_2) this.target).t();
                return;
            default:
                {
                    wc.r_2 delegate = (wc.r_2) this.target;
                    TextView textView = delegate.f;
                    if (textView != null) {
                        // The cursor is read before the transformation changes and put back after,
                        // because swapping the method can move it. getSelectionEnd gives -1 when
                        // there is no selection, so no position is restored then.
                        int selectionEnd = textView.getSelectionEnd();
                        TextView current = delegate.f;
                        // Toggle between showing and masking the password
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            delegate.f.setTransformationMethod(null);
                        } else {
                            delegate.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            delegate.f.setSelection(selectionEnd);
                        }
                        delegate.p();
                    }
                    return;
                }
        }
    }
}
