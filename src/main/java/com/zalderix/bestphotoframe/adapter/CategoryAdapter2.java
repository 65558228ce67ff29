/*
 * Binds a list of category sections, each row showing its title in the Satisfy asset font, a
 * see-more text and a nested RecyclerView of that section's items. The section's gravity decides
 * the row layout through getItemViewType, the nested list's orientation and snap helper in
 * onBindViewHolder, and two flags passed to the BackgroundImageAdapter that fills it. Sections are
 * appended with addItem, and the snap listener this class implements only logs positions. Tapping
 * see-more passes the row position and title to the hosting SelectBGActivity.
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
import com.zalderix.bestphotoframe.postermaker.newClass.SelectBGActivity;
import com.zalderix.bestphotoframe.snap.GravitySnapHelper;
import com.zalderix.bestphotoframe.snap.StartSnapHelper;

import java.util.ArrayList;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.SnapViewHolder> implements GravitySnapHelper.SnapPositionListener {

    /**
     * Used for the asset font, for the nested adapters and for the see-more click, where it is
     * cast to SelectBGActivity.
     */
    Context context;
    /**
     * Passed unchanged to each nested BackgroundImageAdapter and not read anywhere else here.
     */
    int mode;

    /**
     * One instance is shared by the nested lists of all type-0 rows made in onCreateViewHolder.
     */
    private View.OnTouchListener touchListener = new DisallowInterceptTouchListener();

    @Override
    public void onSnapPositionChanged(int position) {
        // Only writes the snapped position to the debug log; nothing else reacts to a snap.
        Log.d("Snapped: ", position + "");
    }

    class DisallowInterceptTouchListener implements View.OnTouchListener {
        DisallowInterceptTouchListener() {
        }


        /**
         * Asks the parent to stop intercepting the current gesture, so the nested list receives
         * the touches; returning false leaves the event to the nested list's own handling.
         */
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    }

    /**
     * Read by adapter position in getItemViewType and onBindViewHolder, and its size is the row
     * count.
     */
    private ArrayList<CategorySection> items = new ArrayList<>();

    /**
     * CENTER_VERTICAL, TOP and BOTTOM rows get type 0, the
     * vertical layout.
     */
    @Override
    public int getItemViewType(int position) {
        int gravity = this.items.get(position).getGravity();
        // Every other gravity, such as START, END, CENTER or CENTER_HORIZONTAL, gives type 1.
        return (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.TOP || gravity == Gravity.BOTTOM) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public CategoryAdapter2(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }


    /**
     * Appends without any notify call, so sections should be added before the adapter is attached,
     * or a notify must follow.
     */
    public void addItem(CategorySection categorySection) {
        this.items.add(categorySection);
    }

    /**
     * Each bind rebuilds the row: font, title, layout manager, snap helper, a new nested adapter
     * and the click listener, so the recycled holder shows only this section.
     */
    @Override
    public void onBindViewHolder(SnapViewHolder holder, final int position) {
        final CategorySection category = this.items.get(position);
        // Loaded from assets again on every bind; Satisfy.ttf must be in the assets folder or
        // createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Satisfy.ttf");
        holder.titleText.setTypeface(typeface);
        // A null title throws here, and toUpperCase without a locale uses the device's default
        // one.
        holder.titleText.setText(category.getTitle().toUpperCase());
        // The holder is reused across categories, so the fling and scroll listeners from an
        // earlier snap helper are cleared before a new one is attached.
        holder.recyclerView.setOnFlingListener(null);
        holder.recyclerView.clearOnScrollListeners();
        // START and END: a horizontal list whose snaps reach
        // onSnapPositionChanged.
        if (category.getGravity() == Gravity.START || category.getGravity() == Gravity.END) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            new GravitySnapHelper(category.getGravity(), false, this).attachToRecyclerView(holder.recyclerView);
        } else if (category.getGravity() == Gravity.CENTER_HORIZONTAL || category.getGravity() == Gravity.CENTER_VERTICAL) {
            // CENTER_HORIZONTAL gives a horizontal list, CENTER_VERTICAL a vertical one.
            RecyclerView recyclerView = holder.recyclerView;
            Context listContext = recyclerView.getContext();
            int orientation = RecyclerView.HORIZONTAL;
            if (category.getGravity() == Gravity.CENTER_HORIZONTAL) {
                orientation = RecyclerView.HORIZONTAL;
            } else {
                orientation = RecyclerView.VERTICAL;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(listContext, orientation, false));
            // LinearSnapHelper settles on the item closest to the centre of the list.
            new LinearSnapHelper().attachToRecyclerView(holder.recyclerView);
        } else if (category.getGravity() == Gravity.CENTER) {
            // CENTER: a horizontal list snapping items to the start.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            new StartSnapHelper(Gravity.START).attachToRecyclerView(holder.recyclerView);
        } else {
            // The one-argument LinearLayoutManager is vertical, so TOP, BOTTOM and any gravity not
            // matched above get a vertical list with a GravitySnapHelper for that gravity.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext()));
            new GravitySnapHelper(category.getGravity()).attachToRecyclerView(holder.recyclerView);
        }

        // The second argument is true for START, END and CENTER_HORIZONTAL, and the third is true
        // only for CENTER; for example, CENTER passes false and true, while TOP passes false and
        // false.
        holder.recyclerView.setAdapter(new BackgroundImageAdapter(context,
                category.getGravity() == Gravity.START || category.getGravity() == Gravity.END || category.getGravity() == Gravity.CENTER_HORIZONTAL,
                category.getGravity() == Gravity.CENTER,
                category.getItems(), mode));
        // The context must be a SelectBGActivity or the cast fails on click; it uses the position at
        // bind time.
        holder.seeMoreText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((SelectBGActivity)context).showSeeMoreDialog(position,category.getTitle());
            }
        });
    }

    /**
     * Type 0 inflates adapter_snap_vertical and type 1 inflates adapter_snap, both with the parent
     * but attachToRoot false, because RecyclerView adds the view itself.
     */
    @Override
    public SnapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.adapter_snap_vertical : R.layout.adapter_snap, parent, false);
        if (viewType == 0) {
            // Only type-0 rows get the shared listener, so only their nested lists keep the parent
            // from intercepting; other rows leave interception to the parent.
            view.findViewById(R.id.recyclerView).setOnTouchListener(this.touchListener);
        }
        return new SnapViewHolder(view);
    }

    /**
     * Both layouts must contain snapTextView, seeMoreTextView and recyclerView, or
     * onBindViewHolder fails on a null view.
     */
    public static class SnapViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView seeMoreText;
        public TextView titleText;

        public SnapViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.snapTextView);
            this.seeMoreText = view.findViewById(R.id.seeMoreTextView);
            this.recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
