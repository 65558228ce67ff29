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
import com.zalderix.bestphotoframe.postermaker.newClass.SimpleFrameSelectBGActivity;
import com.zalderix.bestphotoframe.snap.GravitySnapHelper;
import com.zalderix.bestphotoframe.snap.StartSnapHelper;

import java.util.ArrayList;

public class CategoryAdapter4 extends RecyclerView.Adapter<CategoryAdapter4.SnapViewHolder> implements GravitySnapHelper.SnapPositionListener {

    Context context;
    int imageSize;

    /**
     * One shared listener serves every vertical row's inner list.
     */
    private View.OnTouchListener touchListener = new DisallowInterceptTouchListener();

    @Override
    public void onSnapPositionChanged(int i) {
        Log.d("Snapped: ", i + "");
    }

    /**
     * Each touch asks the ancestors not to intercept, so the outer list does not steal drags;
     * returning false leaves handling to the inner list.
     */
    class DisallowInterceptTouchListener implements View.OnTouchListener {
        DisallowInterceptTouchListener() {
        }


        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    }

    private ArrayList<CategorySection> items = new ArrayList<>();

    /**
     * 16, 48 and 80 are Gravity CENTER_VERTICAL, TOP and BOTTOM; these rows get type 0, the
     * vertical layout.
     */
    @Override
    public int getItemViewType(int i) {
        int gravity = (this.items.get(i)).getGravity();
        return (gravity == 16 || gravity == 48 || gravity == 80) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public CategoryAdapter4(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }


    /**
     * Appends without notifying, so rows added after binding appear only once the caller notifies.
     */
    public void addItem(CategorySection categorySection) {
        this.items.add(categorySection);
    }

    @Override
    public void onBindViewHolder(SnapViewHolder snapViewHolder, final int i) {
        final CategorySection category = this.items.get(i);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Satisfy.ttf");
        snapViewHolder.titleText.setTypeface(typeface);
        TextView textView = snapViewHolder.titleText;
        textView.setText(category.getTitle().toUpperCase());
        // The holder is reused across categories, so the fling and scroll listeners from an
        // earlier snap helper are cleared before a new one is attached.
        snapViewHolder.recyclerView.setOnFlingListener(null);
        snapViewHolder.recyclerView.clearOnScrollListeners();
        // 8388611 and 8388613 are Gravity.START and END: a horizontal list whose snaps reach
        // onSnapPositionChanged.
        if (category.getGravity() == 8388611 || category.getGravity() == 8388613) {
            snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext(), 0, false));
            new GravitySnapHelper(category.getGravity(), false, this).attachToRecyclerView(snapViewHolder.recyclerView);
        } else if (category.getGravity() == 1 || category.getGravity() == 16) {
            // 1 is CENTER_HORIZONTAL, giving a horizontal list; 16 gives a vertical one.
            RecyclerView recyclerView = snapViewHolder.recyclerView;
            Context context = recyclerView.getContext();
            int orientation = 0;
            if (category.getGravity() == 1) {
                orientation = 0;
            } else {
                orientation = 1;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
            new LinearSnapHelper().attachToRecyclerView(snapViewHolder.recyclerView);
        } else if (category.getGravity() == 17) {
            // 17 is Gravity.CENTER: a horizontal list snapping items to the start.
            snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext(), 0, false));
            new StartSnapHelper(Gravity.START).attachToRecyclerView(snapViewHolder.recyclerView);
        } else {
            // TOP, BOTTOM and any other gravity get a default vertical list.
            snapViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(snapViewHolder.recyclerView.getContext()));
            new GravitySnapHelper(category.getGravity()).attachToRecyclerView(snapViewHolder.recyclerView);
        }

        // The second flag is true for START, END and CENTER_HORIZONTAL, the third only for CENTER.
        snapViewHolder.recyclerView.setAdapter(new SimpleFrameImageAdapter(context,
                category.getGravity() == Gravity.START || category.getGravity() == Gravity.END || category.getGravity() == 1,
                category.getGravity() == Gravity.CENTER,
                category.getItems(), imageSize));
        // The context must be a SimpleFrameSelectBGActivity or the cast fails on click; i is the
        // position at bind time.
        snapViewHolder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((SimpleFrameSelectBGActivity)context).showSeeMore(i,category.getTitle());
            }
        });
    }

    @Override
    public SnapViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(i == 0 ? R.layout.adapter_snap_vertical : R.layout.adapter_snap, viewGroup, false);
        if (i == 0) {
            view.findViewById(R.id.recyclerView).setOnTouchListener(this.touchListener);
        }
        return new SnapViewHolder(view);
    }

    public static class SnapViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView seeMoreText;
        public TextView titleText;

        public SnapViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.snapTextView);
            this.seeMoreText = (TextView) view.findViewById(R.id.seeMoreTextView);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }
    }
}
