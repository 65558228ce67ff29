/*
 * Shows a vertical list of category rows. Each row has a title in a script font, a "see more" link
 * and its own nested RecyclerView of that section's items. Sections are appended with addItem.
 * onCreateViewHolder then inflates a vertical or horizontal row layout chosen by getItemViewType.
 * onBindViewHolder picks the nested list's orientation and snap helper from the section's gravity
 * and installs a SimpleFrameImageAdapter over the section's items, passing the mode given to the
 * constructor. A tap on "see more" calls back into the hosting SimpleFrameSelectOtherBGActivity.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.CategorySection;
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectOtherBGActivity;
import com.zalderix.bestphotoframe.snap.GravitySnapHelper;
import com.zalderix.bestphotoframe.snap.StartSnapHelper;

import java.util.ArrayList;

public class FrameSelectSnapAdapter extends RecyclerView.Adapter<FrameSelectSnapAdapter.ViewHolder> implements GravitySnapHelper.SnapPositionListener {
    /**
     * Sections in display order; a row's adapter position is its index in this list.
     */
    private ArrayList<CategorySection> items;
    private View.OnTouchListener touchListener = new ParentTouchListener();
    /**
     * Used to load the title font and build each nested adapter, and cast to
     * SimpleFrameSelectOtherBGActivity on see-more clicks, so it must be that activity or the
     * click throws ClassCastException.
     */
    Context context;
    /**
     * Read only to forward it unchanged into every nested adapter.
     */
    int mode;

    @Override
    public void onSnapPositionChanged(int position) {
        // This adapter is registered as listener only in the START and END branch of
        // onBindViewHolder, and the callback just logs the position.
        Log.d("Snapped: ",position+"");
    }

    /**
     * Looks up the row's three views once per inflation; both row layouts must hold all three ids,
     * since binding uses each without a null check.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView snapRecyclerView;
        public TextView seeMoreView;
        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.snapTextView);
            seeMoreView = view.findViewById(R.id.seeMoreTextView);
            snapRecyclerView = view.findViewById(R.id.recyclerView);
        }
    }

    public FrameSelectSnapAdapter(Context context, int mode) {
        items = new ArrayList<>();
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // CENTER_VERTICAL, TOP and BOTTOM all get a vertical nested list when bound, so they share
        // view type 0; any other gravity is type 1.
        CategorySection section = items.get(position);
        if (section.getGravity() == Gravity.CENTER_VERTICAL || section.getGravity() == Gravity.TOP || section.getGravity() == Gravity.BOTTOM) {
            return 0;
        }

        return 1;
    }

    public void addItem(CategorySection item) {
        // Appends without notifying observers, so a caller adding sections to a list already on
        // screen must call a notify method itself.
        items.add(item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CategorySection section = items.get(position);
        // Satisfy.ttf must be present in the app's assets, or createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Satisfy.ttf");
        holder.titleView.setTypeface(typeface);
        holder.titleView.setText(section.getTitle().toUpperCase());
        // Recycled holders already carry a snap helper's fling and scroll listeners. Attaching a
        // new snap helper while one is set throws IllegalStateException, and an old scroll
        // listener would keep snapping, so both are cleared first.
        holder.snapRecyclerView.setOnFlingListener(null);
        holder.snapRecyclerView.clearOnScrollListeners();
        // Gravities are compared with ==, so CENTER (17), though it is CENTER_VERTICAL (16) OR
        // CENTER_HORIZONTAL (1), matches neither of those and reaches the CENTER branch.
        if (section.getGravity() == Gravity.START || section.getGravity() == Gravity.END) {
            holder.snapRecyclerView.setLayoutManager(new LinearLayoutManager(holder.snapRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            GravitySnapHelper snapHelper = new GravitySnapHelper(section.getGravity(), false, this);
            snapHelper.attachToRecyclerView(holder.snapRecyclerView);
        } else if (section.getGravity() == Gravity.CENTER_HORIZONTAL || section.getGravity() == Gravity.CENTER_VERTICAL) {
            holder.snapRecyclerView.setLayoutManager(new LinearLayoutManager(holder.snapRecyclerView.getContext(), section.getGravity() == Gravity.CENTER_HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
            new LinearSnapHelper().attachToRecyclerView(holder.snapRecyclerView);
        } else if (section.getGravity() == Gravity.CENTER) {
            // The CENTER case scrolls horizontally, but StartSnapHelper is given Gravity.START
            // rather than the section's own gravity.
            holder.snapRecyclerView.setLayoutManager(new LinearLayoutManager(holder.snapRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            StartSnapHelper snapHelper = new StartSnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(holder.snapRecyclerView);
        } else {
            // Any other gravity, including TOP and BOTTOM, gets the default vertical
            // LinearLayoutManager and a GravitySnapHelper with no snap listener.
            holder.snapRecyclerView.setLayoutManager(new LinearLayoutManager(holder.snapRecyclerView.getContext()));
            GravitySnapHelper snapHelper = new GravitySnapHelper(section.getGravity());
            snapHelper.attachToRecyclerView(holder.snapRecyclerView);
        }



        // The second argument is true only for the horizontal START, END and CENTER_HORIZONTAL
        // cases. The third is true only for CENTER. The last is this adapter's own mode, not
        // the section's.
        holder.snapRecyclerView.setAdapter(new SimpleFrameImageAdapter(context, section.getGravity() == Gravity.START || section.getGravity() == Gravity.END || section.getGravity() == Gravity.CENTER_HORIZONTAL, section.getGravity() == Gravity.CENTER,
                section.getItems(),mode));


        // Replaced on every bind, so a click reports the position and title of the section last
        // bound to this holder.
        holder.seeMoreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((SimpleFrameSelectOtherBGActivity) context).showSeeMoreDialog(position, section.getTitle());
            }
        });









    }


    @Override
    public FrameSelectSnapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.adapter_snap_vertical : R.layout.adapter_snap, parent, false);
        if (viewType == 0) {
            // Only type 0 rows, whose nested list scrolls vertically, get the shared touch
            // listener.
            view.findViewById(R.id.recyclerView).setOnTouchListener(touchListener);
        }
        return new ViewHolder(view);
    }

    // Keeps the parent from intercepting touches so the nested list can scroll.
    class ParentTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false leaves the event unconsumed, so the nested RecyclerView still
            // receives it and scrolls.
            return false;
        }
    }
}
