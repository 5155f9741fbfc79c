// Stand-in for the BRVAH library's SimpleClickListener, written from its callers.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Reads taps on rows and on their recorded child views (BaseViewHolder.addOnClickListener) from the
 * RecyclerView's touch stream. A press held for the long-press timeout is a long click. It never
 * takes the events, so the rows' own listeners still get them.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private View downChild;
    private float downX;
    private float downY;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            View child = downChild;
            downChild = null;
            if (child != null) {
                performClick(recyclerView, child, downX, downY, true);
            }
        }
    };

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelPress();
                recyclerView = rv;
                downX = e.getX();
                downY = e.getY();
                downChild = rv.findChildViewUnder(downX, downY);
                if (downChild != null) {
                    rv.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downChild != null && rv.findChildViewUnder(e.getX(), e.getY()) != downChild) {
                    cancelPress();
                }
                break;
            case MotionEvent.ACTION_UP:
                View child = downChild;
                cancelPress();
                if (child != null && rv.findChildViewUnder(e.getX(), e.getY()) == child) {
                    boolean held = e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout();
                    performClick(rv, child, e.getX(), e.getY(), held);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void cancelPress() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(longPress);
        }
        downChild = null;
    }

    private void performClick(RecyclerView rv, View child, float x, float y, boolean isLong) {
        // The adapter position is handed on as it is, with no header count taken off and no header
        // or footer row skipped, whereas BRVAH's SimpleClickListener passes the data position and
        // ignores header and footer rows.
        int position = rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        View target = findChildClickView(rv, rv.getChildViewHolder(child), x, y);
        if (target != null) {
            if (isLong) {
                onItemChildLongClick(adapter, target, position);
            } else {
                onItemChildClick(adapter, target, position);
            }
        } else if (isLong) {
            onItemLongClick(adapter, child, position);
        } else {
            onItemClick(adapter, child, position);
        }
    }

    /** The visible recorded child view of the row under the point (RecyclerView coordinates), or null. */
    private View findChildClickView(RecyclerView rv, RecyclerView.ViewHolder holder, float x, float y) {
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        Rect bounds = new Rect();
        // Long presses search these same click ids as taps do, whereas BRVAH checks a separate
        // list of long-click child ids, recorded by addOnLongClickListener, for child long clicks.
        for (int id : baseHolder.getChildClickViewIds()) {
            View view = baseHolder.getView(id);
            if (view == null || !isVisibleIn(view, rv)) {
                continue;
            }
            view.getDrawingRect(bounds);
            rv.offsetDescendantRectToMyCoords(view, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return view;
            }
        }
        return null;
    }

    private static boolean isVisibleIn(View view, View root) {
        for (View v = view; v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
