// Stand-in for com.daimajia.swipe.SwipeLayout (com.daimajia.swipe:library), which the package
// registry does not serve. A FrameLayout row: its last child (the surface) slides horizontally to
// reveal its first child (the bottom view given to addDrag). Horizontal edges only.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {LayDown, PullOut}

    public enum DragEdge {Left, Right, Top, Bottom}

    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private View bottomView;
    private final int touchSlop;
    private float downX, downY, startOffset, offset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addDrag(DragEdge edge, View child) {
        dragEdge = edge;
        bottomView = child;
        requestLayout();
    }

    public void close() {
        setOffset(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bottomView != null) {
            // The bottom view sits at the drag edge, under the surface (LayDown) or just outside it
            // (PullOut, see setOffset).
            int w = bottomView.getMeasuredWidth();
            int l = dragEdge == DragEdge.Left ? 0 : getWidth() - w;
            bottomView.layout(l, bottomView.getTop(), l + w, bottomView.getBottom());
        }
        setOffset(offset);
    }

    /**
     * Moves the surface by x (negative: to the left). With PullOut the bottom view moves with it.
     */
    private void setOffset(float x) {
        offset = x;
        View surface = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (surface == null || bottomView == null || surface == bottomView) return;
        surface.setTranslationX(x);
        float hidden = dragEdge == DragEdge.Left ? -bottomView.getWidth() : bottomView.getWidth();
        bottomView.setTranslationX(showMode == ShowMode.PullOut ? hidden + x : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bottomView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (bottomView == null) return super.onTouchEvent(ev);
        int w = bottomView.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = startOffset + ev.getX() - downX;
                setOffset(dragEdge == DragEdge.Left ? Math.max(0, Math.min(w, x)) : Math.max(-w, Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Open fully when dragged past half the bottom view's width, otherwise close.
                if (Math.abs(offset) > w / 2f) {
                    setOffset(dragEdge == DragEdge.Left ? w : -w);
                } else {
                    setOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
