package co.uk.fenrevan.viewmyauto.adapters;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The item animator of the video list: RecyclerView's default add, remove, move and change
 * animations, which AddVideoStep.CostDetailsAnimator refines for moves.
 */
public class SlideInItemAnimator extends DefaultItemAnimator {
}
