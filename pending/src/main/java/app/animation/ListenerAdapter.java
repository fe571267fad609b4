/*
 * Clears or advances the animation state of one of four widget types when an animation ends or is
 * cancelled. The kind passed to the constructor picks the branch in both callbacks, and the target
 * must be of the type that branch casts to, or the callback throws ClassCastException. Kind 0 and
 * kind 1 null out their owner's animator reference; kind 2 ends a Transition; every other kind
 * refreshes a dropdown icon and starts its fade-in.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import androidx.transition.Transition;

import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

public final class ListenerAdapter extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 1:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Kind 1 resets the same two fields here and in onAnimationEnd, so the layout is
                // left marked as not animating however the animation stops.
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            default:
                // For kinds other than 1, cancelling does nothing beyond the superclass's empty
                // callback.
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((HideBottomViewOnScrollBehavior) this.target).currentAnimator = null;
                return;
            case 1:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            case 2:
                ((Transition) this.target).end();
                // Detaches after the first end so a reused animator does not call end() again.
                animator.removeListener(this);
                return;
            default:
                // Every kind other than 0 to 2 treats target as DropdownMenuEndIconDelegate.
                DropdownMenuEndIconDelegate owner = (DropdownMenuEndIconDelegate) this.target;
                owner.refreshIconState();
                // The icon state is refreshed before the fade-in starts, so the icon fades in
                // already showing its new state.
                owner.fadeInAnim.start();
                return;
        }
    }
}
