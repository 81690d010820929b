// Stand-in for the swipe library com.hudomju.swipe, which no registry serves.
package com.hudomju.swipe;

import android.view.View;

/**
 * Told of a tap on a row: the touched view inside the row, and the row's adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
