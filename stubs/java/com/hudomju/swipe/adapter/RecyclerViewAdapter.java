// Stand-in for the swipe library com.hudomju.swipe, which no registry serves.
package com.hudomju.swipe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The RecyclerView whose rows SwipeToDismissTouchListener swipes.
 */
public class RecyclerViewAdapter {

    private final RecyclerView recyclerView;

    public RecyclerViewAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public View findRowUnder(float x, float y) {
        return recyclerView.findChildViewUnder(x, y);
    }

    public int getPosition(View row) {
        return recyclerView.getChildAdapterPosition(row);
    }

    public int getWidth() {
        return recyclerView.getWidth();
    }
}
