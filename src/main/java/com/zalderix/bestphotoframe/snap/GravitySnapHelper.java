/*
 * Snaps a LinearLayoutManager list so the child whose START/TOP or END/BOTTOM edge is nearest the
 * list's padded edge lines up with it. LinearSnapHelper asks findSnapView for the target and
 * calculateDistanceToFinalSnap for how far to scroll, and both use distanceToEdge for the chosen
 * gravity. If a listener is given, a scroll listener fires it with the snapped adapter position
 * whenever scrolling goes idle on a new position. Any other gravity value is treated as the start
 * side.
 */
package com.zalderix.bestphotoframe.snap;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the child nearest to one edge of the list (START/TOP or END/BOTTOM) onto that edge, and
 * reports each new snapped position to the listener when scrolling settles.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapPositionListener {
        void onSnapPositionChanged(int position);
    }

    private final int gravity;
    private final boolean snapLastItem;
    private final SnapPositionListener listener;
    /**
     * The last position reported; NO_POSITION at first, so the first settled position is always
     * reported.
     */
    private int lastSnapPosition = RecyclerView.NO_POSITION;

    public GravitySnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapPositionListener listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // The scroll listener is added only when there is someone to tell.
        if (recyclerView != null && listener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only an idle state looks for a snap view; dragging and settling give
                    // NO_POSITION and report nothing.
                    View snapView = newState == RecyclerView.SCROLL_STATE_IDLE ? findSnapView(recyclerView.getLayoutManager()) : null;
                    int position = snapView == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(snapView);
                    // A repeated position is not reported again, so settling twice on item 3 fires
                    // the listener once.
                    if (position != RecyclerView.NO_POSITION && position != lastSnapPosition) {
                        lastSnapPosition = position;
                        listener.onSnapPositionChanged(position);
                    }
                }
            });
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Entries for axes the layout manager cannot scroll stay 0, so a horizontal list never
        // moves vertically.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToEdge(targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToEdge(targetView, OrientationHelper.createVerticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Any other layout manager falls back to LinearSnapHelper's centre snapping.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Without snapLastItem, a list scrolled to its far end stays where it is.
        if (!snapLastItem && (snapsToEnd()
                ? linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
                : linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1)) {
            return null;
        }
        // Vertical is assumed whenever the list cannot scroll horizontally.
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        // Scans only attached children and keeps the first one at the smallest absolute distance,
        // so of two ties the earlier child wins. With no children it returns null.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(distanceToEdge(child, helper));
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private boolean snapsToEnd() {
        // START and TOP are not tested; every gravity other than END or BOTTOM snaps to the start.
        return gravity == Gravity.END || gravity == Gravity.BOTTOM;
    }

    /**
     * Signed distance from the child's decorated edge to the padded list edge. Example: START with
     * padding 16 and a child starting at 40 gives 24, so the list scrolls 24 px forward.
     */
    private int distanceToEdge(View view, OrientationHelper helper) {
        return snapsToEnd()
                ? helper.getDecoratedEnd(view) - helper.getEndAfterPadding()
                : helper.getDecoratedStart(view) - helper.getStartAfterPadding();
    }
}
