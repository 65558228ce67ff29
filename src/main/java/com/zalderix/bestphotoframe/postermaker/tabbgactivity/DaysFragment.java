/*
 * Fetches the days feed, a JSON file under BasePath, with Volley and parses it into FrameCategory
 * objects in a static list. Each category is shown as a CategorySection row through a
 * TabBgSnapAdapter in a vertical RecyclerView. onCreateView prepares the static context and
 * dialog, empties the list and sends the request; the response refills the list and calls
 * setupAdapter. showSeeMore is static and uses that list and dialog to show one category's frames
 * two per row, so it depends on a created view and a parsed response.
 */
package com.zalderix.bestphotoframe.postermaker.tabbgactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.bestphotoframe.R;
import com.zalderix.bestphotoframe.model.CategorySection;
import com.zalderix.bestphotoframe.model.FrameCategory;
import com.zalderix.bestphotoframe.model.FrameItem;
import com.zalderix.bestphotoframe.adapter.SubListAdapter;
import com.zalderix.bestphotoframe.adapter.TabBgSnapAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaysFragment extends Fragment {

    private static final String BasePath = "https://frames.example/android_stuff/all_frames/";

    /**
     * Created anew by each onCreateView; every showSeeMore call sets a fresh content view on it.
     */
    static Dialog dialog;
    private static Context context;
    private RecyclerView recyclerView;
    /**
     * Static list shared with showSeeMore. It survives across instances and is cleared each time
     * the view is created and when a response is applied.
     */
    static ArrayList<FrameCategory> categories = new ArrayList<>();
    /**
     * Rebuilt from scratch after every successful parse.
     */
    TabBgSnapAdapter adapter;

    /**
     * Sends a single GET. The reply's "logo" array lists categories by "category_id",
     * "category_name" and "category_list", and each frame in that list gives "id", "thumb_url" and
     * "image_url". A category with three frames therefore yields one FrameCategory with three
     * FrameItems, each tagged with the category's name.
     */
    private void loadCategories() {

        StringRequest request = new StringRequest(
                Request.Method.GET,
                BasePath+"featured_categories/days/day.json",
                response -> {

                    // A fragment that has left its activity has nothing to show this in.
                    if (getActivity() == null) {
                        return;
                    }

                    try {

                        JSONArray categoryArray = new JSONObject(response).getJSONArray("logo");
                        // Cleared only once "logo" has been read, so a reply lacking it keeps the
                        // old list. A JSONException inside the loop leaves a partial list and
                        // skips the adapter rebuild.
                        categories.clear();

                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject categoryObject = categoryArray.getJSONObject(i);
                            int categoryId = categoryObject.getInt("category_id");
                            String categoryName = categoryObject.getString("category_name");
                            JSONArray categoryList = categoryObject.getJSONArray("category_list");

                            ArrayList<FrameItem> items = new ArrayList<>();

                            for (int j = 0; j < categoryList.length(); j++) {
                                JSONObject frameObject = categoryList.getJSONObject(j);
                                // Storing the parent category name on each item keeps that link
                                // once items are shown on their own.
                                items.add(new FrameItem(
                                        frameObject.getInt("id"),
                                        frameObject.getString("thumb_url"),
                                        frameObject.getString("image_url"),
                                        categoryName
                                ));
                            }

                            // Appended to the list emptied above, so it holds only this
                            // response's categories.
                            categories.add(new FrameCategory(categoryId, categoryName, items));

                        }

                        // Now you can use the 'categories' ArrayList with the list of FrameCategory objects
                        // Parsing completed successfully
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        // Runs only after every category parsed without error.
                        setupAdapter();

                    } catch (JSONException e) {
                        // Handle JSON parsing exception
                        Log.e("ftameSelectActivity", "Json parsing error: " + e.getMessage());
                        // The null check at the top of this callback keeps getActivity() usable
                        // here.
                        getActivity().runOnUiThread(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                },

                error -> {

                });

        // A new Volley request queue is made for every call.
        Volley.newRequestQueue(getActivity()).add(request);

    }


    /**
     * Assumes onCreateView has set the static dialog and context and that position is below the
     * size of the static categories list. It styles the dialog title with the "Satisfy.ttf" asset,
     * wires the back button to dismiss the dialog, and fills a two-column grid with that
     * category's items.
     */
    public static void showSeeMore(int position, String categoryName) {
        dialog.setContentView(R.layout.dialog_see_more);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        TextView tv_cat_name = dialog.findViewById(R.id.tv_cat_name);
        tv_cat_name.setTypeface(Typeface.createFromAsset(context.getAssets(), "Satisfy.ttf"));
        dialog.findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The "" prefix makes a null name show as "null".
        tv_cat_name.setText("" + categoryName);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_sub_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(new SubListAdapter(categories.get(position).getItems(), context, 2));
        dialog.show();
    }

    /**
     * Makes one CategorySection per category in the order they were parsed, so two categories give
     * two sections. The new adapter replaces the previous one.
     */
    private void setupAdapter() {
        adapter = new TabBgSnapAdapter(getActivity(), 2);
        Log.e("thumbnail_bg", "===" + categories.size());
        for (int i = 0; i < categories.size(); i++) {
            adapter.addItem(new CategorySection(1, categories.get(i).getName(), categories.get(i).getItems()));
        }

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only defers to the base class; the view is prepared in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_select_other_bg3, container, false);

        // The static context and dialog belong to the instance whose view was created most
        // recently, until that view is destroyed.
        context = container.getContext();

        recyclerView = root.findViewById(R.id.recyclerView);
        // Replaced by an equivalent vertical layout manager once the reply is parsed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        dialog = new Dialog(getActivity(), R.style.DialogTheme);

        // Empty until this view's response arrives, which clears the list again before filling it.
        if (categories != null) {
            categories.clear();
        }

        // Called after the view, dialog and empty list are ready, so the response callback finds
        // them in place.
        loadCategories();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static context and dialog, unless a newer activity's view has taken them over.
        if (context == getActivity()) {
            context = null;
            dialog = null;
        }
    }
}
