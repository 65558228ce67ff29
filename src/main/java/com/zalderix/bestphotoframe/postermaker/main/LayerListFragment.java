/*
 * Shows the views stacked in PosterActivity2.layerContainer as a drag-to-reorder list, topmost
 * layer first, and restacks the container to match when a row is dropped in a new place.
 * refreshLayers rebuilds layerEntries from the container's children and then builds a fresh
 * LayerListAdapter over that list. It must run after onCreateView has found dragListView and
 * noLayersLayout. When a drag ends, DragListener walks layerEntries and calls bringToFront on each
 * view. Tapping the frame around the list slides the static layerPanel off to the left, then hides
 * it and shows layerToggle after 200 ms.
 */
package com.zalderix.bestphotoframe.postermaker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.adapter.LayerListAdapter;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class LayerListFragment extends Fragment {
    private DragListView dragListView;
    private ArrayList<View> layerViews = new ArrayList<>();
    /**
     * Pairs of (child index in layerContainer when refreshLayers ran, layer view), topmost first;
     * this is the list handed to LayerListAdapter and read back by DragListener after a drop.
     */
    private ArrayList<Pair<Long, View>> layerEntries = new ArrayList<>();
    RelativeLayout noLayersLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_layout, container, false);
        LinearLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        this.dragListView = view.findViewById(R.id.drag_list_view);
        this.dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        this.dragListView.setDragListListener(new DragListener());
        TextView noLayersText = view.findViewById(R.id.txt_Nolayers);
        noLayersText.setTypeface(MainUtils.getTypeface(getActivity()));
        this.noLayersLayout = view.findViewById(R.id.lay_text);
        RelativeLayout layFrame = view.findViewById(R.id.lay_frame);
        layFrame.setOnClickListener(new SlideOutClickListener());
        return view;
    }

    class SlideOutClickListener implements View.OnClickListener {
        SlideOutClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PosterActivity2.layerPanel.getVisibility() == View.VISIBLE) {
                // Translating by minus the panel's right edge puts it fully off screen; for
                // example, a panel spanning x 0..300 moves by -300.
                PosterActivity2.layerPanel.animate().translationX(-PosterActivity2.layerPanel.getRight()).setDuration(200L).setInterpolator(new AccelerateInterpolator()).start();
                // The 200 ms delay equals the animation duration, so the panel is set GONE only
                // after it has slid out.
                new Handler().postDelayed(new HidePanelTask(), 200L);
            }
        }

        class HidePanelTask implements Runnable {
            HidePanelTask() {
            }

            @Override
            public void run() {
                PosterActivity2.layerPanel.setVisibility(View.GONE);
                PosterActivity2.layerToggle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on every refreshLayers, so each refresh replaces the adapter and the drag item rather
     * than updating the old ones.
     */
    private void setupDragList() {
        this.dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayerListAdapter listAdapter = new LayerListAdapter(getActivity(), this.layerEntries, R.layout.list_item, R.id.touch_rel, false);
        this.dragListView.setAdapter(listAdapter, true);
        this.dragListView.setCanDragHorizontally(false);
        this.dragListView.setCustomDragItem(new CustomDragItem(getContext(), R.layout.list_item));
    }

    class DragListener extends DragListView.DragListListenerAdapter {
        DragListener() {
        }

        @Override
        public void onItemDragStarted(int itemPosition) {
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
            if (fromPosition != toPosition) {
                // Restack the layer views in the new list order
                for (int i = LayerListFragment.this.layerEntries.size() - 1; i >= 0; i--) {
                    View child = LayerListFragment.this.layerEntries.get(i).second;
                    // Going from the last entry to the first makes entry 0 the last one brought to
                    // front, so it ends on top: for [A, B, C], C then B then A move forward,
                    // leaving A over B over C.
                    child.bringToFront();
                }
                PosterActivity2.layerContainer.requestLayout();
                PosterActivity2.layerContainer.postInvalidate();
            }
        }
    }

    private static class CustomDragItem extends DragItem {
        CustomDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // The pressed row must already be laid out with non-zero width and height, because
            // Bitmap.createBitmap rejects zero dimensions.
            Bitmap snapshot = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            clickedView.draw(canvas);
            ImageView imageView = dragView.findViewById(R.id.backimg);
            imageView.setImageBitmap(snapshot);
        }
    }

    public void refreshLayers() {
        this.layerViews.clear();
        this.layerEntries.clear();
        int childCount = PosterActivity2.layerContainer.getChildCount();
        if (childCount != 0) {
            this.noLayersLayout.setVisibility(View.GONE);
            // The child at index count-1 is drawn last and so sits on top; walking down from it
            // lists the topmost layer first. With 3 children the entries get ids 2, 1 and 0.
            int lastIndex = PosterActivity2.layerContainer.getChildCount() - 1;
            for (int i = lastIndex; i >= 0; i--) {
                this.layerEntries.add(new Pair<>(Long.valueOf(i), PosterActivity2.layerContainer.getChildAt(i)));
                this.layerViews.add(PosterActivity2.layerContainer.getChildAt(i));
            }
        } else {
            this.noLayersLayout.setVisibility(View.VISIBLE);
        }
        // Runs even when the container is empty, so the list is reset to an adapter over the
        // now-empty entries.
        setupDragList();
    }
}
