/*
 * Turns single taps on a RecyclerView's child views into onItemClick calls that carry the tapped
 * view and its adapter position. Touches are watched in onInterceptTouchEvent and fed to a
 * GestureDetector whose listener reports true only for a single tap's lifting event. Interception
 * is always declined, so scrolling and the children's own clicks go on as usual.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        TapGestureListener() {
        }

        /**
         * Returning true makes the detector's onTouchEvent return true for the lifting event of a
         * single tap, the signal onInterceptTouchEvent waits for.
         */
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new TapGestureListener());
    }

    // Reports a single tap on a child view to the listener without consuming the event.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The detector sees an event only when a child lies under the touch and a listener exists,
        // because the checks short-circuit from left to right.
        if (!(childView == null || this.listener == null || !this.gestureDetector.onTouchEvent(event))) {
            // The position can be RecyclerView.NO_POSITION (-1) when the child's adapter position
            // is not known, for example during a layout pass.
            this.listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        }
        // Always false, so the RecyclerView keeps the gesture and the empty onTouchEvent below is
        // never called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
