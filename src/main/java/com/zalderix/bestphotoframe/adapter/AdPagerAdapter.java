/*
 * Shows a list of slides in a ViewPager, each page an inflated layout whose image view Glide fills
 * from the slide's URL. instantiateItem builds each page and returns the page view itself as the
 * key object, and destroyItem removes it again. refresh calls notifyDataSetChanged, and because
 * getItemPosition answers POSITION_NONE, every page is rebuilt. No pager state is saved or
 * restored.
 */
package com.zalderix.bestphotoframe.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zalderix.bestphotoframe.R;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * Indexed by page position in instantiateItem, and its size is the page count; the raw List
     * from the constructor is assigned as it is, so its elements must be AdItem objects.
     */
    private List<AdItem> slides;
    private Context context;

    public AdPagerAdapter(List slides, Context context) {
        this.slides = slides;
        this.context = context;
    }


    /**
     * Every notifyDataSetChanged makes the pager drop and rebuild all
     * pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check pairs each page
        // with its view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added at index 0 of the container two lines below.
        View view = this.inflater.inflate(R.layout.removeadslidingimages_layout, null);
        AdItem slide = slides.get(position);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(context).load(slide.getUrl()).into(imageView);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, and restoreState above ignores whatever state it is given.
        return null;
    }

    /**
     * Because getItemPosition answers POSITION_NONE, this shows any change made to the shared
     * slides list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
