/*
 * Routes a View layout change to one of five reactions chosen by kind, each casting host to a
 * different type. Kind 0 re-resolves focus on a ContextMenuFocusController. Kind 1 refreshes a
 * CarouselLayoutManager's keylines when any edge moved. Kind 2 repositions a PlayerControlView's
 * showing settings popup after a size change. Kind 3 recomputes a PlayerControlViewLayoutManager's
 * minimal mode, and any other kind bumps a MutableIntState counter on a size change. Kinds 1 and 3
 * post their follow-up work to the view instead of running it inside the callback.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.compose.runtime.MutableIntState;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerControlViewLayoutManager;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    /**
     * Picks the branch in onLayoutChange; host must have the type that branch casts to, or a
     * ClassCastException is thrown.
     */
    public final int kind;
    public final Object host;

    public LayoutChangeHandler(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            // No bounds are compared here, so focus is re-resolved on every layout pass, even when
            // nothing moved.
            case 0: {
                ((ContextMenuFocusController) host).resolveFocus(false);
                return;
            }
            case 1: {
                CarouselLayoutManager manager = (CarouselLayoutManager) host;
                // All four edges are compared, so a pure move also triggers a refresh, while a
                // pass with identical bounds does nothing.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // The refresh runs later from the view's message queue rather than inside this
                    // callback.
                    view.post(manager::refreshKeylineState);
                    return;
                }
                return;
            }
            case 2: {
                PlayerControlView popup = (PlayerControlView) host;
                int margin = popup.settingsWindowMargin;
                PopupWindow popupWindow = popup.settingsWindow;
                // Only a width or height change counts here; a move at the same size is ignored,
                // as is any change while the popup is hidden.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    if (popupWindow.isShowing()) {
                        popup.updateSettingsWindowSize();
                        int xOffset = popup.getWidth() - popupWindow.getWidth();
                        int yOffset = -popupWindow.getHeight();
                        // popup.updateSettingsWindowSize() runs before the window size is read. A width and height of -1
                        // keep the current size. Example: host 300 wide, window 200, margin 16
                        // gives x 84, and y is minus the window height minus 16.
                        popupWindow.update(view, xOffset - margin, yOffset - margin, -1, -1);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                PlayerControlViewLayoutManager pos = (PlayerControlViewLayoutManager) host;
                View anchor = pos.playerControlView;
                // maxPool and maxExternal are the view's inner width and height after subtracting
                // its padding.
                int maxPool = (anchor.getWidth() - anchor.getPaddingLeft()) - anchor.getPaddingRight();
                int maxExternal = (anchor.getHeight() - anchor.getPaddingBottom()) - anchor.getPaddingTop();
                View content = pos.centerControls;
                int contentWidth = PlayerControlViewLayoutManager.getWidthWithMargins(content);
                int contentInnerWidth = contentWidth - (content == null ? 0 : content.getPaddingLeft() + content.getPaddingRight());
                // Height including vertical margins.
                int contentHeight;
                if (content == null) {
                    contentHeight = 0;
                } else {
                    contentHeight = content.getHeight();
                    ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        contentHeight += params.topMargin + params.bottomMargin;
                    }
                }
                int contentInnerHeight = contentHeight - (content == null ? 0 : content.getPaddingTop() + content.getPaddingBottom());
                int startWidth = PlayerControlViewLayoutManager.getWidthWithMargins(pos.timeView);
                // headerHeight holds a width: the larger of contentInnerWidth and getWidthWithMargins(pos.overflowShowButton)
                // plus startWidth.
                int headerHeight = Math.max(contentInnerWidth, PlayerControlViewLayoutManager.getWidthWithMargins(pos.overflowShowButton) + startWidth);
                View footer = pos.bottomBar;
                int footerHeight;
                if (footer == null) {
                    footerHeight = 0;
                } else {
                    footerHeight = footer.getHeight();
                    ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                        footerHeight += params.topMargin + params.bottomMargin;
                    }
                }
                // flipped is true unless the inner width exceeds headerHeight and the inner height
                // exceeds twice footerHeight plus contentInnerHeight. Example: width 400,
                // headerHeight 300, height 200, footer 50, content 120 gives 400 > 300 but 200 is
                // not above 220, so flipped is true.
                boolean flipped = (maxPool > headerHeight && maxExternal > footerHeight * 2 + contentInnerHeight) ? false : true;
                // updateLayoutForSizeChange is posted only when the mode actually changes, so
                // repeated passes in the same mode post nothing.
                if (pos.isMinimalMode != flipped) {
                    pos.isMinimalMode = flipped;
                    view.post(pos::updateLayoutForSizeChange);
                }
                boolean widthChanged = right - left != oldRight - oldLeft;
                // isMinimalMode is read after the update above, so a pass that has just entered
                // minimal mode posts no width change.
                if (!pos.isMinimalMode && widthChanged) {
                    view.post(pos::onLayoutWidthChanged);
                    return;
                }
                return;
            }
            default: {
                // Each resize raises the counter by one, so readers of the state see a new value
                // per size change.
                MutableIntState scope = (MutableIntState) host;
                // A move without a size change never reaches scope.setIntValue.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    scope.setIntValue(scope.getIntValue() + 1);
                    return;
                }
                return;
            }
        }
    }
}
