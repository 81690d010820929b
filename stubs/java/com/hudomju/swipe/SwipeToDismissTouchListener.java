// Stand-in for the swipe library com.hudomju.swipe, which no registry serves.
package com.hudomju.swipe;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.hudomju.swipe.adapter.RecyclerViewAdapter;

/**
 * Swipes rows away. A row is a ViewGroup whose first child is its content and whose second child,
 * hidden, holds the undo and delete controls. A horizontal swipe of more than a third of the width
 * on a row that canDismiss hides the content and shows the controls: the row is then pending.
 * After the dismiss delay, on processPendingDismisses() or when the list scrolls, onDismiss is
 * called; undoPendingDismiss() restores the row.
 */
public class SwipeToDismissTouchListener<T extends RecyclerViewAdapter> implements View.OnTouchListener {

    public interface DismissCallbacks<T> {
        boolean canDismiss(int position);

        void onPendingDismiss(T recyclerView, int position);

        void onDismiss(T recyclerView, int position);
    }

    private final T adapter;
    private final DismissCallbacks<T> callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::processPendingDismisses;
    private long dismissDelay;
    private float downX;
    private float downY;
    private ViewGroup swipedRow;
    private boolean swiping;
    private ViewGroup pendingRow;
    private int pendingPosition;

    public SwipeToDismissTouchListener(T adapter, DismissCallbacks<T> callbacks) {
        this.adapter = adapter;
        this.callbacks = callbacks;
    }

    public void setDismissDelay(long dismissDelay) {
        this.dismissDelay = dismissDelay;
    }

    public Object makeScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    processPendingDismisses();
                }
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                swipedRow = (ViewGroup) adapter.findRowUnder(downX, downY);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (swipedRow != null && !swiping && Math.abs(dx) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(event.getY() - downY)
                        && callbacks.canDismiss(adapter.getPosition(swipedRow))) {
                    swiping = true;
                }
                if (swiping) {
                    swipedRow.getChildAt(0).setTranslationX(dx);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // Here the content snaps back in one step, with no animation; the library animates
                // the swiped row instead.
                swipedRow.getChildAt(0).setTranslationX(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) > adapter.getWidth() / 3f) {
                    setPending(swipedRow, adapter.getPosition(swipedRow));
                }
                return true;
            default:
                return false;
        }
    }

    private void setPending(ViewGroup row, int position) {
        processPendingDismisses();
        pendingRow = row;
        pendingPosition = position;
        showControls(row, true);
        callbacks.onPendingDismiss(adapter, position);
        handler.postDelayed(dismissTask, dismissDelay);
    }

    private static void showControls(ViewGroup row, boolean show) {
        row.getChildAt(0).setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        row.getChildAt(1).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void processPendingDismisses() {
        if (pendingRow != null) {
            int position = pendingPosition;
            undoPendingDismiss();
            callbacks.onDismiss(adapter, position);
        }
    }

    public void undoPendingDismiss() {
        handler.removeCallbacks(dismissTask);
        if (pendingRow != null) {
            showControls(pendingRow, false);
            pendingRow = null;
        }
    }
}
